package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * This class represents nodes in a Bayesian network. Nodes are normally 
 * created with the <code>newNode</code> method of the NetworkModel 
 * class, and are therefore created in the same Domain as the NetworkModel.
 * Nodes hold user-defined properties like labels and names, as well as
 * the graph structure of the NetworkModel.
 *
 * In OOBNs, a node may or may not be encapsulated in a Model. Nodes in
 * a Domain are by definition never inside a Model. Nodes in a Class 
 * belong to a Model for the duration of the compilation of the Class (or
 * for the duration of the first compilation, in case of incremental
 * construction of a Class). For non-encapsulated nodes, the corresponding
 * <code>Node</code> object exists for the Class, not only for the
 * individual Instances.
 * @see		NetworkModel
 */
public class Node
{
  /**
   * The parent in the OO-hierarchy. The NetworkModel that holds this node.
   */
  protected NetworkModel belongsTo = null;
  
  /**
   * A pointer to the enclosing Model.
   */
  protected Model model = null;

  /**
   * Pointer to user set data.
   */
  protected Object userData = null;
  
  /**
   * The corresponding node in the HAPI library,
   */
  protected int nodePeer = 0;
  

  /**
   * Construct a new Node attached to a given Class or Instance object.
   *
   * @param	aHome The Class or Instance object that shall hold the node.
   * @param	aModel The owning Model.
   * @exception ExceptionArgumentNotAlive Signaled if the argument is dead
   * @exception ExceptionUsage Signaled if the argument is 'null'
   */
  protected Node (Class aHome, Class aModel) 
      throws ExceptionArgumentNotAlive,
      ExceptionUsage
  { 
    // aHome is tested for null before isAlive is called on it, so a null argument gives
    // ExceptionUsage rather than a NullPointerException.
    if (aHome == null || aModel == null)
      throw (new ExceptionUsage ("Argument is 'null'"));
    if (!(aHome.isAlive() && aModel.isAlive())) 
      throw (new ExceptionArgumentNotAlive ());
    belongsTo = aHome; 
    // The node registers itself in the home's nodes list; delete removes it from there again.
    belongsTo.nodes.add (this);
  }


