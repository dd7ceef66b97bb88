/*
 * Holds a boolean constant in Java and makes a native boolean expression from it only when
 * toNative is called, for example when a composite expression converts its operands.
 */
package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * An abstract syntax tree representing a boolean constant expression.
 */
public class BooleanExpression extends ConstantExpression {
    
    private boolean value;
    public BooleanExpression (boolean bool){ 
        value = bool;
    }
    public boolean getValue() { 
        return value;
    }
    public boolean getBoolean() { 
        return value;
    }
    public int getOperator() { 
        return H_OPERATOR_BOOLEAN;
    }

    /**
     * Each call makes a new native expression. A zero result is reported through throwException.
     */
    protected int toNative() throws ExceptionGarveren {
         int result = HAPI.nativeHAPI.hBooleanMakeExpression(value);
         if (result == 0)
			ExceptionGarveren.throwException();
         assert (result != 0);
         return result;
    } 
}
