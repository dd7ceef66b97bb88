package COM.garveren.HAPI;

/**
 * Log2 expression public class
 *
 */
public class Log2Expression extends CompositeExpression {
  
    /**
     * Constructor for Log2 expressions.
     *
     * @param a  first argument for the Log2 expression.
     */
    public Log2Expression(Expression a) throws ExceptionGarveren {
        super(a, H_OPERATOR_LOG2);
    }
    
    public int getOperator() throws ExceptionObjectNotAlive {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_LOG2;
    }
    
    
    public Object clone() {
        if(!isAlive()) {
            return null;
        }
        try {
            ExpressionList l = getOperands();
            // Only operand 0 is copied into the new expression; any failure gives null.
            return new Log2Expression((Expression) l.get(0));
        } catch (Exception exc) {
            return null;
        }
    }
}
