package COM.garveren.HAPI;

/**
 * Variance expression for scalar node.
 */
public class VarianceExpression
        extends CompositeExpression {

    /**
     * Constructs an expression for the variance of a scalar node.
     *
     * @param node a scalar node
     */
    public VarianceExpression(Node node)
            throws ExceptionGarveren {

        // The node is wrapped in a NodeExpression so that it can serve as the single argument.
        super(new NodeExpression(node), H_OPERATOR_VARIANCE);
    }

    /**
     * Constructs a new variance expression parsing
     * {@link COM.garveren.HAPI.ExpressionList expression list}
     * object.
     */
    protected VarianceExpression(ExpressionList arguments)
            throws ExceptionGarveren {
        super(arguments, H_OPERATOR_VARIANCE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getOperator() {
        // Must equal the code passed to the super constructors.
        return H_OPERATOR_VARIANCE;
    }
}
