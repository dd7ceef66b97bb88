package COM.garveren.HAPI;

/**
 * HAPI specific exception thrown by HAPI classes when method is called with an
 * argument which is not alive. This can e.g happen if a method is called on an
 * object and the argument, which is an object as well, has been deleted
 * 
 */
public class ExceptionArgumentNotAlive extends ExceptionGarveren {

	/**
	 * Message is fixed here, not looked up from the native error table.
	 */
	public ExceptionArgumentNotAlive() {
		super("Argument Not Alive Exception");
	}

	public ExceptionArgumentNotAlive(String message) {
		super(message);
	}
}
