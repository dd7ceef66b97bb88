package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Labelled Decision Discrete node type.
 */
public class LabelledDDNode extends DiscreteDecisionNode {
    
    /**
     * This LabelledDDNode's constructor.
     */
    public LabelledDDNode(NetworkModel netModel) throws ExceptionGarveren {
	super(netModel);

	// The subtype marks the node as labelled; a nonzero status raises an exception.
	ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_LABEL));
    }


    /**
     * Labelled DD node constructor for native objects. This constructor
     * is not part of the API. Use it at ones own risk.
     */
    protected LabelledDDNode(NetworkModel n, int peer) throws ExceptionGarveren {
	super(n, peer);
    }
    
}
