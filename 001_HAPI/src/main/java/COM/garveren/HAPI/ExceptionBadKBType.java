/*
 * ExceptionGarveren subtype built either from fixed code 15 or from a caller's message.
 */
package COM.garveren.HAPI;

/**
 * Bad KB type.
 * 
 */

public class ExceptionBadKBType extends ExceptionGarveren {
	public ExceptionBadKBType() {
		super(15);
	}

	public ExceptionBadKBType(String s) {
		super(s);
	}
}
