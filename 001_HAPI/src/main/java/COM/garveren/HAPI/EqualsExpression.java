package COM.garveren.HAPI;

/**
 * Expression stating that two operands are equal.
 */
public class EqualsExpression extends CompositeExpression
{

    /**
     * Constructor, constructs an EqualsExpression.
     * 
     * @param l. Left operand in the equals operator.
     * @param r. Right operand in the equals operator.
     * @throws ExceptionGarveren
     */
    public EqualsExpression(Expression l, Expression r) throws ExceptionGarveren
    {
        super(l, r, H_OPERATOR_EQUALS);
    }

    /**
     * Obtain the operator of this expression.
     * 
     * @return the operator of this expression as an expression constant.
     * @throws ExceptionObjectNotAlive
     */
    public int getOperator() throws ExceptionObjectNotAlive
    {
        if (!isAlive())
        {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_EQUALS;
    }

    /**
     * Create an independent clone of the expression. Returns <code>null</code>
     * if the expression is not alive or cloning fails.
     * 
     * @return a new expression with the same operands
     */
    public Object clone()
    {
        ExpressionList ops;

        if (!isAlive())
        {
            return null;
        }
        try
        {
            ops = getOperands();
            // clone() declares no checked exceptions, so any failure here, including from the
            // constructor, becomes a null result.
            return new EqualsExpression((Expression)ops.get(0), (Expression)ops.get(1));
        }
        catch (Exception ex)
        {
            return null;
        }
    }

} /* class EqualsExpression */
