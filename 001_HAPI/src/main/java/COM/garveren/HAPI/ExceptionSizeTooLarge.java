package COM.garveren.HAPI;

/**
 * Domain size too large.
 * 
 */

public class ExceptionSizeTooLarge extends ExceptionGarveren {
	/**
	 * Error code 8 must stay equal to case 8 in throwException.
	 */
	public ExceptionSizeTooLarge() {
		super(H_ERROR_SIZE_TOO_LARGE);
	}

	public ExceptionSizeTooLarge(String s) {
		super(s);
	}
}
