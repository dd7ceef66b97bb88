package COM.garveren.HAPI;

/**
 * Rounding not supported for chosen discretization.
 * 
 */

public class ExceptionRounding extends ExceptionGarveren {
	/**
	 * Error code 10 must stay equal to case 10 in throwException.
	 */
	public ExceptionRounding() {
		super(H_ERROR_ROUNDING);
	}

	public ExceptionRounding(String s) {
		super(s);
	}
}
