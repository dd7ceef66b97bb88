package COM.garveren.HAPI;

/**
 * Max expression public class
 *
 */
public class MaxExpression extends CompositeExpression {
  
    /**
     * Constructor for max expressions.
     *
     * @param lst  argument list for the max expression.
     */
    public MaxExpression(ExpressionList lst) throws ExceptionGarveren {
        super(lst, H_OPERATOR_MAX);
    }
    
    public int getOperator() throws ExceptionObjectNotAlive {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_MAX;
    }
    
    
    public Object clone() {
        if(!isAlive()) {
            return null;
        }
        try {
            ExpressionList l = getOperands();
            // The new expression is built from the same operand list object; any failure gives
            // null.
            return new MaxExpression(l);
        } catch (Exception exc) {
            return null;
        }
    }
}
