package COM.garveren.HAPI;

/**
 * Table in node or expression too large.
 * 
 */

public class ExceptionTableTooLarge extends ExceptionGarveren {
	/**
	 * Error code 29 must stay equal to case 29 in throwException.
	 */
	public ExceptionTableTooLarge() {
		super(29);
	}

	public ExceptionTableTooLarge(String s) {
		super(s);
	}
}
