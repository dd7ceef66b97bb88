/*
 * ExceptionGarveren subtype built either from the inherited H_ERROR_SIZE_TOO_LARGE code or from a
 * caller's message.
 */
package COM.garveren.HAPI;

/**
 * Domain size too large.
 * 
 */

public class ExceptionSizeTooLarge extends ExceptionGarveren {
	public ExceptionSizeTooLarge() {
		super(H_ERROR_SIZE_TOO_LARGE);
	}

	public ExceptionSizeTooLarge(String s) {
		super(s);
	}
}
