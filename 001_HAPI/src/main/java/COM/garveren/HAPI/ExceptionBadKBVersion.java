/*
 * ExceptionGarveren subtype built either from fixed code 14 or from a caller's message.
 */
package COM.garveren.HAPI;

/**
 * Bad KB version.
 * 
 */

public class ExceptionBadKBVersion extends ExceptionGarveren {
	public ExceptionBadKBVersion() {
		super(14);
	}

	public ExceptionBadKBVersion(String s) {
		super(s);
	}
}
