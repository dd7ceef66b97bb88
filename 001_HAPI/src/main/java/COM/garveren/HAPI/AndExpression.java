package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing a boolean and.
 */
public class AndExpression extends CompositeExpression {
    /**
     * Only list form. An empty list is accepted; only a null list or null elements are rejected.
     */
    public AndExpression (ExpressionList arguments) throws ExceptionGarveren {
        super (arguments, 97);
    }
    public int getOperator() {
        return 97;
    }
}
