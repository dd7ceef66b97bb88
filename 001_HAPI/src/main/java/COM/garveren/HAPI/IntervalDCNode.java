package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Interval Discrete Chance node type.
 */
public class IntervalDCNode extends DiscreteChanceNode {
    
    /**
     * This IntervalDCNode's constructor.
     */
    public IntervalDCNode(NetworkModel netModel) throws ExceptionGarveren {
	super(netModel);

	// The subtype is fixed after the base node is created; a nonzero status raises an exception.
	ExceptionGarveren.throwException( HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_INTERVAL) );
    }


    /**
     * Interval DC node constructor for native objects. This constructor
     * is not part of the API. Use it at ones own risk.
     */
    protected IntervalDCNode(NetworkModel n, int peer) throws ExceptionGarveren {
	super(n, peer);
    }

    /**
     * Gets the value associated with the state.
     */
    public double getStateValue(int s) throws ExceptionGarveren {
	// The native getter has no error return value, so the pending error is checked on its own
	// afterwards.
	double stateValue =  HAPI.nativeHAPI.hNodeGetStateValue(thisPeer(), s);
	ExceptionGarveren.throwException();
	return stateValue;
    }

    /**
     * Sets the value associated with the state.
     */
    public void setStateValue(int s, double value) throws ExceptionGarveren {
	ExceptionGarveren.throwException( HAPI.nativeHAPI.hNodeSetStateValue(thisPeer(), s, value) );
    }
}
