package COM.garveren.HAPI;

/**
 * Allows a bidirectional mapping between state indices and state values.
 */
public interface NumericDiscreteNode {

/**
 * Returns the value of the state <code>state</code>.
 */
 public double getStateValue(int state) throws ExceptionGarveren;

/**
 * Returns the state index of the state that has value <code>v</code>.
 */
 public int getStateIndex(double v) throws ExceptionGarveren;

/**
 * Set the value of the state with index <code>state</code>.
 */
 public void setStateValue(int state, double value) throws ExceptionGarveren;

}
