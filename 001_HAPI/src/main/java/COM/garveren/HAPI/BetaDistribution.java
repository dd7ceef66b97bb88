/*
 * Builds a Beta distribution expression from alpha and beta, optionally with min and max bounds.
 * Each constructor hands its operands and the Beta operator to the composite base, which makes the
 * native expression at once.
 */
package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing a Beta distribution.
 */
public class BetaDistribution extends CompositeExpression {
    public BetaDistribution (Expression alpha, Expression beta, 
                                 Expression min, Expression max) 
        throws ExceptionGarveren {
        super(alpha, beta, min, max, 
            H_OPERATOR_BETA);
    }
    /**
     * This form leaves out the bounds, so the native expression gets two operands instead of four.
     */
    public BetaDistribution (Expression alpha, Expression beta) 
        throws ExceptionGarveren {
        super(alpha, beta, 
            H_OPERATOR_BETA);
    }
    protected BetaDistribution (ExpressionList arguments) 
        throws ExceptionGarveren {
        super (arguments, H_OPERATOR_BETA);
    }
    public int getOperator() {
        return H_OPERATOR_BETA;
    }
}
