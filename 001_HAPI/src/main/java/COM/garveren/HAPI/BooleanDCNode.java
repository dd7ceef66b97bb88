package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * A boolean discrete chance node.
 */
public class BooleanDCNode extends DiscreteChanceNode {

    /**
     * Creates a boolean discrete chance node in the indicated model.
     */
    public BooleanDCNode(NetworkModel belongsTo) throws ExceptionGarveren {
        super(belongsTo);
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_BOOLEAN));
    }

    // For cloning, not used by the programmer
    protected BooleanDCNode(NetworkModel belongsTo, int peer)
        throws ExceptionGarveren {
        // Wraps an existing native peer instead of creating a node; the flag goes to the
        // superclass unchanged.
        super(belongsTo, peer);
    }

    /**
     * Conversion.
     * Creates a boolean discrete chance node representing
     * the given discrete node.
     */
    public BooleanDCNode(DiscreteNode node) throws ExceptionGarveren {
        // Passes the same code as the model constructor.
        super(node, NetworkModel._H_SUBTYPE_BOOLEAN);
    }
}
