package COM.garveren.HAPI;

/**
 * Class representing the <i>Poisson distribution</i>.
 * <p>
 * The Poisson distribution constructor takes the rate parameter as input.
 * <p>
 * <pre>
 *
 * Input parameters are normally
 *   1) An object of a class derived from {@link Expression
 *      Expression}
 *
 * or
 *
 *   1) An {@link ExpressionList ExpressionList} object containing
 *   one object of a class derived from {@link Expression
 *   Expression} which is interpreted as the rate parameter.
 *
 * </pre>
 * <p>
 */
public class PoissonDistribution extends CompositeExpression {

    ////////////////////////////////////////////////////////////////////////
    // Constructors                                                       //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Standard constructor.
     *
     * @param operand The parameter for the rate.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    PoissonDistribution (Expression operand)
	throws ExceptionGarveren
    {
        super (operand, H_OPERATOR_POISSON);
    }
    // PoissonDistribution (Expression)

    /**
     * Standard constructor.
     * <p>
     * Another way to construct an <code>PoissonDistribution</code> object
     * is to use a
     * {@link #PoissonDistribution(Expression) constructor} with one
     * in parameter of type {@link Expression Expression}.
     *
     * @param operands The parameter list where the first operand is
     *                 the rate parameter.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    PoissonDistribution (ExpressionList operands)
	throws ExceptionGarveren
    {
        // The first operand of the list is taken as the rate parameter.
        super (operands, H_OPERATOR_POISSON);
    }
    // PoissonDistribution (ExpressionList)

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 67).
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

        return H_OPERATOR_POISSON;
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
     * @return A copy of this <code>PoissonDistribution</code> or
     * <code>null</code> if an error occurred.
     *
     * @see Object#clone
     */
    public Object
    clone ()
    {
        // Dead objects give null, since clone declares no checked exceptions.
        if (!isAlive())
            return null;
        try {
            ExpressionList operands = getOperands();
            // Only the first operand is copied, through the single-expression constructor, even
            // when this object was built from a list.
            return new PoissonDistribution ((Expression) operands.get (0));
        }
        catch (Exception e) {
            // Any exception while reading operands or building the copy becomes null.
            return null;
        }
    }
    // clone ()
}
// class PoissonDistribution
