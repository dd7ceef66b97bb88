package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.util.ListIterator;

/**
 * Instance node public class.
 *
 */
public class InstanceNode extends Node {

    /**
     * Instance node constructor class using native calls to Model API.
     * @param n home class
     * @param icl instance class
     * @throws ExceptionGarveren
     */
    public InstanceNode(Class n, Class icl) throws ExceptionGarveren {
	// The superclass constructor runs first; the native instance is created only after it returns.
	super(n, icl);

	// A zero peer means the native call failed, and the pending native error is raised as an
	// exception.
	nodePeer = HAPI.nativeHAPI.hClassNewInstance(n.modelPeer,
					    icl.modelPeer);
	if (nodePeer == 0) ExceptionGarveren.throwException();
	// The backpointer lets later native lookups map this peer back to this Java object.
	if (HAPI.nativeHAPI.hNodeSetBackpointer(nodePeer, this) != 0)
	    ExceptionGarveren.throwException();

	// The list of output nodes is taken from the instance class, not from this node.
	int classOutputs = HAPI.nativeHAPI.hClassGetOutputs(icl.modelPeer);
	if (classOutputs == 0) ExceptionGarveren.throwException();

	int classOutput;
	// The native list ends at the first zero item, so an empty list runs the loop zero times.
	for (int i = 0; ((classOutput = HAPI.nativeHAPI.hListGetItem(classOutputs,
							i)) !=
		     0); i++) {
	    // Each class output maps to a distinct output node that belongs to this instance.
	    int output = HAPI.nativeHAPI.hNodeGetOutput(nodePeer, classOutput);
	    if (output == 0) ExceptionGarveren.throwException();
	    // Each output node gets a Java wrapper in the home class so that backpointer lookups on it
	    // succeed.
	    n.createNode(output);
	}
    }

    /**
     * Instance node constructor for native objects. This constructor
     * is not part of the API. Use it at ones own risk.
     */
    protected InstanceNode(Class n, int peer) throws ExceptionGarveren {
        // This wraps an existing native peer and creates no outputs.
        super(n, peer);
    }

    public NetworkModel.Category getCategory() throws ExceptionObjectNotAlive {
        if(!isAlive())
            throw new ExceptionObjectNotAlive();
        else
            return NetworkModel.H_CATEGORY_INSTANCE;
    }

    public NetworkModel.Kind getKind() throws ExceptionObjectNotAlive {
        if(!isAlive())
            throw new ExceptionObjectNotAlive();
        else
            return NetworkModel.H_KIND_DISCRETE;
    }

    /**
     * Returns the output node represented by this instance node and
     * the given class node.
     * @param n Class node
     * @throws ExceptionGarveren
     * @return Output node
     */
    public Node getOutput(Node n) throws ExceptionGarveren {
	// The result is the output node of this instance that matches class node n; zero raises the
	// pending error.
	int output = HAPI.nativeHAPI.hNodeGetOutput(thisPeer(), getNodePeer(n));
	if (output == 0) ExceptionGarveren.throwException();
	return (Node) HAPI.nativeHAPI.hNodeGetBackpointer(output);
    }
    
    /**
     * Returns the output nodes represented by this instance node.
     * @return output node list
     * @throws ExceptionGarveren
     */
    public NodeList getOutputs() throws ExceptionGarveren {
	// The outputs are read from the current instance class, so the result follows any
	// substituteClass call.
	int icl = HAPI.nativeHAPI.hNodeGetInstanceClass(thisPeer());
	if (icl == 0) ExceptionGarveren.throwException();

	int classOutputs = HAPI.nativeHAPI.hClassGetOutputs(icl);
	if (classOutputs == 0) ExceptionGarveren.throwException();

	NodeList outputs = new NodeList();
	int classOutput;

	for (int i = 0; (classOutput = HAPI.nativeHAPI.hListGetItem(classOutputs,
						    i)) != 0; i++) {
	    // This uses the field nodePeer, while other methods use thisPeer(), which checks liveness.
	    int output = HAPI.nativeHAPI.hNodeGetOutput(nodePeer, classOutput);
	    if (output == 0) ExceptionGarveren.throwException();
	    // Each output is expected to carry a backpointer set when its wrapper was created.
	    outputs.add(HAPI.nativeHAPI.hNodeGetBackpointer(output));
	}
	return outputs;
    }

