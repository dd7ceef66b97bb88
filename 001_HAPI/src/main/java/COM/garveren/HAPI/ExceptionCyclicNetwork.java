/*
 * ExceptionGarveren subtype built either from the inherited H_ERROR_CYCLIC_NETWORK code or from a
 * caller's message.
 */
package COM.garveren.HAPI;

/**
 * The domain is (topologically) cyclic.
 * 
 */

public class ExceptionCyclicNetwork extends ExceptionGarveren {
	public ExceptionCyclicNetwork() {
		super(H_ERROR_CYCLIC_NETWORK);
	}

	public ExceptionCyclicNetwork(String s) {
		super(s);
	}
}
