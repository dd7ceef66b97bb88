package COM.garveren.HAPI;

/**
 * Invalid name.
 * 
 */

public class ExceptionInvalidName extends ExceptionGarveren {
	/**
	 * Error code 6 must stay equal to case 6 in throwException.
	 */
	public ExceptionInvalidName() {
		super(6);
	}

	public ExceptionInvalidName(String s) {
		super(s);
	}
}
