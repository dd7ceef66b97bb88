package COM.garveren.HAPI;

/**
 * Class for logic not in expressions (CPTs) of nodes.
 */
public class NotExpression extends CompositeExpression 
{
  /**
   * Initializes a new NotExressionobject with an expression.
   * @param n expression
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public NotExpression (Expression n)
    throws ExceptionGarveren
  {
    super (n, H_OPERATOR_NOT);
  }


  /**
   * Method used to identify concrete functions. For logic functions
   * the operator will be not;
   *
   * @exception ExceptionObjectNotAlive Signaled if this object is no longer 
   *		alive
   */
  public int getOperator () 
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return (H_OPERATOR_NOT);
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
      // The single operand is element 0; any failure returns null.
      return (new NotExpression ((Expression)v.get(0)));
    } catch (Exception e) {
      return null;
    }
  }
}
