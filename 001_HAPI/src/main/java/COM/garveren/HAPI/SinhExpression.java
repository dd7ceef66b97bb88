package COM.garveren.HAPI;

/**
 * Class representing the <i>sinh</i> operator.
 * <p>
 */
public class SinhExpression extends CompositeExpression {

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
    SinhExpression (Expression operand)
	throws ExceptionGarveren
    {
        super (operand, H_OPERATOR_SINH);
    }
    // SinhExpression ()

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 81).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator ()
	throws ExceptionObjectNotAlive
    {
        // A deleted object throws here even though the result below is fixed.
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        return H_OPERATOR_SINH;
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
     * @return A copy of this <code>SinhExpression</code> or <code>null</code>
     * if an error occurred.
     *
     * @see Object#clone
     */
    public Object
    clone ()
    {
        // A dead object gives null, because clone declares no checked exceptions.
        if (!isAlive())
            return null;
        try {
            ExpressionList operands = getOperands();
            // The copy takes only the first operand, as the constructor accepts exactly one.
            return new SinhExpression ((Expression) operands.get (0));
        }
        catch (Exception e) {
            // Exceptions while reading operands or building the copy become null.
            return null;
        }
    }
    // clone ()
}
// SinhExpression