  /** 
   * Constructor for internal use. Constructs an accurate representation
   * of the Node with the requested <em>Category</em> and <em>Kind</em> 
   * and attaches it to the given NetworkModel. 
   *
   * @param	aModel The NetworkModel to which the new node belongs.
   * @param	aCategory The <em>Category</em> of the new Node.
   * @param	aKind The <em>Kind</em> of the new Node.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  protected Node (NetworkModel aModel, 
		  NetworkModel.Category aCategory,
		  NetworkModel.Kind aKind)
    throws ExceptionGarveren
  {
    if (aModel == null) throw (new ExceptionUsage ("Argument is 'null'"));
    if (!aModel.isAlive()) throw (new ExceptionArgumentNotAlive());

    // Domains create the node through the domain call; any other NetworkModel goes through the
    // class call.
    if (aModel instanceof Domain)
      nodePeer = HAPI.nativeHAPI.hDomainNewNode (aModel.modelPeer,
						 aCategory.value,
						 aKind.value);
    else
      nodePeer = HAPI.nativeHAPI.hClassNewNode (aModel.modelPeer,
						aCategory.value,
						aKind.value);
    // A zero peer means the native call failed; the no-argument throwException reports the error
    // the library left behind.
    if (nodePeer == 0) ExceptionGarveren.throwException ();
    belongsTo = aModel;
    // The back-pointer lets native lookups such as hNodeGetBackpointer map the peer back to this
    // object, which NodeList, getMaster and getInstance rely on. If it fails, the exception is
    // thrown before this node is added to the nodes list.
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetBackpointer (nodePeer, this));
    belongsTo.nodes.add (this);
  }


  /**
   * Create a node as the 3-argument constructor does, then give it a subtype.
   */
  protected Node (NetworkModel aModel, NetworkModel.Category aCategory,
		  NetworkModel.Kind aKind, int subtype)
    throws ExceptionGarveren
  {
    this (aModel, aCategory, aKind);
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetSubtype (nodePeer, subtype));
  }


  /**
   * Used by the converting constructors, which take over an existing peer.
   */
  protected Node () {}


  /**
   * Create an Node instance from an already existing Node peer.
   */
  protected Node (NetworkModel aModel, int aPeer)
    throws ExceptionGarveren
  {
    if (aModel == null) throw (new ExceptionUsage ("Argument is 'null'"));
    if (!aModel.isAlive()) throw (new ExceptionArgumentNotAlive());
    // aPeer is taken as given; a zero value makes the node count as dead from the start.
    nodePeer = aPeer;
    belongsTo = aModel;
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetBackpointer (nodePeer, this));
    belongsTo.nodes.add (this);
  }


  /**
   * Add a directed edge from the given node to this node.
   *
   * @param		aParent The parent node
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void addParent (Node aParent)
    throws ExceptionGarveren
  {
    // The edge runs from aParent to this node. thisPeer rejects a dead receiver, and getNodePeer
    // rejects a null or dead parent.
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeAddParent (thisPeer (), getNodePeer (aParent)));
  }


  /**
   * Reverse an edge.
   *
   * @param	aParent The tail of the directed edge to reverse.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void reverseEdge (Node aParent)
    throws ExceptionGarveren
  {
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeReverseEdge (thisPeer (), getNodePeer (aParent)));
    // A reversed edge changes the graph, so any cached Model of either node is marked dead and
    // dropped. The next getModel then asks the library again.
    if (aParent.getModel () != null) {
      aParent.getModel().setAlive (false);
      aParent.model = null;
    }

    if (getModel () != null) {
      getModel().setAlive (false);
      model = null;
    }
  }


  /**
   * Remove the directed edge between two nodes.
   *
   * @param	aParent The tail of the directed edge to remove.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void removeParent (Node aParent)
    throws ExceptionGarveren
  {
    // This check is made explicitly because the model handling below runs before thisPeer is
    // reached.
    if (!isAlive ()) throw (new ExceptionObjectNotAlive ());

    // FEATURE: This is insufficient. We need to kill all models in the 
    // graph transitively via the cp-graph
    if (model != null && model.getNodes().contains (aParent)) { 
      // Only this node's own cached Model is invalidated, and only when it contains aParent.
      model.setAlive (false);
      model = null;
    }
    
    // The Java-side model is dropped before the native call, so it stays dropped even if the
    // removal fails.
    ExceptionGarveren.throwException 
      (HAPI.nativeHAPI.hNodeRemoveParent (thisPeer(),
					     getNodePeer(aParent)));
  }


  /**
   * Make aParent the new parent and move result to the beginning
   * of its parents.
   *
   * @param		aParent The new parent node
   * @param		aSwitchWith The old parent which will be removed.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void switchParent (Node aParent, Node aSwitchWith)
    throws ExceptionGarveren
  {
    ExceptionGarveren.throwException 
      (HAPI.nativeHAPI.hNodeSwitchParent (thisPeer(),
					     getNodePeer (aParent),
					     getNodePeer (aSwitchWith)));
  }


  /** 
   * Return a list of children as NodeList object.
   */
  public NodeList getChildren ()
    throws ExceptionGarveren
  {
    // NodeList throws if the native call returns a zero list.
    return (new NodeList (HAPI.nativeHAPI.hNodeGetChildren (thisPeer ())));
  }


  /**
   * Get the <em>Category</em> of this node.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public NetworkModel.Category getCategory ()
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());

    // Depending on the HAPI semantics implement
    return (NetworkModel.H_CATEGORY_ERROR);
  }


  /**
   * Get the <em>Kind</em> of this node.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public NetworkModel.Kind getKind ()
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());

    // Depending on the HAPI semantics implement
    return (NetworkModel.H_KIND_ERROR);
  }


  /**
   * Get the label of this node.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public String getLabel ()
    throws ExceptionGarveren
  {
    String xLabel = HAPI.nativeHAPI.hNodeGetLabel (thisPeer());    
    // A null label is passed to throwException rather than returned.
    if (xLabel == null) ExceptionGarveren.throwException ();
    return (xLabel);
  }


  /**
   * Get the name of this node.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public String getName ()
    throws ExceptionGarveren
  {
    String xName = HAPI.nativeHAPI.hNodeGetName (thisPeer ());
    // A null name is passed to throwException rather than returned.
    if (xName == null) ExceptionGarveren.throwException ();
    return (xName);
  }


  /** 
   * Get the junction tree that belongs to this node.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public JunctionTree getJunctionTree()
    throws ExceptionGarveren
  {
    int tree = HAPI.nativeHAPI.hNodeGetJunctionTree (thisPeer());
    if (tree == 0)
      ExceptionGarveren.throwException();
    // The cast means only nodes whose home is a Domain can use this method; a Class home gives
    // ClassCastException.
    return (((Domain) belongsTo).junctionTrees.findJunctionTree (tree));
  }


  /**
   * Get an <code>NodeList</code> containing the parent nodes of this node.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public NodeList getParents ()
    throws ExceptionGarveren
  {
    return (new NodeList (HAPI.nativeHAPI.hNodeGetParents (thisPeer ())));
  }


  /**
   * Get the x- and y-position of this node. Normally doesn't 
   * throw exceptions.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public Point2D getPosition()
    throws ExceptionGarveren
  {
    // y starts at 0 so that it is assigned when the first test short-circuits. A -1 from either
    // coordinate marks failure, and if x fails the y call is skipped.
    int x, y = 0;
    if ((x = HAPI.nativeHAPI.hNodeGetXCoordinate (thisPeer ())) == -1 ||
	(y = HAPI.nativeHAPI.hNodeGetYCoordinate (nodePeer)) == -1)
      ExceptionGarveren.throwException ();
    // Coordinates are stored as ints, so the point always holds whole numbers.
    return (new Point2D.Double (x, y));
  }


  /**
   * Get user data. By default, the object returned will be 'null'.
   * When you get a Node instance by getting for instance the Nodes of  
   * a Domain, you get a hold of the same Node instance each time
   * you do that.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public Object getUserData()
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return (userData);
  }


  /**
   * Test for evidence.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public boolean evidenceIsEntered ()
    throws ExceptionGarveren
  {
    boolean b = HAPI.nativeHAPI.hNodeEvidenceIsEntered (thisPeer ());
    // A boolean result cannot signal failure, so any pending native error is checked after every
    // call. The same pattern is used in the four methods below.
    ExceptionGarveren.throwException();
    return b;
  }


  /**
   * Test for evidence propagation.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public boolean evidenceIsPropagated ()
    throws ExceptionGarveren
  {
    boolean b = HAPI.nativeHAPI.hNodeEvidenceIsPropagated (thisPeer ());
    ExceptionGarveren.throwException();
    return b;
  }


  /**
   * Test for likelihood.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public boolean likelihoodIsEntered ()
    throws ExceptionGarveren
  {
    boolean b = HAPI.nativeHAPI.hNodeLikelihoodIsEntered (thisPeer ());
    ExceptionGarveren.throwException();
    return b;
  }


  /**
   * Test for likelihood propagation.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public boolean likelihoodIsPropagated ()
    throws ExceptionGarveren
  {
    boolean b = HAPI.nativeHAPI.hNodeLikelihoodIsPropagated (thisPeer ());
    ExceptionGarveren.throwException();
    return b;
  }


  /**
   * Test the need for evidence propagation.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public boolean evidenceToPropagate ()
    throws ExceptionGarveren
  {
    boolean b = HAPI.nativeHAPI.hNodeEvidenceToPropagate (thisPeer ());
    ExceptionGarveren.throwException();
    return b;
  }


  /**
   * Find and get the attribute with the given key defined for this node.
   *
   * @param	aKey A String representing the key to find.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public String getAttribute (String aKey)
    throws ExceptionGarveren
  {
    String value =  HAPI.nativeHAPI.hNodeGetAttribute (thisPeer (), aKey);
    // A null value is passed to throwException rather than returned to the caller.
    if (value == null) ExceptionGarveren.throwException ();
    return (value);
  }


  /**
   * Set the attribute with the given key.
   *
   * @param	aKey A String representing the key to set.
   * @param	aValue The new value.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void setAttribute (String aKey, String aValue)
    throws ExceptionGarveren
  {
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetAttribute (thisPeer (), aKey, aValue)); 
  }


  /**
   * Get a list of all attributes defined for this node in the form of a 
   * list of Attribute objects. 
   */
  public LinkedList getAttributes ()
    throws ExceptionGarveren
  {
    LinkedList ll = new LinkedList();
 
    // The attribute chain is walked until a zero handle.
    for (int attr = HAPI.nativeHAPI.hNodeGetFirstAttribute (thisPeer ()); attr != 0;
	 attr = HAPI.nativeHAPI.hAttributeGetNext (attr)) {
      // An existing Java wrapper is reused through the back-pointer, so repeated calls hand back
      // the same Attribute object; otherwise a new wrapper is made.
      Attribute a = (Attribute) HAPI.nativeHAPI.hAttributeGetBackpointer (attr);
      if (a != null)
	ll.add(a);
      else
	ll.add (Attribute.createAttributeList (attr).getFirst ());
    }

    // A zero handle ends the loop both at the end of the chain and on error, so the pending native
    // error is checked afterwards.
    ExceptionGarveren.throwException ();
    return (ll);
  }


  /**
   * Set the attributes for this node given by the list of Attribute objects.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void setAttributes (LinkedList aList)
    throws ExceptionGarveren
  {
    // Every element must be an Attribute, otherwise ClassCastException. An empty list sets
    // nothing.
    if (aList == null) throw (new ExceptionUsage ("Argument is 'null'"));

    Attribute a;
    for (ListIterator it = aList.listIterator(); it.hasNext();) {
      a = (Attribute) it.next();
      // Attributes are set in list order. A failure stops the loop and leaves the earlier ones
      // set.
      ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetAttribute (thisPeer(), a.getKey(), a.getValue()));
    }
  }


  /** 
   * Delete a this node.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */  
  public void delete ()
    throws ExceptionGarveren
  {
    if (!isAlive ()) throw (new ExceptionObjectNotAlive ());

    // This node's own enclosing Model is deleted first.
    if (model != null) model.delete ();
    // Any other node whose cached Model contains this node has that Model killed and dropped,
    // since it would refer to a deleted node.
    for (ListIterator it = belongsTo.getNodes().listIterator(); it.hasNext();) {
      Node referrer = (Node) it.next();
      Model modelReferrer = referrer.getModel ();
      if (modelReferrer != null && modelReferrer.getNodes().contains (this)) {
	modelReferrer.setAlive (false);
	referrer.model = null;
      }
    }

    // The Java Attribute wrappers are marked dead while the attribute chain can still be reached
    // from the peer, that is, before the native delete.
    for (int attr = HAPI.nativeHAPI.hNodeGetFirstAttribute (nodePeer); attr != 0;
	 attr = HAPI.nativeHAPI.hAttributeGetNext (attr)) {
      Attribute a = (Attribute) HAPI.nativeHAPI.hAttributeGetBackpointer (attr);
      if (a != null) a.setAlive(false);
    }

    // Errors from the attribute walk are reported before the node itself is deleted.
    ExceptionGarveren.throwException ();
    // If the native delete fails, this object stays alive and stays in the nodes list.
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeDelete (nodePeer));

    // By this point the native node is already gone; a node missing from the home's list is
    // reported as dead.
    if (!belongsTo.nodes.remove (this))
      throw (new ExceptionObjectNotAlive ());

    setAlive (false);
  }


  /**
   * Check if this node is still alive (non-deleted).
   */
  protected boolean isAlive ()
  { 
    // A node is alive exactly while its peer is non-zero.
    return (nodePeer != 0);
  }


  /**
   * Check if val is an alive Node. 
   *
   * @param val The Object to test.
   */
  protected static boolean isAlive (Node val)
  { 
    // val must not be null, or a NullPointerException follows.
    return (val.isAlive());
  }


  /**
   * Set the alive status for this object.
   *
   * @param a 'true' if you want to set this object alive, 'false'
   *          for dead.
   */
  protected void setAlive (boolean a)
  {
    // Only the alive-to-dead change has any effect; setAlive(true) does nothing. Killing a node
    // also kills its cached Model.
    if (nodePeer != 0 && !a) { // Changes status from alive to dead
      nodePeer = 0;
      if (model != null)
	model.setAlive (false);
    }
  }
   

  /**
   * Return valid Java peer or signal ExceptionObjectNotAlive.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  protected int thisPeer ()
    throws ExceptionObjectNotAlive
  {
    if (nodePeer == 0)
      throw (new ExceptionObjectNotAlive ());
    return (nodePeer);
  }


  /**
   * Return valid node peer or signal appropriate exceptions. 
   *
   * @exception ExceptionArgumentNotAlive Is signaled if the argument is dead
   * @exception ExceptionUsage Is signaled if the argument is 'null'
   */
  protected static int getNodePeer (Node aNode)
    throws ExceptionGarveren
  {
    if (aNode == null) throw (new ExceptionUsage ("Argument is 'null'"));
    // A null node gives ExceptionUsage and a dead one ExceptionArgumentNotAlive, both before any
    // native call.
    if (aNode.nodePeer == 0) throw (new ExceptionArgumentNotAlive ());
    return (aNode.nodePeer);
  }


  /**
   * Set the label of this node.
   *
   * @param aLabel The label.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void setLabel (String aLabel)
    throws ExceptionGarveren
  {
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetLabel (thisPeer(), aLabel));
  }


  /**
   * Set the name of this node.
   *
   * @param aName The name.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void setName (String aName)
    throws ExceptionGarveren
  {
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetName (thisPeer(), aName));
  }


  /**
   * Set the x- and y-position of this node. On the x- and y-axises.
   *
   * @param aPosition The 2D point.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void setPosition (Point2D aPosition)
    throws ExceptionGarveren
  {
    if (aPosition == null) throw (new ExceptionUsage ("Argument is 'null'"));
    // The casts truncate toward zero, so (3.7, -2.9) is stored as (3, -2).
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetPosition (thisPeer(), (int) aPosition.getX(), (int) aPosition.getY()));
  }


  /**
   * Set user data. This data can be any Java object
   *
   * @param aData Object data.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void setUserData(Object aData)
    throws ExceptionGarveren
  {
    if (!isAlive ()) throw (new ExceptionObjectNotAlive ());
    userData = aData;
  }


  /** 
   * Get the <code>Model</code> object that encloses this node in the context
   * of an Object oriented Bayesian Network. In the context of a
   * Domain a 'null' pointer is always returned (since nodes in a 
   * Domain never live inside an Model).
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public Model getModel ()
    throws ExceptionGarveren
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    // The Model is created lazily and cached. A zero from the library means no enclosing Model:
    // null is returned and not cached, so the next call asks again.
    if (model == null) {
      int m = HAPI.nativeHAPI.hNodeGetModel(nodePeer);
      if (m == 0)
	return null;
      model = new Model (this, m);
    }
    return (model);
  }


  /** 
   * Get the <code>Class</code> object that owns this node. If this node
   * is not a member of a Class (eg. it's a member of a Domain), 'null'
   * is returned.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public Class getHomeClass()
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    if (belongsTo instanceof Class)
      return ((Class) belongsTo);
    else
      return (null);
  }


  /** 
   * Get the <code>Domain</code> object that owns this node. If this node
   * is not a member of a Domain (eg. it's a member of a Class), 
   * 'null' is returned.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public Domain getHomeDomain()
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    if (belongsTo instanceof Domain)
      return ((Domain) belongsTo);
    else
      return (null);
  }


  /** 
   * Get the <code>Domain</code> object that owns this node.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public Domain getDomain ()
    throws ExceptionObjectNotAlive
  {
    // Same as getHomeDomain, so this returns null when the home is a Class.
    return (getHomeDomain ());
  }


  /** 
   * Get the <code>NetworkModel</code> object that owns this node, whether
   * this is a Domain or a Class.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public NetworkModel getHome ()
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return (belongsTo);
  }


  /** 
   * The edge defined by the pair of nodes is introduced or removed if
   * the status is change to, respectively, H_CONSTRAINT_EDGE_REQUIRED /
   * H_CONSTRAINT_EDGE_FORBIDDEN and H_CONSTRAINT_NONE.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public void setEdgeConstraint (Node aNode,
				 NetworkModel.Constraint aConstraint)
    throws ExceptionGarveren
  {
    // Arguments are evaluated left to right: a dead receiver fails first, then a null or dead
    // aNode, and then a null aConstraint gives NullPointerException.
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeSetEdgeConstraint (thisPeer(), getNodePeer(aNode), aConstraint.value)); 
  }


  /** 
   * Get the constraint status for the edge defined by a pair of nodes.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public NetworkModel.Constraint getEdgeConstraint(Node aNode)
    throws ExceptionGarveren
  {
    switch (HAPI.nativeHAPI.hNodeGetEdgeConstraint (thisPeer(), getNodePeer(aNode))) {
    // Native codes 100 to 107 map one-to-one onto the constraints listed. Any other value falls
    // through to throwException, and H_CONSTRAINT_NONE is returned only if that does not throw.
    case NetworkModel._H_CONSTRAINT_NONE: return (NetworkModel.H_CONSTRAINT_NONE);
    case NetworkModel._H_CONSTRAINT_EDGE_REQUIRED: return (NetworkModel.H_CONSTRAINT_EDGE_REQUIRED);
    case NetworkModel._H_CONSTRAINT_FORWARD_EDGE_REQUIRED: return (NetworkModel.H_CONSTRAINT_FORWARD_EDGE_REQUIRED);
    case NetworkModel._H_CONSTRAINT_BACKWARD_EDGE_REQUIRED: return (NetworkModel.H_CONSTRAINT_BACKWARD_EDGE_REQUIRED);
    case NetworkModel._H_CONSTRAINT_EDGE_FORBIDDEN: return (NetworkModel.H_CONSTRAINT_EDGE_FORBIDDEN);
    case NetworkModel._H_CONSTRAINT_FORWARD_EDGE_FORBIDDEN: return (NetworkModel.H_CONSTRAINT_FORWARD_EDGE_FORBIDDEN);
    case NetworkModel._H_CONSTRAINT_BACKWARD_EDGE_FORBIDDEN: return (NetworkModel.H_CONSTRAINT_BACKWARD_EDGE_FORBIDDEN);
    case NetworkModel._H_CONSTRAINT_ERROR: return (NetworkModel.H_CONSTRAINT_ERROR);
    }
    // Else
    ExceptionGarveren.throwException (); // Throw the appropriate native HAPI exception 
    // if an error code is returned from the HAPI call.
    return (NetworkModel.H_CONSTRAINT_NONE);
  }


  /**
   * Get the master node. If a null pointer is returned, then this node is not
   * an input, nor an output node.
   * @return Master node or 'null'.
   */
  public Node getMaster ()
    throws ExceptionGarveren
  {
    int n = HAPI.nativeHAPI.hNodeGetMaster (thisPeer ());
    // A zero here means the node is neither an input nor an output, so null is returned instead of
    // an error.
    if (n == 0)
      return (null);
    return ((Node) HAPI.nativeHAPI.hNodeGetBackpointer (n));
  }


  /**
   * Get the instance node. For instance nodes, the instance node is itself.
   * For input nodes, the instance node is the corresponding node in the
   * viewed instance. For output nodes, the instance node is the corresponding
   * node in the viewing instance. For other nodes 'null' is returned. 
   *
   * @return Instance node.
   */
  public Node getInstance ()
    throws ExceptionGarveren
  {
    int n = HAPI.nativeHAPI.hNodeGetInstance (thisPeer ());
    // Unlike getMaster, a zero result here is treated as an error.
    if (n == 0)
      ExceptionGarveren.throwException ();
    return ((Node) HAPI.nativeHAPI.hNodeGetBackpointer (n));
  }


  /** 
   * Convert an internal node to an output node.
   *
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public void addToOutputs ()
    throws ExceptionGarveren
  {
    int neighbour;
    // The native conversion comes first, so that the other classes already hold the new nodes when
    // their Java wrappers are made below.
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeAddToOutputs (thisPeer ()));

    // The cast means only nodes whose home is a Class can use this method.
    int list = HAPI.nativeHAPI.hCCGetMembers (((Class) belongsTo).cc.ccPeer);
    if (list == 0)
      ExceptionGarveren.throwException ();
    // The member list ends at the first zero item.
    for (int i = 0; (neighbour = HAPI.nativeHAPI.hListGetItem (list, i)) != 0; ++i) {
      Class ooc = Class.convert (neighbour);
      // The home class is skipped. In every other class, each node whose master is this node gets
      // a Java object through createNode.
      if (!ooc.equals ((Class) belongsTo)) {
	for (int n = HAPI.nativeHAPI.hClassGetFirstNode (ooc.modelPeer); n != 0; n = HAPI.nativeHAPI.hNodeGetNext (n))
	  if (HAPI.nativeHAPI.hNodeGetMaster (n) == nodePeer)
	    ooc.createNode (n);
	// Errors from the node walk are reported once per class.
	ExceptionGarveren.throwException ();
      }
    }
  }


  /**
   * Convert an output node to an internal node.
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public void removeFromOutputs ()
    throws ExceptionGarveren
  {
    // This check is explicit because nodePeer is used directly below.
    if (!isAlive ()) throw (new ExceptionObjectNotAlive ());
    int m;

    int list = HAPI.nativeHAPI.hCCGetMembers (((Class) belongsTo).cc.ccPeer);
    if (list == 0)
      ExceptionGarveren.throwException ();
    // Java objects mastered by this node in other classes are unregistered and killed before the
    // native conversion removes them.
    for (int i = 0; (m = HAPI.nativeHAPI.hListGetItem (list, i)) != 0; ++i) {
      Class ooc = Class.convert (m);
      if (!ooc.equals ((Class) belongsTo)) 
	for (ListIterator it = ooc.getNodes().listIterator(); it.hasNext();) {
	  Node n = (Node) it.next();
	  if (n.getMaster () == this) { 
	    n.belongsTo.nodes.remove (n);
	    n.setAlive (false);
	  }
	}
    }
    // If this call fails, those Java objects stay dead even though the conversion did not happen.
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeRemoveFromOutputs (nodePeer));
  }


  /**
   * Convert an internal node to an input node.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public void addToInputs()
    throws ExceptionGarveren
  {
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeAddToInputs (thisPeer ()));
  }


  /**
   * Remove input node.
   *
   * @exception ExceptionObjectNotAlive Signaled if this node is no longer 
   *		alive
   */
  public void removeFromInputs()
    throws ExceptionGarveren
  {
    ExceptionGarveren.throwException (HAPI.nativeHAPI.hNodeRemoveFromInputs (thisPeer ()));
  }


  /** 
   * Return a list of source nodes as NodeList object.
   */
  public NodeList getSource()
    throws ExceptionGarveren
  {
    return (new NodeList (HAPI.nativeHAPI.hNodeGetSource (thisPeer ())));
  }
}
