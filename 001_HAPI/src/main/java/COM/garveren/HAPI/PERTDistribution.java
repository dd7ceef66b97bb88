package COM.garveren.HAPI;

/**
 * Container modelling the <code>pert</code> function of the Nenie language.
 */
public class PERTDistribution extends CompositeExpression {

/**
 * Create a PERT distribution as transformation of four expressions.
 */
 public PERTDistribution(Expression min, Expression mode, Expression max, Expression shape) throws ExceptionGarveren {
  // This is the four-argument form with an explicit shape; it uses the same code, H_OPERATOR_PERT, as the
  // three-argument form.
  super(min, mode, max, shape, H_OPERATOR_PERT);
 }

/**
 * Create a PERT distribution as transformation of three expressions.
 */
 public PERTDistribution(Expression min, Expression mode, Expression max) throws ExceptionGarveren {
  // Without a shape, three arguments are passed and the shape is left to the native default.
  super(min, mode, max, H_OPERATOR_PERT);
 }

/**
 * Create a PERT distribution as transformation of an expression list.
 * @param arguments is the list of expressions used as argument list.
 */
 protected PERTDistribution(ExpressionList arguments) throws ExceptionGarveren {
  super(arguments, H_OPERATOR_PERT);
 }

/**
 * Returns 68.
 */
 public int getOperator() {
  // This code must equal the one used by all constructors.
  return H_OPERATOR_PERT;
 }

}
