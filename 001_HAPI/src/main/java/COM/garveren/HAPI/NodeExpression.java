package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * This class represents nodes as described in BNs. The class
 * is constructed with a Node object.
 */
public class NodeExpression extends Expression 
{
 /** Is something is evaluated with a certain node, it is the value. */
  protected Node value = null;


  /**
   * Construct a NodeExpression object with the value of m then
   * the object is initialized using this (expression) node.
   *
   * @param m The Node in the Bayesian network.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public NodeExpression (Node m)
    throws ExceptionGarveren
  { 
    // getNodePeer rejects a null or dead node before the native call.
    expressionPeer =  HAPI.nativeHAPI.hNodeMakeExpression (Node.getNodePeer (m));
    if (expressionPeer == 0) ExceptionGarveren.throwException ();
    // Here a non-zero result from setting the back-pointer is what counts as failure.
    if (HAPI.nativeHAPI.hExpressionSetBackpointer (expressionPeer, this) != 0) 
      ExceptionGarveren.throwException ();
    // value is stored only after the peer and the back-pointer have both been set.
    value = m;
  }


  /**
   * Returns the Node in the Bayesian network known by this
   * nodeExpression object.
   *
   * @exception ExceptionObjectNotAlive Signaled if this object is no longer 
   *		alive
   */
  public Node getValue () 
    throws ExceptionObjectNotAlive
  { 
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return value; 
  }


  /**
   * Convenience method which is identical to the getValue method.
   *
   * @exception ExceptionObjectNotAlive Signaled if this object is no longer 
   *		alive
   */
  public Node getNode () 
    throws ExceptionObjectNotAlive
  { 
    return (getValue ());
  }


  /**
   * Determines if this expression represents a node.
   *
   * @exception ExceptionObjectNotAlive Signaled if this object is no longer 
   *		alive
   */
  public boolean isNodeExpression () 
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return (true);
  }
  

  /**
   * Method used to clone expression in an expression tree. 
   * But is also good for making 'deep' copies
   */
  public Object clone()
  {
    // clone declares no exceptions, so a dead expression or any failure gives null instead.
    if (!isAlive()) return (null);
    try {
      // The clone is a new native expression for the same Node object; the node itself is not
      // copied.
      return (new NodeExpression (getNode()));
    } catch (Exception e) {
      return null;
    }
  }


  /**
   * Method used to identify concrete functions.
   *
   * @exception ExceptionObjectNotAlive Signaled if this object is no longer 
   *		alive
   */
  public int getOperator () 
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return (H_OPERATOR_NODE);
  }
}
