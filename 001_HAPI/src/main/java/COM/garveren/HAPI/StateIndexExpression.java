package COM.garveren.HAPI;

/**
 * Container modelling the <code>stateindex</code> function of the Nenie language.
 */
public class StateIndexExpression extends CompositeExpression {

/**
 * Create a stateindex expression as transformation of a node expression.
 * @param node is the node used as argument list.
 */
 public StateIndexExpression(DiscreteNode node) throws ExceptionGarveren {
  // The node is wrapped in a NodeExpression so it can be used as an expression argument.
  super(new NodeExpression(node), H_OPERATOR_STATE_INDEX);
 }

/**
 * Create a stateindex expression as transformation of an expression.
 * @param argument is the expression used as argument list.
 */
 public StateIndexExpression(Expression argument) throws ExceptionGarveren {
  // Any expression is accepted here; only the DiscreteNode form guarantees a node argument.
  super(argument, H_OPERATOR_STATE_INDEX);
 }

/**
 * Create a stateindex expression as transformation of an expression list.
 * @param arguments is the expression list that this expression argument list references.
 */
 protected StateIndexExpression(ExpressionList arguments) throws ExceptionGarveren {
  super(arguments, H_OPERATOR_STATE_INDEX);
 }

/**
 * Returns H_OPERATOR_STATE_INDEX.
 */
 public int getOperator() {
  // This code must equal the one used by all constructors.
  return H_OPERATOR_STATE_INDEX;
 }

}
