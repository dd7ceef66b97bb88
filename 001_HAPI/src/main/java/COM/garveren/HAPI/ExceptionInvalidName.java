/*
 * ExceptionGarveren subtype built either from inherited H_ERROR_INVALID_NAME or from a caller's
 * message.
 */
package COM.garveren.HAPI;

/**
 * Invalid name.
 * 
 */

public class ExceptionInvalidName extends ExceptionGarveren {
	public ExceptionInvalidName() {
		super(H_ERROR_INVALID_NAME);
	}

	public ExceptionInvalidName(String s) {
		super(s);
	}
}
