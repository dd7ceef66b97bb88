package COM.garveren.HAPI;

/**
 * Log10 expression public class
 *
 */
public class Log10Expression extends CompositeExpression {
  
    /**
     * Constructor for Log10 expressions.
     *
     * @param a  first argument for the Log10 expression.
     */
    public Log10Expression(Expression a) throws ExceptionGarveren {
        super(a, H_OPERATOR_LOG10);
    }
    
    public int getOperator() throws ExceptionObjectNotAlive {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_LOG10;
    }
    
    
    public Object clone() {
        if(!isAlive()) {
            return null;
        }
        try {
            ExpressionList l = getOperands();
            // Only operand 0 is copied into the new expression; any failure gives null.
            return new Log10Expression((Expression) l.get(0));
        } catch (Exception exc) {
            return null;
        }
    }
}
