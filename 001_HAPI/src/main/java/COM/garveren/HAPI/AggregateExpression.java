package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing an aggregate random 
 * variable. The first argument is the frequency expression, and the
 * second is the severity expression in 
 * <code>sum_{i=1}^{frequency_expression} severity_expression</code>
 */
public class AggregateExpression extends CompositeExpression {
    /**
     * Operand order matters: the frequency is stored first and the severity second, matching the
     * sum in the class comment.
     */
    public AggregateExpression (Expression frequency, Expression severity) 
        throws ExceptionGarveren { 
        super (frequency, severity, 
               H_OPERATOR_AGGREGATE);
    }
    protected AggregateExpression (ExpressionList arguments) 
        throws ExceptionGarveren {
        super (arguments, H_OPERATOR_AGGREGATE);
    }
    public int getOperator() {
        return H_OPERATOR_AGGREGATE;
    }
}
