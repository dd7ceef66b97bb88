package COM.garveren.HAPI;

/**
 * I/O error.
 * 
 */

public class ExceptionIO extends ExceptionGarveren {
	/**
	 * Error code 2 must stay equal to case 2 in throwException.
	 */
	public ExceptionIO() {
		super(2);
	}

	public ExceptionIO(String s) {
		super(s);
	}
}
