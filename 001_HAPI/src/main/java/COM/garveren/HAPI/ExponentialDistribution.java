package COM.garveren.HAPI;

/**
  Model a composite expression.

  Class <code>ExponentialDistribution</code> models exponential
  distributions.
*/
public class ExponentialDistribution extends CompositeExpression
{
    /**
	Create an exponential distribution.

	@param parameter The parameter of the distribution.
	@exception ExceptionGarveren
    */
    public ExponentialDistribution (Expression parameter)
        throws ExceptionGarveren
    {
        super (parameter, H_OPERATOR_EXPONENTIAL);
    }

    /**
        Get the operator code of a <code>CompositeExpression</code>.

        @return An int holding the operator code of the exponential
        distribution.
        @exception ExceptionObjectNotAlive
    */
    public int getOperator()
        throws ExceptionObjectNotAlive
    {
        if (isAlive () == false)
        {
            throw new ExceptionObjectNotAlive ();
        }

        return H_OPERATOR_EXPONENTIAL;
    }

    /**
     * Create a copy of this <code>ExponentialDistribution</code>.
     *
     * @return A new <code>ExponentialDistribution</code>, or
     * <code>null</code> if this object is not alive or an exception
     * occurs.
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
            // The copy takes the single parameter operand at index 0; that operand is shared, not
            // cloned here.
            return new ExponentialDistribution ((Expression)(operands.get (0)));
        }
        catch (Exception e)
        {
            // Any failure yields null rather than an exception, so callers must check the result.
            return null;
        }
    }
}
