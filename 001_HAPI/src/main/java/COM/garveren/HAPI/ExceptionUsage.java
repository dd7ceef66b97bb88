package COM.garveren.HAPI;

/**
 * Naive usage error. <i>Not</i> to be used in production code!
 * 
 */

public class ExceptionUsage extends ExceptionGarveren {
	/**
	 * Error code 1 must stay equal to case 1 in throwException.
	 */
	public ExceptionUsage() {
		super(1);
	}

	public ExceptionUsage(String s) {
		super(s);
	}
}
