package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Class representing numbered decision (discrete) nodes. To use
 * the NumberedDDNode class, the methods to get and set state values
 * should be used.
 */

public class NumberedDDNode extends DiscreteDecisionNode
{
    public
    NumberedDDNode (NetworkModel model)
        throws ExceptionGarveren
    {
        // The native node must exist, with nodePeer set by the superclass, before its subtype can
        // be set.
        super(model);
        ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetSubtype (nodePeer,
                                                                        NetworkModel._H_SUBTYPE_NUMBER));
    }

    protected
    NumberedDDNode (NetworkModel model, int peer)
        throws ExceptionGarveren
    {
        super(model, peer);
    }

    public double
    getStateValue (int index)
        throws ExceptionGarveren
    {
        // The returned double carries no error flag, so errors are found by the pending-error
        // check below.
        double value =  HAPI.nativeHAPI.hNodeGetStateValue (thisPeer(), index);
        ExceptionGarveren.throwException();
        return value;
    }

    public void
    setStateValue (int index, double value)
        throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetStateValue(thisPeer(), index, value));
    }

}
