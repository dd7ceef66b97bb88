/*
 * ExceptionGarveren subtype built either from inherited H_ERROR_NO_MEMORY or from a caller's
 * message.
 */
package COM.garveren.HAPI;

/**
 * Out of memory
 * 
 */

public class ExceptionMemory extends ExceptionGarveren {
	public ExceptionMemory() {
		super(H_ERROR_NO_MEMORY);
	}

	public ExceptionMemory(String s) {
		super(s);
	}
}
