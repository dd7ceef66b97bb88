package COM.garveren.HAPI;

/**
 * Class representing the <i>or</i> operator. This class corresponds to
 * the <code>OR</code> expression.
 * <p>
 *
 */
public class OrExpression extends CompositeExpression {
    
    ////////////////////////////////////////////////////////////////////////
    // Constructor                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Standard constructor.
     *
     * @param operands The operands for this expression.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    OrExpression (ExpressionList operands)
	throws ExceptionGarveren
    {
        super (operands, H_OPERATOR_OR);
    }
    // OrExpression ()

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 91).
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

        return H_OPERATOR_OR;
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
     * @return A copy of this <code>OrExpression</code> or <code>null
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
            // The copy is rebuilt through the list constructor, with the whole operand list passed
            // on rather than a fixed number of operands.
            ExpressionList operands = getOperands();
            return new OrExpression (operands);
        }
        catch (Exception e) {
            // Exceptions from getOperands or from the constructor are both reported as null.
            return null;
        }
    }
    // clone ()
}
// OrExpression
