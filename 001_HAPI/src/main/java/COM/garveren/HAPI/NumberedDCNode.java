/*
 * Wraps a discrete chance node whose native subtype is set to number, so that its states carry
 * numeric values, read and written by index through the native layer. The public constructor
 * creates a new node and then sets the subtype; the protected one wraps an existing native handle.
 */
package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Class representing numbered discrete nodes. To use the
 * NumberedDCNode class, the methods to get and set state
 * values should be used.
 */

public class NumberedDCNode extends DiscreteChanceNode
{
    public
    NumberedDCNode (NetworkModel model)
        throws ExceptionGarveren
    {
        super(model);
        // This runs after super(model), which gives the node the native handle that the subtype is
        // set on.
        ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetSubtype (nodePeer, 
                                                                        NetworkModel._H_SUBTYPE_NUMBER));
    }

    protected
    NumberedDCNode (NetworkModel model, int peer)
        throws ExceptionGarveren
    {
        super(model, peer);
    }

    public double
    getStateValue (int index)
        throws ExceptionGarveren
    {
        double value = HAPI.nativeHAPI.hNodeGetStateValue (thisPeer(), index);
        // The value itself is not checked, so throwException() raises any error the native call
        // left pending.
        ExceptionGarveren.throwException();
        return value;
    }

    public void
    setStateValue (int index, double value)
        throws ExceptionGarveren
    {
        // The pending error is raised only when the native setter returns a nonzero status.
        if (HAPI.nativeHAPI.hNodeSetStateValue (thisPeer(), index, value) != 0)
            ExceptionGarveren.throwException();
    }
}
