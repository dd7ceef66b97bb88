package COM.garveren.HAPI;

/**
 * Class representing the <i>minus</i> operator.
 * <p>
 */
public class SubtractExpression extends CompositeExpression {
    
    ////////////////////////////////////////////////////////////////////////
    // Constructor                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Standard constructor.
     *
     * @param operand1 The first operand of the expression.
     * @param operand2 The second operand of the expression.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    SubtractExpression (Expression operand1, Expression operand2)
	throws ExceptionGarveren
    {
        // Subtraction is not commutative, so operand1 and operand2 must stay in this order.
        super (operand1, operand2, H_OPERATOR_SUBTRACT);
    }
    // SubtractExpression ()

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 94).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator()
	throws ExceptionObjectNotAlive
    {
        // Checked first so a deleted object throws even though the result is a constant.
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        return H_OPERATOR_SUBTRACT;
    }
    // getOperator()

    ////////////////////////////////////////////////////////////////////////
    // clone                                                              //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Make an independent copy of this expression. This method creates
     * a copy of this <code>Expression</code> and returns it as a <code>
     * Object</code>.
     *
     * @return A copy of this <code>SubtractExpression</code> or <code>null
     * </code> if an error occurred.
     *
     * @see Object#clone
     */
    public Object
    clone ()
    {
        // A dead expression gives null, since clone declares no checked exceptions.
        if (!isAlive())
            return null;
        try {
            ExpressionList operands = getOperands();
            // get(0) and get(1) must be passed in this order, or the copy subtracts the other way
            // round.
            return new SubtractExpression (
                (Expression) operands.get (0),
                (Expression) operands.get (1));
        }
        catch (Exception e) {
            // Failures while reading operands or creating the copy are reported as null.
            return null;
        }
    }
    // clone ()
}
// SubtractExpression
