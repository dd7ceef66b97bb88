package COM.garveren.HAPI;

/**
 * Class representing the <i>tanh</i> operator.
 * <p>
 */
public class TanhExpression extends CompositeExpression {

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
    TanhExpression (Expression operand)
	throws ExceptionGarveren
    {
        super (operand, H_OPERATOR_TANH);
    }
    // TanhExpression ()

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 83).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator ()
	throws ExceptionObjectNotAlive
    {
        // Checked first so a deleted object throws even though the result is fixed.
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        return H_OPERATOR_TANH;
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
     * @return A copy of this <code>TanhExpression</code> or <code>null</code>
     * if an error occurred.
     *
     * @see Object#clone
     */
    public Object
    clone ()
    {
        // A dead expression yields null, since clone declares no checked exceptions.
        if (!isAlive())
            return null;
        try {
            ExpressionList operands = getOperands();
            // The copy uses only the first operand, matching the one-operand constructor.
            return new TanhExpression ((Expression) operands.get (0));
        }
        catch (Exception e) {
            // Exceptions while reading operands or creating the copy are reported as null.
            return null;
        }
    }
    // clone ()
}
// TanhExpression
