package COM.garveren.HAPI;

/**
 * Normalization constant nonexistent or zero.
 * 
 */

public class ExceptionNormalization extends ExceptionGarveren {
	/**
	 * Error code 27 must stay equal to case 27 in throwException.
	 */
	public ExceptionNormalization() {
		super(27);
	}

	public ExceptionNormalization(String s) {
		super(s);
	}
}
