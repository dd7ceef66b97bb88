package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

////////////////////////////////////////////////////////////////////////////////
/**
 * Maintains the {@link Expression}s of the model of a {@link Node}.
 * The expressions of the entries are accessed through
 * {@link #setExpression(int,Expression)} and {@link #getExpression(int)}.
 *
 * @see		Node
 */
public class Model {
// The node for which it keeps expressions.
protected Node		belongsTo		= null;
// A pointer that points to a struct Model in the HAPI-Garveren library.
protected int		modelPeer		= 0;

////////////////////////////////////////////////////////////////////////////////
/**
 * Create a model and associate it with <CODE>belongsTo</CODE>.
 *
 * @param	belongsTo
 *			The node for which this object is creating expressions.
 * @param	nodeList
 *			The selected nodes.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @exception	ExceptionUsage <CODE>belongsTo == null</CODE> or
 *			<CODE>nodeList == null</CODE>.
 * @exception	ExceptionArgumentNotAlive
 *			<CODE>!belongsTo.isAlive()</CODE>.
 * @see		#setExpression(int,Expression)
 * @see		#getExpression(int)
 * @see		#delete()
 */
public Model(Node belongsTo, NodeList nodeList) throws ExceptionGarveren {
	// Check arguments.
	if (belongsTo == null || nodeList == null)
		throw new ExceptionUsage("Argument is 'null'");
	// Only belongsTo is checked for liveness here; a dead node in nodeList is rejected later by
	// convertNodeList, which throws ExceptionArgumentNotAlive.
	if (!belongsTo.isAlive())
		throw new ExceptionArgumentNotAlive();
	// Create the model in hGrain for belongsTo.
	this.belongsTo = belongsTo;
	// convertNodeList returns a native list ending in a 0 entry, which this method owns and must
	// free.
	int	peer = Domain.convertNodeList(nodeList);
	modelPeer = HAPI.nativeHAPI.hNodeNewModel(this.belongsTo.nodePeer, peer);
	// The temporary list is freed before the result is checked, so it is released on both success
	// and failure.
	HAPI.nativeHAPI.hListDelete(peer);
	if (modelPeer == 0)
		ExceptionGarveren.throwException();
	// The node points back to this model only once the native model exists.
	this.belongsTo.model = this;
	// The backpointer lets native lookups return this Java object rather than a new wrapper; a
	// nonzero result means failure.
	if (HAPI.nativeHAPI.hModelSetBackpointer(modelPeer, this) != 0)
		ExceptionGarveren.throwException();
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Create a model object for an existing model of <CODE>belongsTo</CODE>.
 *
 * @param	belongsTo
 *			The node for which this object is creating expressions.
 * @param	modelPeer
 *			Reference to the model in hGrain.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @see		#setExpression(int,Expression)
 * @see		#getExpression(int)
 * @see		#delete()
 */
protected Model(Node belongsTo, int modelPeer) throws ExceptionGarveren {
	// Check arguments.
	if (!belongsTo.isAlive())
		throw new ExceptionArgumentNotAlive();
	// Check the returned hGrain pointer peer.
	if (modelPeer == 0)
		ExceptionGarveren.throwException();
	// The peer is stored before the backpointer is set, so if setting the backpointer throws, this
	// object already counts as alive.
	this.modelPeer = modelPeer;
	this.belongsTo = belongsTo;
	if (HAPI.nativeHAPI.hModelSetBackpointer(modelPeer, this) != 0)
		ExceptionGarveren.throwException();
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Delete this model.  The model is detached from the node it belongs to
 * and will not exist after the call.
 *
 * @exception	ExceptionObjectNotAlive
 *			The object is already destroyed.
 * @see		#Model(Node,NodeList)
 */
public void delete() throws ExceptionObjectNotAlive {
	// A second delete throws instead of freeing the native model twice.
	if (!isAlive())
		throw new ExceptionObjectNotAlive();
	// The node forgets this model first, so it never keeps a reference to a peer that has been
	// freed.
	belongsTo.model = null;
	HAPI.nativeHAPI.hModelDelete(modelPeer);
	// Zeroing the peer makes every later call on this object throw ExceptionObjectNotAlive.
	setAlive(false);
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Obtain the list of nodes of this model.
 *
 * @return	Return a list of nodes used with this Model.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @exception	ExceptionObjectNotAlive
 *			The object is already destroyed.
 */
public NodeList getNodes() throws ExceptionGarveren {
	if (!isAlive())
		throw new ExceptionObjectNotAlive();
	return new NodeList(HAPI.nativeHAPI.hModelGetNodes(modelPeer));	
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Obtain the size of this model.
 *
 * @return	Return the number of entries of this Model.
 * @exception	ExceptionObjectNotAlive
 *			The object is already destroyed.
 */
public int getSize() throws ExceptionObjectNotAlive {
	if (!isAlive())
		throw new ExceptionObjectNotAlive();
	return HAPI.nativeHAPI.hModelGetSize(modelPeer);	
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Set the expression for an entry.
 *
 * @param	i
 *			The entry number.
 * @param	expression
 *			The expression.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @exception	ExceptionObjectNotAlive
 *			The object is already destroyed or <CODE>expression</CODE>
 *			is destroyed.
 */
public void setExpression(int i, Expression expression)
							throws ExceptionGarveren {
	// A null expression causes a NullPointerException here, not an ExceptionUsage.
	// toNative refuses a dead expression.
	if (!isAlive())
		throw new ExceptionObjectNotAlive();
	// A nonzero native status, for example from an entry number out of range, becomes an
	// ExceptionGarveren.
	ExceptionGarveren.throwException(
		HAPI.nativeHAPI.hModelSetExpression(modelPeer, i, expression.toNative()));
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Get the expression for an entry.
 *
 * @param	i
 *			The entry number.
 * @return	An object for manipulating the expression.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @exception	ExceptionObjectNotAlive
 *			The model has been deleted.
 */
public Expression getExpression(int i) throws ExceptionGarveren {
	if (!isAlive())
		throw new ExceptionObjectNotAlive();
	// Get reference for the expression of the entry.
	int peer = HAPI.nativeHAPI.hModelGetExpression(modelPeer, i);
	// A 0 peer is treated as an error. belongsTo.belongsTo is the network of the owning node,
	// which the new Expression wrapper is tied to.
	if (peer != 0)
		return Expression.hExpressionToExpression(peer, belongsTo.belongsTo);
	else
		ExceptionGarveren.throwException();
	// This line is reached only if throwException() returns without throwing.
	return null;
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Set the number of sampled values per interval when evaluating the model. 
 * This number is used for numerical evaluation of intervals during calculation
 * when the node has continuous parents. 
 * 
 * @param       n 
 *                      The number of sample values per interval.
 * @exception   ExceptionGarveren
 *                      An error was detected during the call.
 * @exception   ExceptionObjectNotAlive
 *                      The object is already destroyed. 
 * @see        #getNumberOfSamplesPerInterval()
 */
public void setNumberOfSamplesPerInterval(int n)throws ExceptionGarveren{
	if (!isAlive())
		throw new ExceptionObjectNotAlive();
	if (HAPI.nativeHAPI.hModelSetNumberOfSamplesPerInterval(modelPeer, n) != 0)
		ExceptionGarveren.throwException();
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Get the number of sampled values per interval when evaluating the model. 
 * This number is used for numerical evaluation of intervals during calculation
 * when the node has continuous parents.
 *
 * @return	The number of sampled values per interval.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @exception	ExceptionObjectNotAlive
 *			The object is already destroyed.
 * @see         #setNumberOfSamplesPerInterval(int)
 */
public int getNumberOfSamplesPerInterval() throws ExceptionGarveren {
	if (!isAlive())
		throw new ExceptionObjectNotAlive();
	int val = HAPI.nativeHAPI.hModelGetNumberOfSamplesPerInterval(modelPeer);	
	// A negative count signals a native error; zero and above are returned unchanged.
	if (val < 0) ExceptionGarveren.throwException();
	return val;
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Find out if this model is alive.
 *
 * @return	<CODE>true</CODE> if the model has a peer, otherwise
 *		<CODE>false</CODE>.
 */
protected boolean isAlive() {
	return modelPeer != 0;
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Set if the model is alive. 
 */
protected void setAlive(boolean alive) {
	// Setting the object alive again is a no-op, because a lost peer cannot be restored.
	if (!alive) modelPeer = 0;
}

} // end of class Model
////////////////////////////////////////////////////////////////////////////////
