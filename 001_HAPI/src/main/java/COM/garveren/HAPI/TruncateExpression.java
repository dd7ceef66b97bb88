package COM.garveren.HAPI;

/**
 * Container modelling the <code>truncate</code> function of the Nenie language.
 */
public class TruncateExpression extends CompositeExpression {

/**
 * Create a truncate expression as transformation of three expressions.
 * @param low is the lower bound expression.
 * @param distribution is the distribution expression.
 * @param high is the upper bound expression.
 */
 public TruncateExpression(Expression low, Expression distribution, Expression high) throws ExceptionGarveren {
  // The distribution sits between the lower and upper bounds in the argument order.
  super(low, distribution, high, H_OPERATOR_TRUNCATE);
 }

/**
 * Create a truncate expression as transformation of two expressions.
 * @param argument1 is the first argument expression.
 * @param argument2 is the second argument expression.
 */
 public TruncateExpression(Expression argument1, Expression argument2) throws ExceptionGarveren {
  // This two-argument form also uses H_OPERATOR_TRUNCATE; which bound the extra argument stands for is decided
  // by the native side.
  super(argument1, argument2, H_OPERATOR_TRUNCATE);
 }

/**
 * Create a truncate expression as transformation of an expression list.
 * @param arguments is the expression list used as argument list.
 */
 protected TruncateExpression(ExpressionList arguments) throws ExceptionGarveren {
  super(arguments, H_OPERATOR_TRUNCATE);
 }

/**
 * Returns 75.
 */
 public int getOperator() {
  // This code must equal the one used by all constructors.
  return H_OPERATOR_TRUNCATE;
 }

}
