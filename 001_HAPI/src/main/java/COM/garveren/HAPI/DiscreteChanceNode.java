package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * 
 * The <code>DiscreteChanceNode</code> class represents discrete chance nodes.
 * 
 *
 */

public abstract class DiscreteChanceNode 
extends DiscreteNode  
{
  /**
   * 
   * Construct a chance node of the specified subtype in <code>belongsTo</code>.
   * 
   * @param subtype the subtype of the node.
   * 
   */
  protected DiscreteChanceNode(NetworkModel belongsTo)
    throws COM.garveren.HAPI.ExceptionGarveren
  {
    // The category is fixed to chance here; DiscreteNode fixes the kind to discrete.
    super(belongsTo, NetworkModel.H_CATEGORY_CHANCE, NetworkModel._H_SUBTYPE_LABEL);
  }


  /**
   * 
   * Construct a discrete-chance node with a given Native C HAPI
   * peer pointer and a switch for whether to clone the given node.
   * This is an internal constructor and should
   * NOT be considered part of the public HAPI API.
   * 
   */
  protected DiscreteChanceNode(NetworkModel belongsTo, int peer)
    throws COM.garveren.HAPI.ExceptionGarveren 
  {
    // Wraps an existing native peer; flag goes on to Node unchanged.
    super(belongsTo, peer);
  }


  /**
   * 
   * Convert the given discrete node into a chance node of the
   * specified subtype.
   * 
   * @param subtype the subtype of the node.
   * 
   */
  protected DiscreteChanceNode(DiscreteNode node, int subtype)
    throws COM.garveren.HAPI.ExceptionGarveren
  {super(node,NetworkModel.H_CATEGORY_CHANCE,subtype);}


  /**
   * Reference to the node table (if any) of this node.
   */
  Table nodeTable = null;

  /**
   * Returns the table of this node, created once and cached like UtilityNode's.
   */
  public Table getTable()
    throws ExceptionGarveren
  {
    if (!isAlive())
      throw new ExceptionObjectNotAlive();
    if (nodeTable == null)
      nodeTable = new Table(this);
    return nodeTable;
  }

  //--- Underlying methods --------------------------------------------------------

  @Override
  public NetworkModel.Category getCategory() {
    // Must match the category passed in both chance-creating constructors.
    return NetworkModel.H_CATEGORY_CHANCE;
  }

  /**
   * 
   * Returns <code>true</code> iff the node has an experience table.
   * 
   */
  public boolean hasExperienceTable()
    throws ExceptionGarveren {
    // A boolean cannot carry failure, so the pending error is checked afterwards.
    boolean hasTable = HAPI.nativeHAPI.hNodeHasExperienceTable(thisPeer());
    ExceptionGarveren.throwException();
    return hasTable;
  }
  
  /**
   * 
   * Returns <code>true</code> iff the node has a fading table.
   * 
   */
  public boolean hasFadingTable()
    throws ExceptionGarveren {
    // Same check order as hasExperienceTable.
    boolean hasTable = HAPI.nativeHAPI.hNodeHasFadingTable(thisPeer());
    ExceptionGarveren.throwException();
    return hasTable;
  }
  
  /**
   * 
   * Returns the fading table for this node.
   * 
   */
  public Table getFadingTable()
    throws ExceptionGarveren  
  {
    // The native table handle goes to Table.convert with no extra check here.
    return Table.convert(HAPI.nativeHAPI.hNodeGetFadingTable(thisPeer()));
  }
    
  /**
   * 
   * Returns the experience table for this node.
   * 
   */
  public Table getExperienceTable()
  	throws ExceptionGarveren  
  {
    return Table.convert(HAPI.nativeHAPI.hNodeGetExperienceTable(thisPeer()));
  }
  
  /**
   * 
   * Compute sensitivity data for the node targeting the specified state. 
   * 
   */
  public void computeSensitivityData(int targetState)
    throws ExceptionGarveren
  {
    // targetState is pruned before the native call; only the returned status is checked.
    ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeComputeSensitivityData(thisPeer(), TypePruner.pruneNative(targetState)));
  }

}
