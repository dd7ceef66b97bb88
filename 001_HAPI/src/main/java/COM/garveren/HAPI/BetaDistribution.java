package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing a Beta distribution.
 */
public class BetaDistribution extends CompositeExpression {
    public BetaDistribution (Expression alpha, Expression beta, 
                                 Expression min, Expression max) 
        throws ExceptionGarveren {
        super(alpha, beta, min, max, 
            62);
    }
    /**
     * Two-operand form: only alpha and beta are stored, so toNative builds a two-element list with
     * no min and max.
     */
    public BetaDistribution (Expression alpha, Expression beta) 
        throws ExceptionGarveren {
        super(alpha, beta, 
            62);
    }
    protected BetaDistribution (ExpressionList arguments) 
        throws ExceptionGarveren {
        super (arguments, 62);
    }
    public int getOperator() {
        return 62;
    }
}
