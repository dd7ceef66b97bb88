package COM.garveren.HAPI;

/**
 * Equilibrium not available in domain when computing tabular inference.
 * 
 */

public class ExceptionNoEquilibrium extends ExceptionGarveren {
	public ExceptionNoEquilibrium() {
		super(H_ERROR_NO_EQUILIBRIUM);
	}

	public ExceptionNoEquilibrium(String s) {
		super(s);
	}
}
