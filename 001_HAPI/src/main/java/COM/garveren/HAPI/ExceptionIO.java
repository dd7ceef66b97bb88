/*
 * ExceptionGarveren subtype built either from inherited H_ERROR_IO or from a caller's message.
 */
package COM.garveren.HAPI;

/**
 * I/O error.
 * 
 */

public class ExceptionIO extends ExceptionGarveren {
	public ExceptionIO() {
		super(H_ERROR_IO);
	}

	public ExceptionIO(String s) {
		super(s);
	}
}
