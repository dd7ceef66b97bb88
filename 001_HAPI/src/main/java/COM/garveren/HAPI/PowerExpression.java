package COM.garveren.HAPI;

/**
 * Class representing the <i>power</i> operator.
 * <p>
 */
public class PowerExpression extends CompositeExpression {
    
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
    PowerExpression (Expression operand1, Expression operand2)
	throws ExceptionGarveren
    {
        // The two operands keep their order; power is not symmetric, so swapping them changes the
        // result.
        super (operand1, operand2, H_OPERATOR_POWER);
    }
    // PowerExpression ()

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 97).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator ()
	throws ExceptionObjectNotAlive
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        return H_OPERATOR_POWER;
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
     * @return A copy of this <code>PowerExpression</code> or
     * <code>null</code> if an error occurred.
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
            // Operands 0 and 1 go back in the same positions, so the copy keeps which operand
            // comes first.
            return new PowerExpression (
                (Expression) operands.get (0),
                (Expression) operands.get (1));
        }
        catch (Exception e) {
            // Failures while reading operands or creating the copy are all reported as null.
            return null;
        }
    }
    // clone ()
}
// PowerExpression
