package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing the absolute value of an expression.
 */
public class AbsExpression extends CompositeExpression {
    public AbsExpression (Expression argument) throws ExceptionGarveren { 
        super (argument, H_OPERATOR_ABS);
    }
    protected AbsExpression (ExpressionList arguments) throws ExceptionGarveren {
        super (arguments, H_OPERATOR_ABS);
    }
    /**
     * toNative sends this code to the native library to build the node.
     */
    public int getOperator() {
        return H_OPERATOR_ABS;
    }
}
