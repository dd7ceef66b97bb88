package COM.garveren.HAPI;

/**
 * HAPI specific exception thrown when a call to hAlive indicates that the
 * object is not alive. This can e.g happen if an attached node has been
 * deleted.
 * 
 */

public class ExceptionObjectNotAlive extends ExceptionGarveren {

	/**
	 * Message is fixed here; no native error code in throwException maps to this class.
	 */
	public ExceptionObjectNotAlive() {
		super("Object Not Alive Exception");
	}

	public ExceptionObjectNotAlive(String message) {
		super(message);
	}
}
