package COM.garveren.HAPI;

/**
 * Class representing the <i>uniform</i> distribution.
 * <p>
 * The uniform distribution constructor takes two parameters: a
 * <i>lower bound</i> and an <i>upper bound</i> for the random variable.
 * <p>
 * <pre>
 *
 * Input parameters are normally
 *   1) Two objects of a class derived from {@link Expression
 *      Expression}
 *
 * or
 *
 *   1) An {@link ExpressionList ExpressionList} object with two
 *      operands. The first operand is interpreted as the lower
 *      bound, and the second operand is interpreted as the upper
 *      bound.
 *
 * </pre>
 * <p>
 */
public class UniformDistribution extends CompositeExpression {

    ////////////////////////////////////////////////////////////////////////
    // Constructors                                                       //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Standard constructor. The first operand is taken as the lower
     * bound and the second operand is taken as the upper bound of the
     * distribution.
     *
     * @param operand1 The first operand.
     * @param operand2 The second operand.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    UniformDistribution (
        Expression operand1,
        Expression operand2)
	throws ExceptionGarveren
    {
        // The first operand is the lower bound and the second the upper.
        super (operand1, operand2, H_OPERATOR_UNIFORM);
    }
    // UniformDistribution (Expression, Expression)

    /**
     * Standard constructor.  The first operand is taken as the lower
     * bound and the second operand is taken as the upper bound of the
     * distribution.
     * <p>
     * Another way to construct a <code>UniformDistribution</code> object is to
     * use a {@link #UniformDistribution(Expression,Expression) constructor} with
     * two in parameters of type
     * {@link Expression Expression}.
     *
     * @param operands List with two operands as parameters to this constructor.
     * The first operand is a lower bound and the second is an upper bound.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    UniformDistribution (ExpressionList operands)
	throws ExceptionGarveren
    {
        // The list must hold the lower bound first and the upper bound second.
        super (operands, H_OPERATOR_UNIFORM);
    }
    // UniformDistribution (ExpressionList)

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 65).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator ()
	throws ExceptionObjectNotAlive
    {
        // Checked first so a deleted object throws even though the result is constant.
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        return H_OPERATOR_UNIFORM;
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
     * @return A copy of this <code>UniformDistribution</code> or <code>
     * null</code> if an error occurred.
     *
     * @see Object#clone
     */
    public Object
    clone ()
    {
        // clone declares no checked exceptions, so a dead object gives null.
        if (!isAlive())
            return null;
        try {
            ExpressionList operands = getOperands();
            // Operands 0 and 1 are passed in order, so the bounds are not swapped; the copy uses
            // the two-operand constructor even when this object came from a list.
            return new UniformDistribution (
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
// class UniformDistribution
