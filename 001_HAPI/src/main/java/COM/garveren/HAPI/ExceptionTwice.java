package COM.garveren.HAPI;

/**
 * Trying to read a finding twice.
 * 
 */

public class ExceptionTwice extends ExceptionGarveren {
	/**
	 * Error code 5 must stay equal to case 5 in throwException.
	 */
	public ExceptionTwice() {
		super(5);
	}

	public ExceptionTwice(String s) {
		super(s);
	}
}
