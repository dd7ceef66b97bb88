package COM.garveren.HAPI;

/**
 * Class representing the <i>sqrt</i> operator.
 * <p>
 */
public class SqrtExpression extends CompositeExpression {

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
    SqrtExpression (Expression operand)
	throws ExceptionGarveren
    {
        super (operand, H_OPERATOR_SQRT);
    }
    // SqrtExpression ()

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 84).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator ()
	throws ExceptionObjectNotAlive
    {
        // Checked first so a deleted object throws, although the result is a constant.
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        return H_OPERATOR_SQRT;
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
     * @return A copy of this <code>SqrtExpression</code> or <code>null
     * </code> if an error occurred.
     *
     * @see Object#clone
     */
    public Object
    clone ()
    {
        // clone declares no checked exceptions, so a dead expression yields null.
        if (!isAlive())
            return null;
        try {
            ExpressionList operands = getOperands();
            // Only the first operand is carried over, matching the one-operand constructor.
            return new SqrtExpression ((Expression) operands.get (0));
        }
        catch (Exception e) {
            // Any exception raised during the copy is reported as null.
            return null;
        }
    }
    // clone ()
}
// SqrtExpression
