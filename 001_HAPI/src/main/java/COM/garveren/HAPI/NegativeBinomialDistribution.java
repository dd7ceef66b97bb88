package COM.garveren.HAPI;

////////////////////////////////////////////////////////////////////////////////
/**
 * An expression, which represents a random variable with 
 * a negative binomial distribution.  You can retrieve
 * the two expressions that specify the parameters of the distribution.
 *
 * @see        CompositeExpression
 */
public class NegativeBinomialDistribution extends CompositeExpression {

////////////////////////////////////////////////////////////////////////////////
/**
 * The two parameter constructor creates a negative binomial distribution
 * expression from the two expressions (with numerical values) defined for
 * the first and second parameters of the negative binomial distribution.
 *
 * @param  expression1
 *			The first parameter of the distribution.
 * @param       expression2
 *                      The second parameter of the distribution.
 * @exception   ExceptionGarveren
 *			An error was detected during the call.
 * @see         Expression */
public NegativeBinomialDistribution(Expression expression1, Expression expression2)
	throws ExceptionGarveren {
	super(expression1, expression2, H_OPERATOR_NEGATIVEBINOMIAL);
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
	return H_OPERATOR_NEGATIVEBINOMIAL;
}

////////////////////////////////////////////////////////////////////////////////
/**
 * Create a copy of this NegativeBinomialDistribution. 
 *
 * @return	Return a copy of this expression.
 */

public Object clone() {
	// A deleted expression gives null, because clone() cannot throw checked exceptions.
	if (!isAlive())
		return null;
	try {
		ExpressionList list = getOperands();
		// Both parameter expressions are shared with this object, not copied.
		return new NegativeBinomialDistribution((Expression)list.get(0),(Expression)list.get(1));
	}
	catch (Exception e){
		return null;
        }
}
} // end of class NegativeBinomialDistribution
////////////////////////////////////////////////////////////////////////////////
