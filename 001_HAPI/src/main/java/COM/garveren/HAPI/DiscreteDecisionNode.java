package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * 
 * The <code>DiscreteDecisionNode</code> class represents discrete decision nodes.
 * 
 *
 */

public abstract class DiscreteDecisionNode 
    extends DiscreteNode {
  
//---Constructors-------------------------------------------------------

  /**
   * 
   * Constructs a decision node of the specified subtype in 
   * <code>belongsTo</code>.
   * 
   * @param belongsTo the network that owns this node.
   * @param subtype the subtype of the node.
   * @throws ExceptionGarveren
   * 
   */
  protected DiscreteDecisionNode(NetworkModel belongsTo)
      throws COM.garveren.HAPI.ExceptionGarveren
  {
    // The category is fixed to decision; DiscreteNode fixes the kind to discrete.
    super(belongsTo, NetworkModel.H_CATEGORY_DECISION, NetworkModel._H_SUBTYPE_LABEL);
  }


  /**
   * 
   * Construct a discrete decision node with a given Native C HAPI
   * peer pointer and a switch for whether to clone the given node.
   * This is an internal constructor and should
   * NOT be considered part of the public HAPI API.
   * 
   */
  protected DiscreteDecisionNode(NetworkModel belongsTo, int peer)
    throws COM.garveren.HAPI.ExceptionGarveren 
  {
    // Wraps an existing native peer; flag goes on to Node unchanged.
    super(belongsTo, peer);
  }


  /**
   * Converts an existing discrete node into a decision node of the given subtype, reusing its
   * peer.
   */
  protected DiscreteDecisionNode(DiscreteNode node, int subtype)
    throws COM.garveren.HAPI.ExceptionGarveren
  {
    super(node,NetworkModel.H_CATEGORY_DECISION,subtype);
  }


  //--- Getters/Setters -----------------------------------------------------------


  /**
   * 
   * Returns the requisite parents of this decision node.
   */
  public NodeList getRequisiteParents()
    throws ExceptionGarveren
  {
    // The native list handle is wrapped in a new NodeList with no extra check here.
    return new NodeList(HAPI.nativeHAPI.hNodeGetRequisiteParents(thisPeer()));
  }

  /**
   * 
   * Returns the requisite ancestors of this decision node.
   */
  public NodeList getRequisiteAncestors()
    throws ExceptionGarveren
  {
    // Same wrapping as getRequisiteParents.
    return new NodeList(HAPI.nativeHAPI.hNodeGetRequisiteAncestors(thisPeer()));
  }

  
  //--- Underlying methods --------------------------------------------------------

  @Override
  public NetworkModel.Category getCategory() {
    // Must match the category used by the creating constructors.
    return NetworkModel.H_CATEGORY_DECISION;
  }

  
}
