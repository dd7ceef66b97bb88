package COM.garveren.HAPI;

/**
 * A distribution composite expression. 
 * 
 */

public class DistributionDistribution extends CompositeExpression {

  //---Constructors-------------------------------------------------------

  /**
   * 
   * Construct a distribution expression with the specified arguments.
   * 
   * @param arguments a non-empty expression list 
   * 
   */
  public DistributionDistribution (ExpressionList arguments)
    throws ExceptionGarveren
  {
    // The operator code given to the superclass must equal the one getOperator returns.
    super(arguments, H_OPERATOR_DISTRIBUTION );
  }

//--- Underlying methods ---------------------------------------------------

  @Override
  public int getOperator() {
    // Must stay equal to the code passed in the constructor.
    return H_OPERATOR_DISTRIBUTION;
  }

}
