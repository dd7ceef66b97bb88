package COM.garveren.HAPI;

/**
  Model exponential transformation.

  Class <code>ExpExpression</code> models the exponential function
  applied to an expression.
*/
public class ExpExpression extends CompositeExpression
{
    /**
	Create an exponential.

	@param exponent The exponent.
	@exception ExceptionGarveren
    */
    public ExpExpression (Expression exponent)
        throws ExceptionGarveren
    {
        super (exponent, H_OPERATOR_EXP);
    }

    /**
        Get the operator code of a <code>CompositeExpression</code>.

        @return An int holding the operator code of the exponential
        function.
        @exception ExceptionObjectNotAlive
    */
    public int getOperator()
        throws ExceptionObjectNotAlive
    {
        if (isAlive () == false)
        {
            throw new ExceptionObjectNotAlive ();
        }

        return H_OPERATOR_EXP;
    }

    /**
     * Create a copy of this <code>ExpExpression</code>.
     *
     * @return A new <code>ExpExpression</code>, or <code>null</code>
     * if this object is not alive or an exception occurs.
     */
    public Object clone ()
    {
        if (isAlive () == false)
        {
            return null;
        }
        try
        {
            ExpressionList operands = getOperands ();
            // Copies with the same exponent operand; the operand itself is not cloned here, so
            // both share it.
            return new ExpExpression ((Expression)(operands.get (0)));
        }
        catch (Exception e)
        {
            // Any failure, including a dead operand, yields null rather than an exception, so
            // callers must check the result.
            return null;
        }
    }
}
