package COM.garveren.HAPI;

/**
 * Trying to read a finding twice.
 * 
 */

public class ExceptionTwice extends ExceptionGarveren {
	public ExceptionTwice() {
		super(H_ERROR_TWICE);
	}

	public ExceptionTwice(String s) {
		super(s);
	}
}
