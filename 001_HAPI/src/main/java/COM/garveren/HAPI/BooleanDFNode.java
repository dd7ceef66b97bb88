package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * A boolean discrete function node.
 */
public class BooleanDFNode extends DiscreteFunctionNode {

    /**
     * Creates a boolean discrete function node in the indicated model.
     */
    public BooleanDFNode(NetworkModel belongsTo) throws ExceptionGarveren {
        super(belongsTo);
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_BOOLEAN));
    }

    // For cloning, not used by the programmer
    protected BooleanDFNode(NetworkModel belongsTo, int peer)
        throws ExceptionGarveren {
        // Wraps an existing native peer instead of creating a node; the flag goes to the
        // superclass unchanged.
        super(belongsTo, peer);
    }

    /**
     * Conversion.
     * Creates a boolean function node representing
     * the given discrete function node.
     */
    public BooleanDFNode(DiscreteFunctionNode node) throws ExceptionGarveren {
        // Accepts only a DiscreteFunctionNode, unlike the chance and decision variants, which take
        // any DiscreteNode.
        super(node, NetworkModel._H_SUBTYPE_BOOLEAN);
    }
}
