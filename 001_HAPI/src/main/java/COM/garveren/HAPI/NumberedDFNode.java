package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * A discrete function node, where mapping between state indices and state values is supported.
 */
public class NumberedDFNode extends DiscreteFunctionNode implements NumericDiscreteNode {

/**
 * Create a new discrete function node.
 */
 public NumberedDFNode(NetworkModel belongsTo) throws ExceptionGarveren {
  // The numbered subtype is selected once the native node is created.
  super(belongsTo);
  ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetSubtype(nodePeer, NetworkModel._H_SUBTYPE_NUMBER));
 }

/**
 * Protected constructor.
 */
 protected NumberedDFNode(NetworkModel belongsTo, int nodePeer) throws ExceptionGarveren {
  super(belongsTo, nodePeer);
 }

/**
 * Cast discrete function node into numbered discrete function node.
 * @param node is the discrete function node being cast.
 */
 public NumberedDFNode(DiscreteFunctionNode node) throws ExceptionGarveren {
  super(node, NetworkModel._H_SUBTYPE_NUMBER);
 }

/**
 * Returns the value of a state.
 */
 public double getStateValue(int state) throws ExceptionGarveren {
  // The returned double cannot signal failure itself, so the native error state is checked right
  // after the call.
  double result = HAPI.nativeHAPI.hNodeGetStateValue(thisPeer(), TypePruner.pruneNative(state));

  // This throws only if the preceding native call recorded an error.
  ExceptionGarveren.throwException();

  return result;
 }

/**
 * Returns the state index of the state with value <code>value</code>.
 */
 public int getStateIndex(double value) throws ExceptionGarveren {
  int result = HAPI.nativeHAPI.hNodeGetStateIndexFromValue(thisPeer(), value);

  /* Check for error. */
  if (result < 0) { ExceptionGarveren.throwException(); }

  // A negative result means no state has this value, so it is thrown before conversion.
  return TypePruner.pruneInt(result);
 }

/**
 * Set the value of the state with index <code>state</code>.
 */
 public void setStateValue(int state, double value) throws ExceptionGarveren {
  // The native status code is passed on, and an exception is thrown if it signals an error.
  ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetStateValue(thisPeer(), TypePruner.pruneNative(state), value));
 }

}
