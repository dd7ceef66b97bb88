package COM.garveren.HAPI;

/**
 * Less-than expression public class
 *
 */
public class LessThanExpression extends CompositeExpression {
  
    /**
     * Constructor for less-than expressions.
     *
     * @param a  first argument for the less-than expression.
     * @param b  second argument for the less-than expression.
     */
    public LessThanExpression(Expression a, Expression b) throws ExceptionGarveren {
        super(a, b, H_OPERATOR_LESS_THAN);
    }
    
    public int getOperator() throws ExceptionObjectNotAlive {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_LESS_THAN;
    }
    
    
    public Object clone() {
        if(!isAlive()) {
            return null;
        }
        try {
            // The operands are reused as they are, not deep-copied; any failure gives null.
            ExpressionList l = getOperands();
            return new LessThanExpression((Expression) l.get(0),
                    (Expression) l.get(1));
        } catch (Exception exc) {
            return null;
        }
    }
}
