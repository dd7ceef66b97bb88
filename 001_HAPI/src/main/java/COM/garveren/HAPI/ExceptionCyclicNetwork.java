package COM.garveren.HAPI;

/**
 * The domain is (topologically) cyclic.
 * 
 */

public class ExceptionCyclicNetwork extends ExceptionGarveren {
	/**
	 * Error code 7 must stay equal to case 7 in throwException.
	 */
	public ExceptionCyclicNetwork() {
		super(7);
	}

	public ExceptionCyclicNetwork(String s) {
		super(s);
	}
}
