package COM.garveren.HAPI;

/**
 * Container modelling the <code>noisyor</code> discrete distribution function of the Nenie language.
 */
public class NoisyOrDistribution extends CompositeExpression {

/**
 * Create a noisy or distribution expression as transformation of an expression list.
 * @param arguments is the list of expressions used as argument list.
 */
 public NoisyOrDistribution(ExpressionList arguments) throws ExceptionGarveren {
  // The operator code must match the value returned by getOperator.
  super(arguments, H_OPERATOR_NOISYOR);
 }

/**
 * Returns 74.
 */
 public int getOperator() {
  // This code must equal the one passed to the superclass constructor.
  return H_OPERATOR_NOISYOR;
 }

}
