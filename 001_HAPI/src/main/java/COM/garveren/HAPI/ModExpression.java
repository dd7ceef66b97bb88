package COM.garveren.HAPI;

/**
 * Mod expression public class
 *
 */
public class ModExpression extends CompositeExpression {
  
    /**
     * Constructor for mod expressions.
     *
     * @param a  first argument for the mod expression.
     * @param b  second argument for the mod expression.
     */
    public ModExpression(Expression a, Expression b) throws ExceptionGarveren {
        // Operand order matters for mod.
        super(a, b, H_OPERATOR_MOD);
    }
    
    public int getOperator() throws ExceptionObjectNotAlive {
        if(!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_MOD;
    }
    
    
    public Object clone() {
        if(!isAlive()) {
            return null;
        }
        try {
            // Operands 0 and 1 are passed in the same order; any failure gives null.
            ExpressionList l = getOperands();
            return new ModExpression((Expression) l.get(0),
                (Expression) l.get(1));
        } catch (Exception exc) {
            return null;
        }
    }
}
