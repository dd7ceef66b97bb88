package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.util.ListIterator;

/**
 * An abstract syntax tree for composite expressions.
 */
public abstract class CompositeExpression extends Expression {
    protected ExpressionList operands; 
    protected int operator;

    /**
     * Will throw an <code>ExceptionUsage</code> if any of the  
     * operands are null.
     */
    protected CompositeExpression (Expression argument1, int operator) 
         throws ExceptionGarveren {
         if (argument1 == null)
            throw new ExceptionUsage("Argument is 'null'");
         operands = new ExpressionList();
         this.operator = operator;
         operands.add(argument1);
         makeNative();
    }
    /**
     * Will throw an <code>ExceptionUsage</code> if any of the  
     * operands are null.
     */
    protected CompositeExpression (Expression argument1, 
                                   Expression argument2, 
                                   int operator) 
         throws ExceptionGarveren {
         if (argument1 == null || argument2 == null)
            throw new ExceptionUsage("Argument is 'null'");
         operands = new ExpressionList();
         this.operator = operator;
         operands.add(argument1);
         operands.add(argument2);
         makeNative();
    }
    /**
     * Will throw an <code>ExceptionUsage</code> if any of the  
     * operands are null.
     */
    protected CompositeExpression (Expression argument1, 
                                   Expression argument2, 
                                   Expression argument3, 
                                   int operator) 
         throws ExceptionGarveren {
         if (argument1 == null || argument2 == null || argument3 == null)
            throw new ExceptionUsage("Argument is 'null'");
         operands = new ExpressionList();
         this.operator = operator;
         operands.add(argument1);
         operands.add(argument2);
         operands.add(argument3);
         makeNative();
    }
    /**
     * Will throw an <code>ExceptionUsage</code> if any of the  
     * operands are null.
     */
    protected CompositeExpression (Expression argument1, 
                                   Expression argument2, 
                                   Expression argument3, 
                                   Expression argument4, 
                                   int operator) 
         throws ExceptionGarveren { 
         if (argument1 == null || argument2 == null || 
             argument3 == null || argument4 == null)
            throw new ExceptionUsage("Argument is 'null'");
         operands = new ExpressionList();
         this.operator = operator;
         operands.add(argument1);
         operands.add(argument2);
         operands.add(argument3);       
         operands.add(argument4);
         makeNative();
    }
    /**
     * Will throw an <code>ExceptionUsage</code> if any of the  
     * operands in the list are null.
     */
    protected CompositeExpression (ExpressionList arguments, int operator) 
         throws ExceptionGarveren {
         if (arguments == null)
            throw new ExceptionUsage ("Argument is 'null'");
         ListIterator it = arguments.listIterator();
         while (it.hasNext()) {
             Expression expr = (Expression)it.next();
             if (expr == null) throw new ExceptionUsage ("Argument is 'null'");
         }
         // Cloned so later changes to the caller's list do not change this expression; the operand
         // objects themselves are shared.
         operands = (ExpressionList)arguments.clone();
         this.operator = operator;
         makeNative();
    }
    
    /**
     * Returns a clone of the expression list of this CompositeExpression.   
     */
    // The composite becomes a native expression of its own, made from its operands.
    private void makeNative() throws ExceptionGarveren {
        expressionPeer = toNative();
        ExceptionGarveren.throwException
            (HAPI.nativeHAPI.hExpressionSetBackpointer(expressionPeer, this));
    }

    public int getOperator() throws ExceptionObjectNotAlive {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();
        return operator;
    }

    public ExpressionList getOperands() { 
        // A shallow copy: adding or removing operands in it does not affect this expression.
        return (ExpressionList)operands.clone();
    }

    public boolean isCompositeExpression() {
        return true;
    }
    
    protected int toNative() throws ExceptionGarveren {
         // Map all operands to their native counterparts in a
         // zero-terminated native list

         int list = HAPI.nativeHAPI.hNewList(operands.size()+1);
         if (list == 0) ExceptionGarveren.throwException();
         assert (list != 0);
         try {
             int i = 0; 
             // Slot 0 is zeroed before any conversion, so the cleanup loop finds an empty list if
             // the first operand fails.
             HAPI.nativeHAPI.hListSetItem(list, i, 0);
             ListIterator e = operands.listIterator();
             while (e.hasNext()) {
                 Expression expr = (Expression)e.next();
                 assert (expr!=null);
                 HAPI.nativeHAPI.hListSetItem(list, i++, expr.toNative());
                 // Each converted operand is followed by a 0, so cleanup stops right after the
                 // operands converted so far.
                 HAPI.nativeHAPI.hListSetItem(list, i, 0);
             }
             int result = HAPI.nativeHAPI.hMakeCompositeExpression
				 (operator, list);
             if (result == 0) ExceptionGarveren.throwException();
             assert (result != 0);
             return result;
         } 
         catch (ExceptionGarveren err) {
             // Cleanup: delete the operands converted so far
             int expr;
             // Deletes only converted operands; the one whose conversion failed never entered the
             // list. If the composite call fails, all operands are deleted.
             for (int i = 0; (expr = HAPI.nativeHAPI.hListGetItem(list,i))!=0;i++)
                 HAPI.nativeHAPI.hExpressionDelete(expr);
             throw err;
         } 
         finally {
         	// The list is always freed. On success the operands are not deleted here.
         	HAPI.nativeHAPI.hListDelete (list);
         }
        
    } 
}
