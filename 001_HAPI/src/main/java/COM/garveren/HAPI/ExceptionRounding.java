package COM.garveren.HAPI;

/**
 * Rounding not supported for chosen discretization.
 * 
 */

public class ExceptionRounding extends ExceptionGarveren {
	public ExceptionRounding() {
		super(H_ERROR_ROUNDING);
	}

	public ExceptionRounding(String s) {
		super(s);
	}
}
