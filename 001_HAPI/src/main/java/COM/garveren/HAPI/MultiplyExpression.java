package COM.garveren.HAPI;

////////////////////////////////////////////////////////////////////////////////
/**
 * A subclass of a composite expression, which deals with multiplication
 * operator (<b>*</b>).  An instance can be created
 * be passing in the two expressions which appear to the left and to the right
 * the operator:
 * <pre>
 *  new MultiplyExpression(expression1, expression2)
 * </pre>
 *
 * @see        CompositeExpression
 */

public class MultiplyExpression extends CompositeExpression {

////////////////////////////////////////////////////////////////////////////////
/**
 * The two parameter constructor creates a binary multiplication operator
 * expression from the two expressions. See
 * {@link Expression} for a general explanation.
 *
 * @param  expression1
 *			The left operand.
 * @param  expression2
 *			The right operand.
 * @exception	ExceptionGarveren
 *			An error was detected during the call.
 */
public MultiplyExpression(Expression expression1, Expression expression2)
	throws ExceptionGarveren {
	super(expression1, expression2, H_OPERATOR_MULTIPLY);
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
	return H_OPERATOR_MULTIPLY;
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Create a copy of this MultiplyExpression. 
 *
 * @return	Return a copy of this expression.
 */
public Object clone() {
	// clone() cannot throw the checked exceptions, so a deleted expression or any failure yields
	// null instead.
	if (!isAlive())
		return null;
	try {
		ExpressionList list = getOperands();
		// The copy shares the operand objects with this expression; only the multiplication node
		// itself is new.
		return new MultiplyExpression((Expression)list.get(0),(Expression)list.get(1));
	}
	catch (Exception e){
		return null;
        }
}
} // end of class MultiplyExpression
////////////////////////////////////////////////////////////////////////////////
