package COM.garveren.HAPI;

/**
 * Class for not-equals-relation in expressions.
 */
public class NotEqualsExpression extends CompositeExpression 
{
  /**
   * Initializes a new NotEqualsExressionobject with two expressions.
   *
   * @param n expression as first operand.
   * @param m expression as second operand.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public NotEqualsExpression (Expression n, Expression m)
    throws ExceptionGarveren
  {
    super (n, m,  H_OPERATOR_NOT_EQUALS);
  }


  /**
   * Method used to identify concrete functions. For relational functions
   * the operator will be not equals;
   *
   * @exception ExceptionObjectNotAlive Signaled if this object is no longer 
   *		alive
   */
  public int getOperator () 
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return (H_OPERATOR_NOT_EQUALS);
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
      // Operand order is kept, which matters if the two sides differ in type.
      return (new NotEqualsExpression ((Expression)v.get(0), (Expression)v.get(1)));
    } catch (Exception e) {
      return null;
    }
  }
}
