/*
 * ExceptionGarveren subtype built either from fixed code 30 or from a caller's message.
 */
package COM.garveren.HAPI;

/**
 * Incomplete evidence.
 * 
 */

public class ExceptionInvalidEvidence extends ExceptionGarveren {
	public ExceptionInvalidEvidence() {
		super(30);
	}

	public ExceptionInvalidEvidence(String s) {
		super(s);
	}
}
