package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.LinkedList;
import java.util.ListIterator;

////////////////////////////////////////////////////////////////////////////////

/**
 * Maintains information about a Bayesian network or a object-oriented
 * Bayesian network (Class).
 */

public abstract class NetworkModel  {

    // The constants specifying the different types of categories of nodes.
    protected final static int  _H_CATEGORY_ERROR		= -1;
    /**
     * These codes must match the values returned by hNodeGetCategory, because createNode switches
     * on them directly.
     */
    protected final static int  _H_CATEGORY_INSTANCE	        = 6;
    protected final static int  _H_CATEGORY_CHANCE		= 7;
    protected final static int  _H_CATEGORY_DECISION		= 8;
    protected final static int  _H_CATEGORY_UTILITY		= 9;
    protected final static int  _H_CATEGORY_FUNCTION		= 10;

    /** A category of nodes, which represents an instance of a class. */
    public final static Category H_CATEGORY_INSTANCE = new Category(_H_CATEGORY_INSTANCE);

    /** A category of nodes, which represents a random variable. */
    public final static Category H_CATEGORY_CHANCE = new Category(_H_CATEGORY_CHANCE);

    /** A category of nodes, which represents a decision alternative. */
    public final static Category H_CATEGORY_DECISION = new Category(_H_CATEGORY_DECISION);

    /** A category of nodes, which represents utility expressions. */
    public final static Category H_CATEGORY_UTILITY = new Category(_H_CATEGORY_UTILITY);
    public final static Category H_CATEGORY_FUNCTION = new Category(_H_CATEGORY_FUNCTION);

    /** An erroneous category */
    public final static Category H_CATEGORY_ERROR = new Category(_H_CATEGORY_ERROR);

    
// The constants specifying the different types of kinds of nodes.   
    protected final static int	_H_KIND_DISCRETE		= 0;
    /**
     * These values must match hNodeGetKind. The error kind is 2, not -1 as it is for categories.
     */
    protected final static int	_H_KIND_CONTINUOUS	= 1;
    protected final static int	 _H_KIND_ERROR		= 2;
    protected final static int	 _H_KIND_OTHER		= 3;

    /** A kind of nodes, which represents a discrete random variable. */
    public final static Kind H_KIND_DISCRETE = new Kind(_H_KIND_DISCRETE);

    /** A kind of nodes, which represents a continuous random variable. */
    public final static Kind H_KIND_CONTINUOUS = new Kind(_H_KIND_CONTINUOUS);

    /** An erroneous kind */
    public final static Kind H_KIND_ERROR = new Kind(_H_KIND_ERROR);
    public final static Kind H_KIND_OTHER = new Kind(_H_KIND_OTHER);


// The constants specifying different types of subkinds or states of nodes.
    protected final static int	_H_SUBTYPE_LABEL		= 30;
    /**
     * These values are matched against hNodeGetSubtype in createChanceNode and createDecisionNode.
     */
    protected final static int	_H_SUBTYPE_BOOLEAN	= 31;
    protected final static int	 _H_SUBTYPE_NUMBER	= 32;
    protected final static int	_H_SUBTYPE_INTERVAL	= 33;
    protected final static int	 _H_SUBTYPE_ERROR	= 34;
 
// The constants specifying the different byte orders.
  
    protected final static int	_H_ENDIAN_HOST		= 0;
    protected final static int	 _H_ENDIAN_BIG		= 1;
    protected final static int	  _H_ENDIAN_LITTLE	= 2;


/** The endianness appropriate for this machine. */
    public final static Endian H_ENDIAN_HOST = new Endian(_H_ENDIAN_HOST);

/**
 * The specific bytes order where the most significant bits come first, and
 * therefore have the lowest addresses.
 * @see             #H_ENDIAN_HOST
 */
    public final static Endian H_ENDIAN_BIG = new Endian(_H_ENDIAN_BIG);

/**
 * The specific bytes order where the most significant bits come last, and
 * therefore have the highest addresses.
 * @see             #H_ENDIAN_HOST
 */
    public final static Endian H_ENDIAN_LITTLE = new Endian(_H_ENDIAN_LITTLE);

