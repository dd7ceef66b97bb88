package COM.garveren.HAPI;

/**
 * Trying to compress the domain twice is not allowed.
 * 
 */

public class ExceptionCompressed extends ExceptionGarveren {
	public ExceptionCompressed() {
		super(H_ERROR_COMPRESSED);
	}

	public ExceptionCompressed(String s) {
		super(s);
	}
}
