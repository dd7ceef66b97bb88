package COM.garveren.HAPI;

/**
 * Class representing the <i>tan</i> operator.
 * <p>
 */
public class TanExpression extends CompositeExpression {

    ////////////////////////////////////////////////////////////////////////
    // Constructor                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Standard constructor.
     *
     * @param operand The operand for this expression.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    TanExpression (Expression operand)
	throws ExceptionGarveren
    {
        super (operand, H_OPERATOR_TAN);
    }
    // TanExpression ()

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 80).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator ()
	throws ExceptionObjectNotAlive
    {
        // A deleted object throws here, although the result below is constant.
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        return H_OPERATOR_TAN;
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
     * @return A copy of this <code>TanExpression</code> or <code>null</code>
     * if an error occurred.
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
            // Only the first operand is copied, as the constructor takes exactly one.
            return new TanExpression ((Expression) operands.get (0));
        }
        catch (Exception e) {
            // Any exception during the copy becomes null.
            return null;
        }
    }
    // clone ()
}
// TanExpression
