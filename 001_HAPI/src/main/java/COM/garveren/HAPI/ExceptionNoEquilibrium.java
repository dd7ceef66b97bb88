package COM.garveren.HAPI;

/**
 * Equilibrium not available in domain when computing tabular inference.
 * 
 */

public class ExceptionNoEquilibrium extends ExceptionGarveren {
	/**
	 * Error code 21 must stay equal to case 21 in throwException.
	 */
	public ExceptionNoEquilibrium() {
		super(21);
	}

	public ExceptionNoEquilibrium(String s) {
		super(s);
	}
}
