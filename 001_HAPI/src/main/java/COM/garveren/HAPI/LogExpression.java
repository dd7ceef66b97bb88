package COM.garveren.HAPI;

/**
 * Log expression public class
 *
 */
public class LogExpression extends CompositeExpression {
  
    /**
     * Constructor for Log expressions.
     *
     * @param a  first argument for the Log expression.
     */
    public LogExpression(Expression a) throws ExceptionGarveren {
        super(a, H_OPERATOR_LOG);
    }
    
    public int getOperator() throws ExceptionObjectNotAlive {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_LOG;
    }
    
    
    public Object clone() {
        if(!isAlive()) {
            return null;
        }
        try {
            ExpressionList l = getOperands();
            // Only operand 0 is copied into the new expression; any failure gives null.
            return new LogExpression((Expression) l.get(0));
        } catch (Exception exc) {
            return null;
        }
    }
}
