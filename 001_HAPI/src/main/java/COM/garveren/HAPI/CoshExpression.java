package COM.garveren.HAPI;

/**
 * A cosine hyperbolicus expression, e.g. <code>cosh(N1)</code>.
 *
 */

public class CoshExpression extends CompositeExpression {

  //---Constructors-------------------------------------------------------

  /**
   * 
   * Construct a cosine hyperbolicus expression with the specified argument.
   * 
   * @param argument an expression
   * 
   */
  public CoshExpression (Expression argument)
    throws ExceptionGarveren
  {
    // The operator code given to the superclass must equal the one getOperator returns.
    super(argument, H_OPERATOR_COSH );
  }

  /**
   * 
   * Construct a cosine hyperbolicus expression with the specified argument.
   * 
   * @param arguments a non-empty expression list containing an expression.
   * 
   */
  protected CoshExpression (ExpressionList arguments)
    throws ExceptionGarveren
  {
    // The list form uses the same operator code as the single-argument form.
    super(arguments, H_OPERATOR_COSH );
  }

//--- Underlying methods ---------------------------------------------------

  @Override
  public int getOperator() {
    // Must stay equal to the code passed in both constructors.
    return H_OPERATOR_COSH;
  }

}
