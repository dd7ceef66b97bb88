package COM.garveren.HAPI;

/**
 * A division expression.
 * 
 *
 */

public class DivideExpression extends CompositeExpression {

  //---Constructors-------------------------------------------------------

  /**
   * 
   * Construct a division expression.
   * 
   * @param nominator an expression
   * @param denominator an expression
   * 
   */
  public DivideExpression (Expression nominator, Expression denominator)
    throws ExceptionGarveren
  {
    // Argument order matters: the nominator comes first and the denominator second.
    super(nominator,denominator, H_OPERATOR_DIVIDE );
  }

  /**
   * 
   * Construct a division expression.
   * 
   * @param arguments a non-empty expression list containing expressions.
   * 
   */
  protected DivideExpression (ExpressionList arguments)
    throws ExceptionGarveren
  {
    // The list form uses the same operator code as the two-argument form.
    super(arguments, H_OPERATOR_DIVIDE);
  }

  /**
   * Must stay equal to the code passed in both constructors.
   */
  @Override
  public int getOperator() { return H_OPERATOR_DIVIDE; }

}
