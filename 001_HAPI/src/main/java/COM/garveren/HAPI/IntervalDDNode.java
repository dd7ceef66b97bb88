package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Interval Decision Discrete node type.
 */
public class IntervalDDNode extends DiscreteDecisionNode {
    
    /**
     * This IntervalDDNode's constructor.
     */
    public IntervalDDNode(NetworkModel netModel) throws ExceptionGarveren {
	super(netModel);

	// The subtype is fixed after the base node is created; a nonzero status raises an exception.
	ExceptionGarveren.throwException( HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_INTERVAL) );
    }


    /**
     * Interval DD node constructor for native objects. This constructor
     * is not part of the API. Use it at ones own risk.
     */
    protected IntervalDDNode(NetworkModel n, int peer) throws ExceptionGarveren {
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
