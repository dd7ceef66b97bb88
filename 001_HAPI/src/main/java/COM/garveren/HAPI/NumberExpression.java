package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Class representing a constant number.
 * <p>
 */
public class NumberExpression extends ConstantExpression {

    ////////////////////////////////////////////////////////////////////////
    // Constructor                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Standard constructor.
     *
     * @param value The value of the constant number expression.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    NumberExpression (double value)
        throws ExceptionGarveren
    {
        // The native expression is created while the argument is evaluated, before the superclass
        // constructor runs, and its handle is what the superclass receives.
        super (HAPI.nativeHAPI.hNumberMakeExpression (value));
    }
    // NumberExpression ()

    ////////////////////////////////////////////////////////////////////////
    // getValue                                                           //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the constant value. See also {@link #getNumber getNumber}.
     *
     * @return The value of the constant number expression.
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object.  The object may have been deleted.
     *
     * @see #getNumber
     */
    public double
    getValue ()
        throws ExceptionObjectNotAlive
    {
        // A deleted expression is rejected here, so expressionPeer is never passed to the native
        // getter after deletion.
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // The value is read from the native object on each call; the constructor argument is not
        // kept in a Java field.
        return HAPI.nativeHAPI.hExpressionGetNumber (expressionPeer);
    }
    // getValue ()

    ////////////////////////////////////////////////////////////////////////
    // getNumber                                                          //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the constant value. This method is identical to {@link #getValue
     * getValue}.
     *
     * @return The value of the constant number expression.
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     *
     * @see #getValue
     */
    public double
    getNumber ()
        throws ExceptionObjectNotAlive
    {
        // Delegating keeps a single liveness check, so getNumber and getValue cannot diverge.
        return getValue();
    }
    // getNumber ()

    ////////////////////////////////////////////////////////////////////////
    // getOperator                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the operator for this expression.
     *
     * @return The operator for this expression (current
     * implementation always returns 105).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public int
    getOperator ()
        throws ExceptionObjectNotAlive
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // The operator code is a fixed constant, not read from the native object, so the liveness
        // check is the only way this call can fail.
        return H_OPERATOR_NUMBER;
    }
    // getOperator ()

    ////////////////////////////////////////////////////////////////////////
    // clone                                                              //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Make an independent copy of this expression. This method creates
     * a copy of this <code>Expression</code> and returns it as a <code>
     * Object</code>.
     *
     * @return A copy of this <code>NumberExpression</code> or <code>null
     * </code> if an error occurred.
     *
     * @see Object#clone
     */
    public Object
    clone ()
    {
        // clone declares no checked exceptions, so a dead handle gives null instead of
        // ExceptionObjectNotAlive.
        if (!isAlive())
            return null;
        try {
            // The copy is a new native number expression built from the current value, so it has
            // its own handle, separate from this one.
            return new NumberExpression (getValue());
        }
        catch (Exception e) {
            // catches both ExceptionGarveren and ExceptionObjectNotAlive
            return null;
        }
    }
    // clone ()

    ////////////////////////////////////////////////////////////////////////
    //  isNumberExpression                                                //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Whether this <code>Expression</code> is an instance of <code>
     * NumberExpression</code>.
     *
     * @return <code>true</code> if this <code>Expression</code> is an
     * instance of <code>NumberExpression</code> or <code>false</code>
     * otherwise.
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public boolean
    isNumberExpression()
        throws ExceptionObjectNotAlive
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // The answer is always true; only a deleted object makes this throw.
        return true;
    }
    // isNumberExpression ()
}
// NumberExpression
