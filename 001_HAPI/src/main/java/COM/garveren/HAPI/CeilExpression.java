package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing the ceiling of an expression.
 */
public class CeilExpression extends CompositeExpression {
    public CeilExpression (Expression argument) throws ExceptionGarveren {
        super (argument, 94);
    }
    protected CeilExpression (ExpressionList arguments) throws ExceptionGarveren {
        super (arguments, 94);
    }
    /**
     * This code is what toNative passes to the native library for this node.
     */
    public int getOperator() {
        return 94;
    }
}
