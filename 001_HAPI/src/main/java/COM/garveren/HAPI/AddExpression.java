/*
 * Represents a binary addition. Its operands and the add operator go to the composite base, which
 * builds the native expression during construction.
 */
package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing a binary addition.
 */
public class AddExpression extends CompositeExpression {
    public AddExpression (Expression argument1, Expression argument2) 
        throws ExceptionGarveren {
        super (argument1, argument2,
               H_OPERATOR_ADD);
    }
    protected AddExpression (ExpressionList arguments) throws ExceptionGarveren {
        super (arguments, H_OPERATOR_ADD);
    }
    public int getOperator() {
        return H_OPERATOR_ADD;
    }
}
