package COM.garveren.HAPI;

/**
 * Table in node or expression too large.
 * 
 */

public class ExceptionTableTooLarge extends ExceptionGarveren {
	public ExceptionTableTooLarge() {
		super(H_ERROR_TABLE_TOO_LARGE);
	}

	public ExceptionTableTooLarge(String s) {
		super(s);
	}
}
