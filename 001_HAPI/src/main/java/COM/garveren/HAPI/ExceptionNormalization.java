/*
 * ExceptionGarveren subtype built either from the inherited H_ERROR_NORMALIZATION code or from a
 * caller's message.
 */
package COM.garveren.HAPI;

/**
 * Normalization constant nonexistent or zero.
 * 
 */

public class ExceptionNormalization extends ExceptionGarveren {
	public ExceptionNormalization() {
		super(H_ERROR_NORMALIZATION);
	}

	public ExceptionNormalization(String s) {
		super(s);
	}
}
