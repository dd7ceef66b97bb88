package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing the ceiling of an expression.
 */
public class CeilExpression extends CompositeExpression {
    public CeilExpression (Expression argument) throws ExceptionGarveren {
        super (argument, H_OPERATOR_CEIL);
    }
    protected CeilExpression (ExpressionList arguments) throws ExceptionGarveren {
        super (arguments, H_OPERATOR_CEIL);
    }
    /**
     * This code is what toNative passes to the native library for this node.
     */
    public int getOperator() {
        return H_OPERATOR_CEIL;
    }
}
