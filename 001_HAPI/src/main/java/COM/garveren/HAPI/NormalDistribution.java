package COM.garveren.HAPI;

/**
 * Class for conditional normal (Gaussian) density.
 */
public class NormalDistribution extends CompositeExpression 
{
  /**
   * Initializes a new Normal Distriution object with parameters (i.e.
   * expessions)
   * @param n expression as first parameter to the distribution.
   * @param m expression as second parameter to the distribution.
   * @exception ExceptionGarveren Various ExceptionGarveren subclasses may 
   *		be signaled
   */
  public NormalDistribution (Expression n, Expression m)
    throws ExceptionGarveren
  {
    // n is the first operand and m the second.
    super (n, m, H_OPERATOR_NORMAL);
  }


  /**
   * Method used to identify concrete functions. For normal functions
   * the operator will be normal distribution;
   *
   * @exception ExceptionObjectNotAlive Signaled if this object is no longer 
   *		alive
   */
  public int getOperator () 
    throws ExceptionObjectNotAlive
  {
    if (!isAlive()) throw (new ExceptionObjectNotAlive ());
    return (H_OPERATOR_NORMAL);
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
      // Operand order is kept: element 0 becomes the first parameter and element 1 the second.
      return (new NormalDistribution ((Expression) v.get(0), (Expression) v.get(1)));
    } catch (Exception e) {
      return (null);
    }
  }
}
