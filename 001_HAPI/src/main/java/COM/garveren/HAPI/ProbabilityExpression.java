package COM.garveren.HAPI;

/**
 * Container modelling the <code>p</code> function of the Nenie language.
 */
public class ProbabilityExpression extends CompositeExpression {

/**
 * Create a p expression as transformation of an expression.
 * @param expression is the expression used as args of the probability function.
 */
 public ProbabilityExpression(Expression expression) throws ExceptionGarveren {
  // The code must match getOperator.
  super(expression, H_OPERATOR_PROBABILITY);
 }

/**
 * Create a probability expression as transformation of an expression list.
 * @param arguments is the expression list used as args of the probability function.
 */
 protected ProbabilityExpression(ExpressionList arguments) throws ExceptionGarveren {
  // The list form keeps the same operator code.
  super(arguments, H_OPERATOR_PROBABILITY);
 }

/**
 * Returns H_OPERATOR_PROBABILITY.
 */
 public int getOperator() {
  return H_OPERATOR_PROBABILITY;
 }

}
