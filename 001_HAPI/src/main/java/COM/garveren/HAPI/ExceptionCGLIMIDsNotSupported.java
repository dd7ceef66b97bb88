package COM.garveren.HAPI;

/**
 * Adding LIMIDs to chain graphs is not supported.
 * 
 */

public class ExceptionCGLIMIDsNotSupported extends ExceptionGarveren {
	/**
	 * Error code 4 must stay equal to case 4 in throwException.
	 */
	public ExceptionCGLIMIDsNotSupported() {
		super(4);
	}

	public ExceptionCGLIMIDsNotSupported(String s) {
		super(s);
	}
}
