package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
	Labelled discrete function nodes.

	This is an extension of <A HREF="../../../../com/garveren/hapi/DiscreteFunctionNode.html"><CODE>DiscreteFunctionNode</CODE></A>.
	<P>
	Discrete nodes are by default unlabelled, since it is generally faster to
	assign probabilities to unlabelled states.  Often however, it is convenient
	to assign labels to the states. A labelled node can be created by the first
	constructor below, or it can be made from an existing node by the
	public constructor taking a <CODE>DiscreteFunctionNode</CODE>.
*/
public class LabelledDFNode extends DiscreteFunctionNode {

	/**
		Creates a new discrete function node with no states or text labels.
		@param net the domain the node is made part of
		@exception ExceptionGarveren
	*/
	public LabelledDFNode(NetworkModel net) throws ExceptionGarveren {
		// Passes the labelled kind code to the parent class, which creates the native function
		// node in net.
		super(net);
		ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_LABEL));
	}

	/** Wraps an existing C node. */
	protected LabelledDFNode(NetworkModel net, int nodePeer) throws ExceptionGarveren {
		// clone is passed through to the superclass unchanged.
		super(net, nodePeer);
	}

	/**
		Creates a new discrete function node.
		@param d the node from which the new node is made
		@exception ExceptionGarveren
	*/
	public LabelledDFNode(DiscreteFunctionNode d) throws ExceptionGarveren {
		// Unlike the chance and decision variants, this accepts only a DiscreteFunctionNode as its
		// source.
		super(d, NetworkModel._H_SUBTYPE_LABEL);
	}

	/**
		Reorder and rename states.
		@param newStateNames the new names of states
		@see DiscreteNode#reorderStates
	*/
	public void reorderStates(String [] newStateNames) throws ExceptionGarveren {
			// A nonzero native status is raised as an exception.
			ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeReorderStates(thisPeer(), newStateNames));
	}

}
