/*
 * Builds a binomial distribution expression from n and p. Both go with the binomial operator to
 * the composite base, which makes the native expression during construction.
 */
package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing a binomial distribution.
 */
public class BinomialDistribution extends CompositeExpression {
    public BinomialDistribution (Expression n, Expression p) 
        throws ExceptionGarveren { 
        super (n, p, H_OPERATOR_BINOMIAL);
    }
    protected BinomialDistribution (ExpressionList arguments) 
        throws ExceptionGarveren {
        super (arguments, 
               H_OPERATOR_BINOMIAL);
    }
    /**
     * Returns the constant directly, without the liveness check that the base getOperator does.
     */
    public int getOperator() {
        return H_OPERATOR_BINOMIAL;
    }
}