    /**
     * 
     * {@link Constraint}
     */
    protected final static int	_H_CONSTRAINT_NONE				= 100;
    /**
     * Constraint codes run in sequence from 100 to 107; compareTo orders constraints by this
     * value.
     */
    protected final static int	_H_CONSTRAINT_EDGE_REQUIRED		= 101;
    protected final static int	_H_CONSTRAINT_FORWARD_EDGE_REQUIRED	= 102;
    protected final static int	_H_CONSTRAINT_BACKWARD_EDGE_REQUIRED	= 103;
    protected final static int	_H_CONSTRAINT_EDGE_FORBIDDEN		= 104;
    protected final static int	_H_CONSTRAINT_FORWARD_EDGE_FORBIDDEN	= 105;
    protected final static int	_H_CONSTRAINT_BACKWARD_EDGE_FORBIDDEN	= 106;
    protected final static int	_H_CONSTRAINT_ERROR			= 107;
  
    public final static Constraint H_CONSTRAINT_NONE = new Constraint(_H_CONSTRAINT_NONE);

    /**
     * Constraint specifying that an edge must be present in a graph
     * between the two nodes associated with the other pole.  Whether
     * the edge is in (i.e. the direction of the edge) the solution
     * is left to a learning algorithm.
     */
    public final static Constraint H_CONSTRAINT_EDGE_REQUIRED = new Constraint(_H_CONSTRAINT_EDGE_REQUIRED);

    /**
     * Constraint specifying that an edge must be present in a graph
     * between the two nodes associated with the other pole and
     * directed from the node associated with this pole. 
     */
    public final static Constraint H_CONSTRAINT_FORWARD_EDGE_REQUIRED = new Constraint(_H_CONSTRAINT_FORWARD_EDGE_REQUIRED);

    /**
     * Constraint specifying that an edge must be present in a graph
     * between the two nodes associated with the other pole and
     * directed towards the node associated with this pole. 
     */
    public final static Constraint H_CONSTRAINT_BACKWARD_EDGE_REQUIRED = new Constraint(_H_CONSTRAINT_BACKWARD_EDGE_REQUIRED);

    /**
     * Constraint specifying that an edge must not be present in a graph
     * between the two nodes associated with the other pole.  This
     * forbidden edge may be used when removing an edge between two
     * nodes in the graph is desired, but still it is desired to ensure
     * that the edge will not be reintroduced by (for example) a
     * structural learning algorithm.
     */
    public final static Constraint H_CONSTRAINT_EDGE_FORBIDDEN = new Constraint(_H_CONSTRAINT_EDGE_FORBIDDEN);

    /**
     * Constraint specifying that an edge must not be present in a graph
     * that points from the node associated with this pole to the node
     * associated with the other pole.
     */
    public final static Constraint H_CONSTRAINT_FORWARD_EDGE_FORBIDDEN = new Constraint(_H_CONSTRAINT_FORWARD_EDGE_FORBIDDEN);

    /**
     * Constraint specifying that an edge must not be present in a graph
     * that points from the node associated with the other pole to the
     * node associated with this pole.
     */
    public final static Constraint H_CONSTRAINT_BACKWARD_EDGE_FORBIDDEN = new Constraint(_H_CONSTRAINT_BACKWARD_EDGE_FORBIDDEN);

