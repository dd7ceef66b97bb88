package COM.garveren.HAPI;

/**
 * Class for Noisy-OR-gate in expressions (CPTs) of nodes.
 */
public class NoisyOrExpression extends CompositeExpression 
{
  /** 
   * Initializes a NoisyOrExpression object with an ExpressionList of 
   * parents.
   *
   * @param n an ExpressionList of parents.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public NoisyOrExpression (ExpressionList n)
    throws ExceptionGarveren
  {
    super (n, H_OPERATOR_NOISYOR);
  }


  /**
   * Method used to identify concrete functions. For logic functions
   * the operator will be noisy-or;
   *
   * @exception ExceptionObjectNotAlive Signaled if this object is no longer 
   *		alive
   */
  public int getOperator () 
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return (H_OPERATOR_NOISYOR);
  }
  

  /**
   * Method used to clone expression in an expression tree. 
   * But is also good for making 'deep' copies
   */
  public Object clone()
  { 
    if (!isAlive()) return (null);
    try {
      ExpressionList v = getOperands();
      // The clone is built over the operand list from getOperands; any failure returns null.
      return (new NoisyOrExpression (v));
    } catch (Exception e) {
      return null;
    }
  }
}
