package COM.garveren.HAPI;

/**
 * Less-than-or-equals expression public class
 *
 */
public class LessThanOrEqualsExpression extends CompositeExpression {
  
    /**
     * Constructor for less-than-or-equals expressions.
     *
     * @param a  first argument for the less-than-or-equals expression.
     * @param b  second argument for the less-than-or-equals expression.
     */
    public LessThanOrEqualsExpression(Expression a, Expression b)
        throws ExceptionGarveren {
        super(a, b, H_OPERATOR_LESS_THAN_OR_EQUALS);
    }
    
    public int getOperator() throws ExceptionObjectNotAlive {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_LESS_THAN_OR_EQUALS;
    }
    
    
    public Object clone() {
        if(!isAlive()) {
            return null;
        }
        try {
            // The operands are reused as they are, not deep-copied; any failure, such as fewer
            // than two operands, gives null.
            ExpressionList l = getOperands();
            return new LessThanOrEqualsExpression((Expression) l.get(0),
                    (Expression) l.get(1));
        } catch (Exception exc) {
            return null;
        }
    }
}