    /**
     * Sets the input node within this instance node. This has the
     * same effect as setting the input within class contained in this
     * instance.
     * @param classNode class node
     * @param input input node
     * @throws ExceptionGarveren
     */
    public void setInput(Node classNode, Node input) throws ExceptionGarveren {
	if (HAPI.nativeHAPI.hNodeSetInput(thisPeer(), getNodePeer(classNode),
				  getNodePeer(input)) != 0)
	    ExceptionGarveren.throwException();
    }

    /**
     * Unsets the input node within this instance node. This has the
     * same effect as unsetting the input within class contained in this
     * instance.
     * @param classNode class node
     * @throws ExceptionGarveren
     */
    public void unsetInput(Node classNode) throws ExceptionGarveren {
	if (HAPI.nativeHAPI.hNodeUnsetInput(thisPeer(), getNodePeer(classNode)) != 0)
	    ExceptionGarveren.throwException();
    }

    /**
     * Get the input node within this instance node.
     * @param classNode class node
     * @throws ExceptionGarveren
     * @return input node
     */
    public Node getInput(Node classNode) throws ExceptionGarveren {
	// A zero return is treated as an error, so an unset input raises an exception rather than
	// returning null.
	int node = HAPI.nativeHAPI.hNodeGetInput(thisPeer(), getNodePeer(classNode));
	if( node != 0 ) 
            return (Node) HAPI.nativeHAPI.hNodeGetBackpointer(node);
	else 
	    ExceptionGarveren.throwException();
	// This is reached only if throwException returns without throwing.
	return null;
    }

    /**
     * Returns the class contained in this instance node.
     * @return the class contained in this instance node.
     * @throws ExceptionGarveren
     */
    public Class getInstanceClass() throws ExceptionGarveren {
	int icl = HAPI.nativeHAPI.hNodeGetInstanceClass(thisPeer());
	if (icl == 0) ExceptionGarveren.throwException();
	return Class.convert(icl);
    }

    /**
     * Deletes this instance.
     * @throws ExceptionGarveren
     */
    public void delete() throws ExceptionGarveren {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }

	// The outputs are read before super.delete(), while the native instance still exists to list
	// them.
	deleteOutputs();
	super.delete();
    }

    /**
     * Delete the outputs (instance nodes) contained in this instance node.
     * @throws ExceptionGarveren
     */
    private void deleteOutputs() throws ExceptionGarveren {
	// The output wrappers are marked dead and dropped from the home class's node list, without a
	// separate native delete.
	NodeList outputs = getOutputs();
	ListIterator i = outputs.listIterator();

	while (i.hasNext())  {
	    Node n = (Node) i.next();
	    n.setAlive(false);
	    belongsTo.nodes.remove(n);
	}
    }
    
    /**
     * Substitute the class contained in this instance node. 
     * @param icl
     * @throws ExceptionGarveren
     */
    public void substituteClass(Class icl) throws ExceptionGarveren {
	// Null and dead arguments are rejected before the native substitution is attempted.
	if (icl == null) throw new ExceptionUsage("Argument is null");
	if (!icl.isAlive()) throw new ExceptionArgumentNotAlive();

	if (HAPI.nativeHAPI.hNodeSubstituteClass(thisPeer(), icl.modelPeer) != 0)
	    ExceptionGarveren.throwException();

	// After substitution the new class may expose outputs that have no wrapper yet.
	int classOutputs = HAPI.nativeHAPI.hClassGetOutputs(icl.modelPeer);
	if (classOutputs == 0) ExceptionGarveren.throwException();
	Class n = getHomeClass();
	int classOutput;

	for (int i = 0; ((classOutput = HAPI.nativeHAPI.hListGetItem(classOutputs,
							i)) !=
		     0); i++) {
	    int output = HAPI.nativeHAPI.hNodeGetOutput(nodePeer, classOutput);
	    if (output == 0) ExceptionGarveren.throwException();
	    // A wrapper is created only for outputs that lack a backpointer, so existing output
	    // wrappers are kept and not duplicated.
	    if (HAPI.nativeHAPI.hNodeGetBackpointer(output) == null)
		n.createNode(output);
	}
    }
}
