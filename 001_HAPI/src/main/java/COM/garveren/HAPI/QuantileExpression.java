/*
 * Represents a quantile of a node at a given probability, passing the operands and the quantile
 * operator code to the composite base.
 */
package COM.garveren.HAPI;

public class QuantileExpression extends CompositeExpression {
    
    public QuantileExpression (Node node, Expression probability) 
        throws ExceptionGarveren {
        
        // The node is wrapped as an expression so it can stand as the first operand beside the
        // probability.
        super (new NodeExpression (node), probability, H_OPERATOR_QUANTILE);        

    } //new QuantileExpression


    protected QuantileExpression (ExpressionList arguments) 
        throws ExceptionGarveren {
        
        super (arguments, H_OPERATOR_QUANTILE);

    } //new QuantileExpression

    
    /**
     * Returns the same constant whatever the arguments are.
     */
    public int getOperator () {
        return H_OPERATOR_QUANTILE;
       
    } //getOperator   
    
} //class
