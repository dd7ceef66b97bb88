/*
 * ExceptionGarveren subtype built either from fixed error code 13 or from a caller's message.
 */
package COM.garveren.HAPI;

/**
 * Bad KB password.
 * 
 */

public class ExceptionBadKBPassword extends ExceptionGarveren {
	public ExceptionBadKBPassword() {
		super(13);
	}

	public ExceptionBadKBPassword(String s) {
		super(s);
	}
}
