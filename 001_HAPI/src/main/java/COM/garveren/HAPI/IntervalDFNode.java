package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * A <code>IntervalDFNode</code> is a interval discrete funtion node.
 * The discritisation in intervals has to be done by adding points for
 * comparisions in expresions.
 *
 */
public class IntervalDFNode extends DiscreteFunctionNode
       implements NumericDiscreteNode
{
    /**
     * Construct a <code>IntervalDFNode</code>
     *
     * @param  belongsTo      the network model which the node
     *                        shall belong to.
     *
     * @throws ExceptionUsage if <code>belongsTo</code> is <code>null</code>.
     * @throws ExceptionGarveren if an error occurred.
     */
     public IntervalDFNode (NetworkModel belongsTo)
      throws ExceptionGarveren
    {
        // The subtype marks the node as interval, as in the decision and chance interval nodes.
        super    (belongsTo);
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_INTERVAL));
    }

     /**
     * Construct a Java level view of a native level node.
     * <EM>This is for internal use only.</EM>
     *
     * @param nodePeer native level node peer.
     * @param borrowed <code>true</code> if native level node
     *                        is NOT owned by the Java level node.
     * @throws ExceptionGarveren if an error occurred.
     */
    protected IntervalDFNode (NetworkModel belongsTo, int nodePeer)
        throws ExceptionGarveren
    {
        super (belongsTo, nodePeer);
    }
    /**
     * Unlike the sibling classes, this one takes a DiscreteFunctionNode rather than any
     * DiscreteNode.
     */
    public IntervalDFNode (DiscreteFunctionNode node)  throws ExceptionGarveren {
        super (node, NetworkModel._H_SUBTYPE_INTERVAL);
    }
    /**
     * Get the value of a state of a numeric discrete node.
     *
     * @param s the index of the state, for which the value is to be returned.
     *
     * @return the value of state <code>s</code>.
     *
     * @throws ExceptionArgumentOutOfRange iff <code>s</code> is out of range.
     * @throws ExceptionGarveren if an error occurred.
     */
    public double getStateValue (int s) throws ExceptionGarveren
    {
        // Any double can be a valid state value, so the native error state is checked explicitly
        // after the call.
        double d = HAPI.nativeHAPI.hNodeGetStateValue (thisPeer(), TypePruner.pruneNative(s));

        ExceptionGarveren.throwException ();

        return d;
    }

    /**
     * Get the index of the state whose value is <code>value</code>.
     *
     * @param value the value.
     *
     * @return the index of the state whose value is <code>value</code>.
     *
     * @throws ExceptionArgumentOutOfRange iff <code>value</code> is out of range.
     * @throws ExceptionGarveren if an error occurred.
     */
    public int getStateIndex (double value) throws ExceptionGarveren
    {
        // A negative index means no state matched or some other native failure.
        int i = HAPI.nativeHAPI.hNodeGetStateIndexFromValue (thisPeer(), value);

        if (i < 0)
            ExceptionGarveren.throwException ();

        // The index is narrowed back to int only after the negative check.
        return TypePruner.pruneInt( i);
    }

    /**
     * Sets the value of a labeled state of a discrete node.
     *
     * @param state      the index of the state, for which the value is to be
     *                   set.
     * @param stateValue the value to be assigned to state 
     *                   <code>state</code>.
     *                   <BR>
     *                   <BR>Non-negative values must be strictly increasing in the state index.
     *                   <BR>A state value of a negative value must not be followed by a state value
     *                   <BR>with a non-negative value.
     * 
     * @throws ExceptionArgumentOutOfRange iff <code>state</code> is out of range.
     * @throws ExceptionArgumentOutOfRange iff <code>stateValue</code> is out of range.
     * @throws ExceptionNumericDiscreteNodeState iff <code>state</code> is out of range.
     * @throws ExceptionGarveren if an error occurred.
     */
    public void setStateValue (int state, double stateValue)
       	throws ExceptionGarveren
    {
        // The state index is narrowed before the call. A non-zero native status, for example from
        // a value that breaks the ordering rule, becomes an exception.
        ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetStateValue (thisPeer(), TypePruner.pruneNative(state), stateValue));
    }
}
