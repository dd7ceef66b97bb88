package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing a binomial distribution.
 */
public class BinomialDistribution extends CompositeExpression {
    /**
     * Operands are stored as n, then p, and toNative passes them in that order.
     */
    public BinomialDistribution (Expression n, Expression p) 
        throws ExceptionGarveren { 
        super (n, p, 69);
    }
    protected BinomialDistribution (ExpressionList arguments) 
        throws ExceptionGarveren {
        super (arguments, 
               69);
    }
    public int getOperator() {
        return 69;
    }
}
