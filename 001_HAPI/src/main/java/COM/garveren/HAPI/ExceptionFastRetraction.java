package COM.garveren.HAPI;

/**
 * A fast retraction is not available. Compile once more to make it available.
 * 
 */

public class ExceptionFastRetraction extends ExceptionGarveren {
	public ExceptionFastRetraction() {
		super(H_ERROR_FAST_RETRACTION);
	}

	public ExceptionFastRetraction(String s) {
		super(s);
	}
}
