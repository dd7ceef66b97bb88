package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * A <code>FunctionNode</code> is a deterministic node.
 *
 */
public
class FunctionNode extends COM.garveren.HAPI.Node
{
	/**
	 * Construct a <code>FunctionNode</code>
	 *
	 * @param  belongsTo      the network model which the node
	 *                        shall belong to.
	 *
	 * @throws ExceptionUsage if <code>belongsTo</code> is <code>null</code>.
	 * @throws ExceptionGarveren if an error occurred.
	 */
	public FunctionNode (NetworkModel belongsTo)
		  throws ExceptionGarveren
	{
		// Category and kind are fixed here and must match what getCategory and getKind return.
		super    (belongsTo, NetworkModel.H_CATEGORY_FUNCTION, NetworkModel.H_KIND_OTHER);
	}

	/**
	 * Construct a Java level view of a native level node.
	 * <EM>This is for internal use only.</EM>
	 *
	 * @param nodePeer native level node peer.
	 * @param borrowed <code>true</code> if native level node
	 *                        is NOT owned by the Java level node.
	 *
	 * @throws ExceptionGarveren if an error occurred.
	 */
	protected FunctionNode (NetworkModel belongsTo, int nodePeer)
		  throws ExceptionGarveren
	{
		super (belongsTo, nodePeer);
	}
    
	/**
	 * Get the category of this node.
	 *
	 * @return the category of this node.
	 */
    public NetworkModel.Category getCategory()
    {
        return NetworkModel.H_CATEGORY_FUNCTION;
    }
	 
	/**
	 * Get the kind of this node.
	 *
	 * @return the kind of this node.
	 */
    public NetworkModel.Kind getKind ()
    {
        return NetworkModel.H_KIND_OTHER;
    }
    
	/**
	 * Get the numeric value for this function node.
	 * That is, the value computed by the function.
	 * 
	 * <P>The value at the function node is computed from the current values
	 * and modeled relational uncertainty helt in neighboring nodes.
	 * Thus, the method should not be used until a model is fully analysed.
	 *
	 * @return the numeric value.
	 *
	 * @throws ExceptionInconsistentEvidence if local relations and
	 *                                       evidence are inconsistent.
	 * @throws ExceptionGarveren if an error occurred.
	 */
	public double getValue() throws ExceptionGarveren
	{
		// The native call reports failure by returning a negative value. A real function value
		// that is negative also reaches throwException, which throws only if a native error is
		// pending, so such a value is returned.
		double v = HAPI.nativeHAPI.hNodeGetValue (thisPeer());

		if (v < 0)
            ExceptionGarveren.throwException ();

		return v;
	}

	/**
	 * Get predicted numeric value for this function node.
	 * That is, the value computed by the function.
	 * 
	 * <P>The value at the function node is computed from the current values
	 * and modeled relational uncertainty helt in neighboring nodes.
	 * 
     * <P>This method computes <em>future-in-time</em> information and 
     *    should NOT be used to compute $p(a_{t}|a_{t},...a_{t-1})$.
     *    
	 *
     * @param sliceNo predicted time slice.
     * 
     * @return predicted numeric value.
     * 
	 * @throws ExceptionInconsistentEvidence if predicted local relations and
	 *                                       predicted evidence are inconsistent.
	 * @throws ExceptionArgumentOutOfRange if the given slice number is outside
     *                                     the current interval of prediction 
     *                                     filtering.
	 * @throws ExceptionGarveren if an error occurred.
	 */
	public double getPredictedValue(long sliceNo) throws ExceptionGarveren
	{
		// The slice number is narrowed to the native integer width before the call. As in
		// getValue, a negative result triggers a check for a native error.
		double v = HAPI.nativeHAPI.hNodeGetPredictedValue (thisPeer(), TypePruner.pruneNative(sliceNo));

		if (v < 0)
            ExceptionGarveren.throwException ();

		return v;
	}

	/**
	 * Get the sampled value of this function node.
	 *
	 * @return the numeric value.
	 *
	 * @throws ExceptionInconsistentEvidence if local relations and
	 *                                       evidence are inconsistent.
	 * @throws ExceptionGarveren if an error occurred.
	 */
	public double getSampledValue() throws ExceptionGarveren
	{
		// Same negative-result convention as getValue. The result is the value from the latest
		// sampling, not the computed one.
		double v = HAPI.nativeHAPI.hNodeGetSampledValue(thisPeer());

		if (v < 0)
            ExceptionGarveren.throwException ();

		return v;
	}
}
