package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Labelled Discrete Chance node type.
 */
public class LabelledDCNode extends DiscreteChanceNode {
    
    /**
     * This LabelledDCNode's constructor.
     */
    public LabelledDCNode(NetworkModel netModel) throws ExceptionGarveren {
	super(netModel);

	// The subtype marks the node as labelled; a nonzero status raises an exception.
	ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_LABEL));
    }


    /**
     * Labelled DC node constructor for native objects. This constructor
     * is not part of the API. Use it at ones own risk.
     */
    protected LabelledDCNode(NetworkModel n, int peer) throws ExceptionGarveren {
	super(n, peer);
    }
    
}
