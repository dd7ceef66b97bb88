package COM.garveren.HAPI;

/**
 * Naive usage error. <i>Not</i> to be used in production code!
 * 
 */

public class ExceptionUsage extends ExceptionGarveren {
	public ExceptionUsage() {
		super(H_ERROR_USAGE);
	}

	public ExceptionUsage(String s) {
		super(s);
	}
}
