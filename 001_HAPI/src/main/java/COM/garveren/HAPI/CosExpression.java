package COM.garveren.HAPI;

/**
 * A cosine expression, e.g. <code>cos(N1)</code>. 
 * 
 */

public class CosExpression extends CompositeExpression {

  //---Constructors-------------------------------------------------------

  /**
   * 
   * Construct a cosine expression with the specified argument.
   * 
   * @param argument an expression
   * 
   */
  public CosExpression (Expression argument)
    throws ExceptionGarveren
  {
    // The operator code given to the superclass must equal the one getOperator returns.
    super(argument, H_OPERATOR_COS );
  }

  /**
   * 
   * Construct a cosine expression with the specified argument.
   * 
   * @param arguments a non-empty expression list containing an expression.
   * 
   */
  protected CosExpression (ExpressionList arguments)
    throws ExceptionGarveren
  {
    // The list is handed on with the same operator code as the single-argument constructor.
    super(arguments, H_OPERATOR_COS );
  }

//--- Underlying methods ---------------------------------------------------

  @Override
  public int getOperator() {
    // Must stay equal to the code passed in both constructors.
    return H_OPERATOR_COS;
  }

}
