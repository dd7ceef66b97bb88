package COM.garveren.HAPI;

////////////////////////////////////////////////////////////////////////////////
/**
 * A subclass of a composite expression, which deals with the unary negation 
 * operator (<b>-</b>).  An instance can be created
 * be passing in the expression which appears to the right the operator:
 * <pre>
 *  new NegateExpression(expression1)
 * </pre>
 *
 * @see        CompositeExpression
 */

public class NegateExpression extends CompositeExpression {

////////////////////////////////////////////////////////////////////////////////
/**
 * A constructor creates a negation 
 * operator expression from the given expression. See
 * {@link Expression} for a general explanation.
 *
 * @param  expression1
 *			The operand.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 */
public NegateExpression(Expression expression1) throws ExceptionGarveren {
	super(expression1, H_OPERATOR_NEGATE);
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Get the operator for this expression as an value defined
 * by one of the <code>O_XXX</code> labels.
 *
 * @return A value defined by one of the <code>O_XXX</code> labels.
 * @exception	ExceptionObjectNotAlive
 *			The expression has been deleted.
 */
public int getOperator()
	throws ExceptionObjectNotAlive {
	if (!isAlive())
		throw new ExceptionObjectNotAlive();
	return H_OPERATOR_NEGATE;
}
////////////////////////////////////////////////////////////////////////////////
/**
 * Create a copy of this NegateExpression. 
 *
 * @return	Return a copy of this expression.
 */

public Object clone() {
	// A deleted expression gives null, because clone() cannot throw checked exceptions.
	if (!isAlive())
		return null;
	try {
		ExpressionList list = getOperands();
		// The copy reuses the same operand object; only the negation node itself is new.
		return new NegateExpression((Expression)list.get(0));
	}
	catch (Exception e){
		return null;
        }	 
}
} // end of class NegateExpression
////////////////////////////////////////////////////////////////////////////////
