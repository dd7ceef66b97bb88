package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
	A Garveren license.
 */
public class License {
	private int licensePeer;

	
	/**
	 * Constructor for License.
	 * 
	 * @param product
	 * @param user
	 * @param organization
	 * @param notExpires
	 * @param notSupportedAndUpgradableAfter
	 * @param maxNodes
	 * @param maxStates
	 * @param hexdigest
	 * @throws ExceptionGarveren
	 */
	public License(String product, String user, String organization, 
					int notExpires, int notSupportedAndUpgradableAfter,
					int maxNodes, int maxStates,
					String hexdigest) throws ExceptionGarveren {
		// The native argument order differs from this constructor's parameters: user and
		// organization come before product, and the node and state limits come before the two date
		// values.
		licensePeer = HAPI.nativeHAPI.hNewLicense(user, organization, product, hexdigest, 
											TypePruner.pruneNative(maxNodes),
											TypePruner.pruneNative(maxStates), 
											TypePruner.pruneNative(notExpires),
											TypePruner.pruneNative(notSupportedAndUpgradableAfter));
		if (licensePeer == 0) {
		    ExceptionGarveren.throwException();
		}
		// Holds only because throwException() raises the pending error when the handle is zero.
		assert (licensePeer != 0); // Done by ExceptionGarveren.throwException
	}


	/**
	 * A null license maps to handle zero, so callers can pass "no license" to native code.
	 */
	protected final static int toC(License self) throws ExceptionGarveren {
		return (self != null ? self.licensePeer : 0);
	}
}
