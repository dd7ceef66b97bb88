package COM.garveren.HAPI;

/**
 * Container modelling the <code>triangular</code> function of the Nenie language.
 */
public class TriangularDistribution extends CompositeExpression {

/**
 * Create a Triangular distribution as transformation of an expression.
 */
 public TriangularDistribution(Expression min, Expression mode, Expression max) throws ExceptionGarveren {
  // The arguments are given in the order min, mode, max.
  super(min, mode, max, H_OPERATOR_TRIANGULAR);
 }

/**
 * Create a Triangular distribution as transformation of an expression list.
 * @param arguments is the list of expressions used as argument list.
 */
 protected TriangularDistribution(ExpressionList arguments) throws ExceptionGarveren {
  super(arguments, H_OPERATOR_TRIANGULAR);
 }

/**
 * Returns H_OPERATOR_TRIANGULAR.
 */
 public int getOperator() {
  // This code must equal the one used by both constructors.
  return H_OPERATOR_TRIANGULAR;
 }

}