    /** An erroneous constraint. */
    public final static Constraint H_CONSTRAINT_ERROR = new Constraint(_H_CONSTRAINT_ERROR);

// A pointer that points to a struct Network in the HAPI-Garveren library.
    protected int		modelPeer		= 0;
// Stored by a client to connect arbitrary data to this object.
    protected Object		userData		= null;
// The nodes contained in this Network.
    protected NodeList            nodes  = new NodeList();
// The absolute name of the file to which the log information is written.  
    private String        	logFile = null;

////////////////////////////////////////////////////////////////////////////////
/**
 * Destroy this network.  The network and its parts will not exist
 * after the call.
 *
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @see		Domain#Domain()
 */
    public abstract void delete() throws ExceptionGarveren;

////////////////////////////////////////////////////////////////////////////////
/**  
 * Get the information stored about the network using this method. 
 * This information is the value of the described key.  
 * 
 * @param 	key
 * 			A key identifies the returned information.
 * @exception   ExceptionGarveren
 * 			An error was detected during the call.
 * @return	 	The information as a string.
 * @see		#setAttribute(String,String)
 */
    public String getAttribute(String key) throws ExceptionGarveren {
	// Every dual method in this class chooses the Domain or the Class native call with instanceof;
	// any other subclass takes the Class branch.
	String ret;
	if (this instanceof Domain)
	    ret = HAPI.nativeHAPI.hDomainGetAttribute(thisPeer(), key);
	else
	    ret = HAPI.nativeHAPI.hClassGetAttribute(thisPeer(), key);
	// A null result is reported as an error, so a missing key throws instead of returning null.
	if (ret == null)
	    ExceptionGarveren.throwException();
	return ret;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Get a list of all attributes attached to the network. 
 *
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @return		A list of all attributes.
 * @see			Attribute
 * @see			#getAttribute(String)
 */
    public LinkedList getAttributes() throws ExceptionGarveren {
	LinkedList l = new LinkedList();
	int peer;
	if (this instanceof Domain)
	    peer = HAPI.nativeHAPI.hDomainGetFirstAttribute(thisPeer());
	else
	    peer = HAPI.nativeHAPI.hClassGetFirstAttribute(thisPeer());
	// The native attributes are walked as a linked list until a 0 peer is reached. An existing
	// Java wrapper is reused through its backpointer; otherwise a new one is made.
	for (; peer != 0; peer = HAPI.nativeHAPI.hAttributeGetNext(peer)) {
	    Attribute a = (Attribute) HAPI.nativeHAPI.hAttributeGetBackpointer(peer);
	    if (a != null)
		l.add(a);
	    else
		l.add(Attribute.createAttributeList(peer).getFirst());
	}
	// The iteration status is checked only once, after the loop, so an error part way through is
	// reported after the partial list has been built.
	ExceptionGarveren.throwException();
	return l;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Generate tables for all the nodes of this Domain or Class.
 *
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 */
    public void generateTables() throws ExceptionGarveren {
	if (this instanceof Domain)
	    ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainGenerateTables(thisPeer()));
	else
	    ExceptionGarveren.throwException(HAPI.nativeHAPI.hClassGenerateTables(thisPeer()));
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Get the name of the file associated with this NetworkModel.
 *
 * @return		The name of the file.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @see		#saveAsNet(String)
 */
    public String getFileName() throws ExceptionGarveren {
	String ret;
	if (this instanceof Domain)
	    ret = HAPI.nativeHAPI.hDomainGetFileName(thisPeer());
	else
	    ret = HAPI.nativeHAPI.hClassGetFileName(thisPeer());
	if (ret == null)
	    ExceptionGarveren.throwException();
	return ret;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Get the nodes in this network.  The result is a copy of the
 * <code>NodeList</code> of this network; changing it does not
 * change the network.
 *
 * @return	The nodes.
 * @exception	ExceptionObjectNotAlive
 *			The object has already been deleted.
 * @see		#getNodeByName(String)
 * @see		Domain#getNodeByName
 * @see         Class#getNodeByName
 */
    public NodeList getNodes() throws ExceptionObjectNotAlive {
	if (!isAlive())
	    throw new ExceptionObjectNotAlive();
	// A clone is returned, so callers cannot change the cached node list.
	return (NodeList) nodes.clone(); 
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Get a <code>Node</code> of this network by name.
 *
 * @param	name
 *			The name of the node to return.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @return	The node if the network contains a node with the
 *			given name, otherwise <code>null</code>.
 * @see		#getNodes()
 * @see		Domain#getNodeByName
 * @see         Class#getNodeByName
 */
    public Node getNodeByName(String name) throws ExceptionGarveren {
	int ret;
	if (this instanceof Domain)
	    ret = HAPI.nativeHAPI.hDomainGetNodeByName(thisPeer(), name);
	else
	    ret = HAPI.nativeHAPI.hClassGetNodeByName(thisPeer(), name);
	// A 0 result either means no node has that name or an error. throwException() decides which;
	// for a name that is not found it must return without throwing for null to be returned.
	if (ret != 0)
	    return (Node) HAPI.nativeHAPI.hNodeGetBackpointer(ret);
	else
	    ExceptionGarveren.throwException();
	return null;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Get the default size of the nodes when displayed graphically.
 *
 * @return	The default size as a <code>Point2D</code>.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @see		#setNodeSize(Point2D)
 * @see		Node
 */
    public Point2D getNodeSize() throws ExceptionGarveren {
	int thisPeer_ = thisPeer();
	int x, y;
	if (this instanceof Domain) {
	    x = HAPI.nativeHAPI.hDomainGetNodeWidth(thisPeer_);
	    // The width is checked before the height is read, so a stale error cannot hide behind the
	    // second call.
	    ExceptionGarveren.throwException();
	    y = HAPI.nativeHAPI.hDomainGetNodeHeight(thisPeer_);
	} else {
	    x = HAPI.nativeHAPI.hClassGetNodeWidth(thisPeer_);
	    ExceptionGarveren.throwException();
	    y = HAPI.nativeHAPI.hClassGetNodeHeight(thisPeer_);
	}
	ExceptionGarveren.throwException();
	// Both dimensions are integers widened to double; setNodeSize truncates them back, for example
	// 12.9 becomes 12.
	return new Point2D.Double(x, y);
    }
////////////////////////////////////////////////////////////////////////////////
/**
 * Store information about the network. This is a key, value pair.
 *
 * @param	key
 *			The key for the information.
 * @param	value
 *			The value of the information.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @see		#getAttribute(String)
 */
    public void setAttribute(String key, String value) throws ExceptionGarveren {
      if (this instanceof Domain)
	  ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetAttribute(thisPeer(), key, value));
      else
	  ExceptionGarveren.throwException(HAPI.nativeHAPI.hClassSetAttribute(thisPeer(), key, value));
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Open the log file for the network and optionally turn appending output in
 * the log file on.
 *
 * @param	filename
 *			The name of the log file.
 * @param	append	Set this value to <CODE>true</CODE>, if you want
 *			to append output in the log file.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @see		#closeLogFile()
 */
    public void openLogFile(String filename, boolean append)
	throws ExceptionGarveren {
      if (this instanceof Domain)
	  ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetLogFile(thisPeer(), filename, append));
      else
	  ExceptionGarveren.throwException(HAPI.nativeHAPI.hClassSetLogFile(thisPeer(), filename, append));
      // The absolute path is recorded only after the native call succeeds, so a failed open leaves
      // the previous value in place.
      logFile = new File(filename).getAbsolutePath();
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Open the log file for the network without appending to it.
 *
 * @param	filename
 *			The name of the log file.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @see		#closeLogFile()
 */
    public void openLogFile(String filename) throws ExceptionGarveren {
	openLogFile(filename, false);
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Close the log file if one has been opened.
 *
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @see		#openLogFile(String)
 * @see		#openLogFile(String,boolean)
 */
    public void closeLogFile() throws ExceptionGarveren {
      if (this instanceof Domain)
	  ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetLogFile(thisPeer(), null, true));
      else
	  ExceptionGarveren.throwException(HAPI.nativeHAPI.hClassSetLogFile(thisPeer(), null, true));
	// The log file name is cleared only if closing succeeded.
	logFile = null;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Get the absolute name of the log file currently opened.
 *
 * @exception	ExceptionObjectNotAlive
 *			The object is already destroyed.
 * @see		#openLogFile(String)
 * @see		#openLogFile(String,boolean)
 * @see		#closeLogFile()
 */
  public String getLogFile() throws ExceptionObjectNotAlive {
	if (!isAlive())
	    throw new ExceptionObjectNotAlive();
	return logFile;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Set a default size for the nodes when displayed graphically.
 *
 * @param	size
 *			The default size.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @exception	ExceptionUsage
 *			The <code>size</code> is <code>null</code>.
 * @see		#getNodeSize()
 * @see		Node
 */
    public void setNodeSize(Point2D size) throws ExceptionGarveren {
	if (size == null)
	    throw new ExceptionUsage("Argument is 'null'");
	if (this instanceof Domain)
	    ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetNodeSize(thisPeer(), (int) size.getX(), (int) size.getY()));
	else
	    ExceptionGarveren.throwException(HAPI.nativeHAPI.hClassSetNodeSize(thisPeer(), (int) size.getX(), (int) size.getY()));
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Get the data that a client has stored in this object for its own purpose. 
 *
 * @exception	ExceptionObjectNotAlive
 *			The object is already destroyed.
 * @return		Return the Object that a client has stored in this object.
 * @see		#setUserData(Object)
 */
    public Object getUserData() throws ExceptionObjectNotAlive {
	if (!isAlive())
	    throw new ExceptionObjectNotAlive();
	return userData;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Set data that a client wants to save.  This data can be retrieved
 * using <code>getUserData()</code>.
 *
 * @param	userData
 *			The data to save or <code>null</code> to erase the data.
 * @exception	ExceptionObjectNotAlive
 *			The object is already destroyed.
 * @see		#getUserData()
 */
    public void setUserData(Object userData) throws ExceptionGarveren {
	if (!isAlive())
	    throw new ExceptionObjectNotAlive();
	this.userData = userData;
    }

// Create a decision node of actual implicit type using the node.
    private Node createDecisionNode(int nodePeer) throws ExceptionGarveren {
	int kind = HAPI.nativeHAPI.hNodeGetKind(nodePeer);
	switch(kind) {
	case _H_KIND_DISCRETE:
	    switch (HAPI.nativeHAPI.hNodeGetSubtype(nodePeer)) {
	    case _H_SUBTYPE_LABEL:
		return new LabelledDDNode(this, nodePeer);
	    case _H_SUBTYPE_BOOLEAN:
		return new BooleanDDNode(this, nodePeer);
	    case _H_SUBTYPE_NUMBER: 
		return new NumberedDDNode(this, nodePeer);
	    case _H_SUBTYPE_INTERVAL:
		return new IntervalDDNode(this, nodePeer);
	    default:
		break;
	    }
	    break;
	default:
	    break;
	}
	ExceptionGarveren.throwException();
	// If throwException() finds no pending native error, ExceptionError is thrown, so this method
	// never returns null.
	throw new ExceptionError();
    }

// Create a chance node of actual implicit type using the node.
    private Node createChanceNode(int nodePeer) throws ExceptionGarveren {
	int kind = HAPI.nativeHAPI.hNodeGetKind(nodePeer);
	switch(kind) {
	case _H_KIND_DISCRETE:
	    switch (HAPI.nativeHAPI.hNodeGetSubtype(nodePeer)) {
	    case _H_SUBTYPE_LABEL:
		return new LabelledDCNode(this, nodePeer);
	    case _H_SUBTYPE_BOOLEAN:
		return new BooleanDCNode(this, nodePeer);
	    case _H_SUBTYPE_NUMBER: 
		return new NumberedDCNode(this, nodePeer);
	    case _H_SUBTYPE_INTERVAL:
		return new IntervalDCNode(this, nodePeer);
	    default:
		break;
	    }
	    break;
	// Continuous chance nodes have no subtype, so they are created directly.
	case _H_KIND_CONTINUOUS:
	    return new ContinuousChanceNode(this, nodePeer);
	default:
	    break;
	}
	ExceptionGarveren.throwException();
	throw new ExceptionError();
    }

// Create an object of actual type using the node.
    protected Node createNode(int nodePeer) throws ExceptionGarveren {
	// A dead network returns null instead of throwing.
	if (!isAlive())
	    return null;
	int category = HAPI.nativeHAPI.hNodeGetCategory(nodePeer);
	switch (category) {
	case _H_CATEGORY_INSTANCE:
	    // The cast assumes that instance nodes occur only in a Class; in a Domain it would throw
	    // ClassCastException.
	    return new InstanceNode((Class)this, nodePeer);
	case _H_CATEGORY_CHANCE:
	    return createChanceNode(nodePeer);
	case _H_CATEGORY_DECISION:
	    return createDecisionNode(nodePeer);
	case _H_CATEGORY_UTILITY:
	    return new UtilityNode(this, nodePeer);
	case _H_CATEGORY_FUNCTION:
	    switch (HAPI.nativeHAPI.hNodeGetKind(nodePeer) == _H_KIND_DISCRETE ? HAPI.nativeHAPI.hNodeGetSubtype(nodePeer) : -1) {
	    case _H_SUBTYPE_LABEL:
		return new LabelledDFNode(this, nodePeer);
	    case _H_SUBTYPE_BOOLEAN:
		return new BooleanDFNode(this, nodePeer);
	    case _H_SUBTYPE_NUMBER:
		return new NumberedDFNode(this, nodePeer);
	    case _H_SUBTYPE_INTERVAL:
		return new IntervalDFNode(this, nodePeer);
	    default:
		return new FunctionNode(this, nodePeer);
	    }
	default:
	    break;
	}
	ExceptionGarveren.throwException();
	throw new ExceptionError();
    }

// Create node objects for all nodes of this network.
    protected void createNodes() throws ExceptionGarveren {
	// The cache is cleared first, so a repeated call does not duplicate entries; the node
	// constructors are relied on to add themselves to nodes.
	nodes.clear();
	int nodePeer;
	if (this instanceof Domain)
	    nodePeer = HAPI.nativeHAPI.hDomainGetFirstNode(modelPeer);
	else
	    nodePeer = HAPI.nativeHAPI.hClassGetFirstNode(modelPeer);
	while (nodePeer != 0) {
	    createNode(nodePeer);
	    nodePeer = HAPI.nativeHAPI.hNodeGetNext(nodePeer);
	}
	ExceptionGarveren.throwException();
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Save the network in a file using a specific format known as 'NET'.
 *
 * @param	filename
 *			Name of the file, which the system will write into.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @exception	ExceptionUsage
 *			The <CODE>filename</CODE> is <CODE>null</CODE> or
 *			empty.
 */
  public void saveAsNet(String filename)
	throws ExceptionGarveren {
	// An empty filename is rejected here, before the native layer sees it.
	if (filename == null || filename.length() < 1)
	    throw new ExceptionUsage("Illegal argument");
	if (this instanceof Domain)
	    ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSaveAsNet(thisPeer(), filename));
	else
	    ExceptionGarveren.throwException(HAPI.nativeHAPI.hClassSaveAsNet(thisPeer(), filename));
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Parse node definitions and add the nodes to this network.
 *
 * @param	filename
 *			Name of the file to be parsed.
 * @param	listener
 *			A <code>ParseListener</code>, which is notified
 *			about errors during parsing.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 * @return		A list of parsed nodes.
 */
  public NodeList parseNodes(String filename, ParseListener listener)
	throws ExceptionGarveren {
	if (this instanceof Domain)
	    return new NodeList(wrapNodes(HAPI.nativeHAPI.hDomainParseNodes(thisPeer(), filename,
								  listener)));
	else
	    return new NodeList(wrapNodes(HAPI.nativeHAPI.hClassParseNodes(thisPeer(), filename,
								 listener)));
    }

// Gives each node of a native node list its Java object; gives the list back.
    private int wrapNodes(int list) throws ExceptionGarveren {
	for (int i = 0, n; list != 0 && (n = HAPI.nativeHAPI.hListGetItem(list, i)) != 0; i++)
	    createNode(n);
	return list;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Convert a list of nodes to a peer in hGrain.
 *
 * @param	nodeList
 *			A list of nodes to convert to a peer.
 * @exception	ExceptionUsage
 *			<CODE>nodeList == null</CODE>
 * @exception	ExceptionArgumentNotAlive
 *			A node of the list is not alive.
 */
  protected static int convertNodeList(NodeList nodeList) throws ExceptionGarveren {
	if (nodeList == null)
	    throw new ExceptionUsage("Argument is 'null'");
	// One extra slot holds the 0 terminator, so three nodes need a list of size four.
	int list = HAPI.nativeHAPI.hNewList(nodeList.size() + 1);
	if (list == 0)
	    ExceptionGarveren.throwException();
	/* Copy the node peers into the hGrain list, which is
	 * terminated by a 0 entry.
	 */
	int k = 0;
	for (ListIterator li = nodeList.listIterator(); li.hasNext();) {
	    Node n = (Node) li.next();
	    if (n.isAlive()) {
		HAPI.nativeHAPI.hListSetItem(list, k++, n.nodePeer);
	    } else {
		// The half-filled native list is freed before throwing, so it does not leak.
		HAPI.nativeHAPI.hListDelete(list);
		throw new ExceptionArgumentNotAlive();
	    }
	}
	HAPI.nativeHAPI.hListSetItem(list, k, 0);
	return list;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Find out if this network is alive.
 *
 * @return	Return true if the model is allocated,
 *		otherwise false.
 */
  protected boolean isAlive() {
	return modelPeer != 0;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Set if the network is alive. 
 */
  protected abstract void setAlive(boolean alive);

////////////////////////////////////////////////////////////////////////////////
/**
 * This constant indicate infinity.  It is used in expressions to
 * represented infinite intervals.
 */
  public static double INFINITY() {
	return HAPI.nativeHAPI.hINFINITY();
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Return a peer of this class and check if it is alive.
 *
 * @exception	ExceptionObjectNotAlive
 *			The object is already deleted. 
 */
  protected int thisPeer() throws ExceptionObjectNotAlive {
	// Every native call goes through this check, so a deleted network throws instead of passing a
	// 0 peer.
	if (modelPeer == 0)
	    throw new ExceptionObjectNotAlive();
	return modelPeer;
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * A category is a property of nodes and represents the kind of
 * nodes: instance, chance, decision or utility
 * 
 */
public static class Category implements Comparable {

        // The value of the category.
        protected final int value;
 
        // Construct a category of the specified type.
        protected Category(int value) {
            this.value = value;
        }

////////////////////////////////////////////////////////////////////////////////
/**
 * Compares this category to another Category.
 *
 * @param  o    A category to compare to.
 * @return      The difference between the values of the two categories;
 *              0 if they represent the same category.
 */
        public int compareTo(Object o) {
            // Subtraction is safe here because all category codes are small integers, so it cannot
            // overflow. A non-Category argument throws ClassCastException.
            return this.value - ((Category) o).value;
        }

    }


////////////////////////////////////////////////////////////////////////////////
/**
 * A kind is a property of nodes and represents what kinds of nodes:
 * discrete or continuous.   
 * 
 */
public static class Kind implements  Comparable  {

        // The value of the kind of the nodes.
        protected final int value;

        // Construct a kind of the specified type.
        protected Kind(int value) {
            this.value = value;
        }

////////////////////////////////////////////////////////////////////////////////
/**
 * Compares this kind to another kind.
 *
 * @param  o    A kind to compare to.
 * @return      The difference between the values of the two kinds;
 *              0 if they are equal.
 */
        public int compareTo(Object o) {
            return this.value - ((Kind) o).value;
        }

    }

/**
 * Endian has no compareTo; its value is only read by code that passes it to the native layer.
 */
public static class Endian  {

        protected final int value;

        // Construct an Endian of the specified type.
        protected Endian(int value) {
            this.value = value;
        }
 
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * A Constraint defined on a pair of nodes V1 and V2.  The constraint
 * specifies that either an edge must or may not be present between
 * the two (in which case the constraint is said to be <em>uni
 * directional</em>), or exactly one of the two edges which may(in
 * principle) be drawn between V1 and V2 must be present in the graph
 * (in which case the constraint is said to be <em>bi
 * directional</em>).
 *
 */
public static class Constraint implements Comparable  {

        // The value of the Constraint.
        protected final int value;

        // Construct an constraint of the specified type.
        protected Constraint(int value) {
            this.value = value;
        }

////////////////////////////////////////////////////////////////////////////////
/**
 * Compares this constraint to another Constraint.
 *
 * @param  o    A constraint to compare to.
 * @return      The difference between the values of the two constraints;
 *              0 if they are equal.  
 */
        public int compareTo(Object o) {
            // Constraint codes lie between 100 and 107, so the difference always stays within the
            // int range.
            return this.value - ((Constraint) o).value;
        }

    }

} // end of NetworkModel
////////////////////////////////////////////////////////////////////////////////
