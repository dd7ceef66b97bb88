package COM.garveren.HAPI;

/**
 * Bad KB file format.
 * 
 */

public class ExceptionBadKBFormat extends ExceptionGarveren {
	/**
	 * Error code 16 must stay equal to case 16 in ExceptionGarveren.throwException.
	 */
	public ExceptionBadKBFormat() {
		super(16);
	}

	public ExceptionBadKBFormat(String s) {
		super(s);
	}
}
