package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Label expression public class
 *
 */
public class LabelExpression extends ConstantExpression {

    /**
     * Constructor for label expression.
     * 
     * @param lbl
     *            The label contained in the label expression.
     */
    public LabelExpression(String lbl) throws ExceptionGarveren {
        super();
        if (lbl == (String) null) {
            throw new ExceptionUsage("Argument is 'null'");
        }
        expressionPeer = HAPI.nativeHAPI.hLabelMakeExpression(lbl);
        if (expressionPeer == 0) {
            ExceptionGarveren.throwException();
        }

        // The backpointer maps the native expression back to this Java wrapper.
        if (HAPI.nativeHAPI.hExpressionSetBackpointer(expressionPeer,
                this) != 0) {
            ExceptionGarveren.throwException();
        }
    }

    /**
     * Get the label value of the label expression.
     * 
     * @return the label value of the label expression.
     */
    public String getValue() throws ExceptionGarveren {
        if (!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
	// A null label is treated as a native error.
	String retVal = HAPI.nativeHAPI.hExpressionGetLabel(expressionPeer);
	if (retVal == (String) null) {
	    ExceptionGarveren.throwException();
	}
        return retVal;
    }

    /**
     * Get the label value of the label expression.
     * 
     * @return the label value of the label expression.
     */
    public String getLabel() throws ExceptionGarveren {
	return getValue();
    }

    public int getOperator() throws ExceptionObjectNotAlive {
        if (!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return H_OPERATOR_LABEL;
    }

    public Object clone() {
        if (!isAlive()) {
            return null;
        }
        try {
            // The copy is a new native expression built from the same label; any failure gives
            // null.
            return new LabelExpression(getValue());
        } catch (Exception exc) {
            return null;
        }
    }

    public boolean isLabelExpression() throws ExceptionObjectNotAlive {
        if (!isAlive()) {
            throw new ExceptionObjectNotAlive();
        }
        return true;
    }
}
