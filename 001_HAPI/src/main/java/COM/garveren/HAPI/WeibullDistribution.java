package COM.garveren.HAPI;

/**
 * Class representing the <i>Weibull distribution</i>.
 * <p>
 * <pre>
 * 
 * Input parameters are normally
 *   1) Two objects of a class derived from {@link Expression
 *      Expression}.
 *
 * or
 *
 *   1) An ExpressionList object with two objects of a class
 *   derived from Expression.
 * 
 * </pre>
 * <p>
 */
public class WeibullDistribution extends CompositeExpression {

    ////////////////////////////////////////////////////////////////////////
    // Constructors                                                       //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Standard constructor.
     *
     * @param operand1 The first parameter of the distribution.
     * @param operand2 The second parameter of the distribution.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    WeibullDistribution (
        Expression operand1,
        Expression operand2)
	throws ExceptionGarveren
    {
        // Operand order is kept as given.
        super (operand1, operand2, H_OPERATOR_WEIBULL);
    }
    // WeibullDistribution (Expression, Expression)

    /**
     * Standard constructor.
     * <p>
     * Another way to construct a <code>WeibullDistribution</code> object is to
     * use a
     * {@link #WeibullDistribution(Expression,Expression) constructor}
     * with two in parameters of type {@link Expression Expression}.
     *
     * @param operands A list of the operands of the distribution.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    WeibullDistribution (ExpressionList operands)
	throws ExceptionGarveren
    {
        // The list supplies the two parameters in the same order as operand1 and operand2.
        super (operands, H_OPERATOR_WEIBULL);
    }
    // WeibullDistribution (ExpressionList)

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 64).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator ()
	throws ExceptionObjectNotAlive
    {
        // Checked first so a deleted object throws even though the result is a constant.
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        return H_OPERATOR_WEIBULL;
    }
    // getOperator ()

    ////////////////////////////////////////////////////////////////////////
    // clone                                                              //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Make an independent copy of this expression. This method creates
     * a copy of this <code>Expression</code> and returns it as a <code>
     * Object</code>.
     *
     * @return A copy of this <code>WeibullDistribution</code> or <code>
     * null</code> if an error occurred.
     *
     * @see Object#clone
     */
    public Object
    clone ()
    {
        // A dead object gives null, since clone declares no checked exceptions.
        if (!isAlive())
            return null;
        try {
            ExpressionList operands = getOperands();
            // Only the first two operands are copied, in their original order, through the
            // two-operand constructor.
            return new WeibullDistribution (
                (Expression) operands.get (0),
                (Expression) operands.get (1));
        }
        catch (Exception e) {
            // Any exception while reading operands or building the copy becomes null.
            return null;
        }
    }
    // clone ()
}
// class WeibullDistribution
