package COM.garveren.HAPI;

/**
 * Min expression public class
 *
 */
public class MinExpression extends CompositeExpression {
  
    /**
     * Constructor for min expressions.
     *
     * @param lst  argument list for the min expression.
     */
    public MinExpression(ExpressionList lst) throws ExceptionGarveren {
        super(lst, H_OPERATOR_MIN);
    }
    
    public int getOperator() throws ExceptionObjectNotAlive {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_MIN;
    }
    
    
    public Object clone() {
        if(!isAlive()) {
            return null;
        }
        try {
            ExpressionList l = getOperands();
            // The new expression is built from the same operand list object; any failure gives
            // null.
            return new MinExpression(l);
        } catch (Exception exc) {
            return null;
        }
    }
}
