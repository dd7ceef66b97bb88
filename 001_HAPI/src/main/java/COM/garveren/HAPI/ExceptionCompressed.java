package COM.garveren.HAPI;

/**
 * Trying to compress the domain twice is not allowed.
 * 
 */

public class ExceptionCompressed extends ExceptionGarveren {
	/**
	 * Error code 28 must stay equal to case 28 in throwException.
	 */
	public ExceptionCompressed() {
		super(28);
	}

	public ExceptionCompressed(String s) {
		super(s);
	}
}
