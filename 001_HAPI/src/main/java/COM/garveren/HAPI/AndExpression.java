package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing a boolean and.
 */
public class AndExpression extends CompositeExpression {
    /**
     * Only list form. An empty list is accepted; only a null list or null elements are rejected.
     */
    public AndExpression (ExpressionList arguments) throws ExceptionGarveren {
        super (arguments, H_OPERATOR_AND);
    }
    public int getOperator() {
        return H_OPERATOR_AND;
    }
}
