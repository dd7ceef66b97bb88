package COM.garveren.HAPI;

/**
 * An abstract syntax tree representing a constant expression.
 */
public abstract class ConstantExpression extends Expression {
    protected ConstantExpression (){
        super();
    }

    protected ConstantExpression (int peer) throws ExceptionGarveren {
        super(peer);
    }

    /**
     * Subclasses such as BooleanExpression build their own native form in toNative.
     */
    public boolean isConstantExpression() {
        return true;
    }


    }
