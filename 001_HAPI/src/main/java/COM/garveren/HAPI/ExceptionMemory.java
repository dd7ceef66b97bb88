package COM.garveren.HAPI;

/**
 * Out of memory
 * 
 */

public class ExceptionMemory extends ExceptionGarveren {
	/**
	 * Error code 3 must stay equal to case 3 in throwException.
	 */
	public ExceptionMemory() {
		super(3);
	}

	public ExceptionMemory(String s) {
		super(s);
	}
}
