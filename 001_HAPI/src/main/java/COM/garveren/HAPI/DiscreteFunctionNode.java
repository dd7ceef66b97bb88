package COM.garveren.HAPI;

/**
 * 
 * The <code>DiscreteFunctionNode</code> class represents discrete function nodes.
 * 
 *
 */

public abstract class DiscreteFunctionNode 
extends DiscreteNode  
{
  /**
   * 
   * Construct a function node of the specified subtype in <code>belongsTo</code>.
   * 
   * @param subtype the subtype of the node.
   * 
   */
  protected DiscreteFunctionNode(NetworkModel belongsTo)
    throws COM.garveren.HAPI.ExceptionGarveren
  {
    // The category is fixed to function; DiscreteNode fixes the kind to discrete.
    super(belongsTo, NetworkModel.H_CATEGORY_FUNCTION, NetworkModel._H_SUBTYPE_LABEL);
  }


  /**
   * 
   * Construct a function node with a given Native C HAPI
   * peer pointer and a switch for whether to clone the given node.
   * This is an internal constructor and should
   * NOT be considered part of the public HAPI API.
   * 
   */
  protected DiscreteFunctionNode(NetworkModel belongsTo, int peer)
    throws COM.garveren.HAPI.ExceptionGarveren 
  {
    // Wraps an existing native peer; flag goes on to Node unchanged.
    super(belongsTo, peer);
  }


  /**
   * 
   * Convert the given node into a function node of the specified subtype.
   * 
   * @param subtype the subtype of the node.
   * 
   */
  protected DiscreteFunctionNode(DiscreteNode node, int subtype)
    throws COM.garveren.HAPI.ExceptionGarveren
  {super(node,NetworkModel.H_CATEGORY_FUNCTION,subtype);}


  //--- Underlying methods --------------------------------------------------------

  @Override
  public NetworkModel.Category getCategory() {
    // Must match the category used by the creating and converting constructors.
    return NetworkModel.H_CATEGORY_FUNCTION;
  }

}
