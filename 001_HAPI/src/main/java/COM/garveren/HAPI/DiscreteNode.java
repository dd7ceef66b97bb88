package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * The <em>DiscreteNode</em> class represents nodes with discrete state spaces.
 */
public abstract class DiscreteNode extends Node {

  //--- Constructor ------------------------------------------------------------------

  /**
   * 
   * Create a discrete node of the specified category and subtype in <code>belongsTo</code>.
   * 
   * @param subtype the subtype of the node.
   * 
   */
  protected DiscreteNode(NetworkModel belongsTo, NetworkModel.Category category, int subtype)
    throws COM.garveren.HAPI.ExceptionGarveren
  {
    // The kind is always discrete for this branch; subclasses supply only the category and
    // subtype.
    super(belongsTo, category, NetworkModel.H_KIND_DISCRETE, subtype);
  }


  /**
   * 
   * Construct a discrete node with a given Native C HAPI
   * peer pointer and a switch for whether to clone the given node.
   * This is an internal constructor and should
   * NOT be considered part of the public HAPI API.
   * 
   */
  protected DiscreteNode(NetworkModel belongsTo, int peer)
    throws COM.garveren.HAPI.ExceptionGarveren 
  {
    // Wraps an existing native peer; flag goes on to Node unchanged.
    super(belongsTo, peer);
  }

  /**
   * 
   * Convert the given discrete node into a node of the specified
   * category and subtype, taking over its peer and user data.
   * 
   * @param subtype the subtype of the node.
   * 
   */
  protected DiscreteNode(DiscreteNode node, NetworkModel.Category category, int subtype)
    throws ExceptionGarveren 
  {
    // The existing native peer is taken over and no new native node is made. This code does not
    // change the old Java object's field, so both objects hold the same peer.
    nodePeer = getNodePeer(node);
    // User data is copied before the type change, so it is already in place if the native call
    // succeeds.
    setUserData(node.getUserData());
    // The new Java object is passed with the peer. A failed type change throws out of the
    // constructor.
    ExceptionGarveren.throwException
      (HAPI.nativeHAPI.hNodeSetDiscreteType(this,nodePeer,category.value,subtype));
    // The new object takes the old one's place in its home network.
    belongsTo = node.belongsTo;
    belongsTo.nodes.set(belongsTo.nodes.indexOf(node), this);
  }

  //--- Belief and expected utility --------------------------------------------------
  
  /**
   * 
   * Returns belief in the specified state.
   * 
   */
  public double getBelief(int state)
    throws ExceptionGarveren
  {
   // A valid belief is never negative, so a negative value is the error signal; zero is returned
   // as a belief.
   double belief = HAPI.nativeHAPI.hNodeGetBelief(thisPeer(),TypePruner.pruneNative(state));
    if (belief < 0.0) {
      ExceptionGarveren.throwException();
    }
    return belief;
  }

  /**
   * 
   * Returns the predicted belief of this node for the given state.
   * 
   * @param state    the state whose predicted belief is to be found
   * @param time     the time for which to predict
   * 
   * @return the predicted belief of this node for the given state
   */
  public double getPredictedBelief(int state, long time)
    throws ExceptionGarveren
  {
   // Both state and time are pruned; a negative result triggers the pending-error check, as in
   // getBelief.
   double predictedBelief = HAPI.nativeHAPI.hNodeGetPredictedBelief(thisPeer(),TypePruner.pruneNative(state),TypePruner.pruneNative(time));
    if (predictedBelief < 0.0) {
      ExceptionGarveren.throwException();
    }
  	return predictedBelief;  	  	
  }

  /**
   * 
   * Returns expected utility of the specified state.
   * 
   */
  public double getExpectedUtility(int state)
    throws ExceptionGarveren
  {
   // Any negative result triggers the pending-error check, so a negative value is never returned.
   double expectedUtility = HAPI.nativeHAPI.hNodeGetExpectedUtility(thisPeer(),TypePruner.pruneNative(state));
    if (expectedUtility < 0.0) {
      ExceptionGarveren.throwException();
    }
    return expectedUtility;
  }

  /**
   * 
   * Returns the finding that was explicitly entered in the specified state.
   * 
   */
  public double getEnteredFinding(int state)
    throws ExceptionGarveren
  {
    // Negative means failure; zero is returned normally.
    double result = HAPI.nativeHAPI.hNodeGetEnteredFinding(thisPeer(),TypePruner.pruneNative(state));
    if (result < 0.0) {
      ExceptionGarveren.throwException();
    }
    return result;
  }


  /**
   * 
   * Returns the propagated finding for the specified state.
   * 
   */
  public double getPropagatedFinding(int state)
    throws ExceptionGarveren
  {
    // Same negative-means-failure convention as getEnteredFinding.
    double result = HAPI.nativeHAPI.hNodeGetPropagatedFinding(thisPeer(),TypePruner.pruneNative(state));
    if (result < 0.0) {
      ExceptionGarveren.throwException();
    }
    return result;
  }

  /**
   * 
   * Retract all findings for this node.
   * 
   */
  public void retractFindings()
    throws ExceptionGarveren
  {
    ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeRetractFindings(thisPeer()));
  }

  //--- States handling --------------------------------------------------------------

  /**
   * 
   * Returns the number of states in this node.
   * 
   */
  public int getNumberOfStates()
    throws ExceptionGarveren
  { 
    // A negative count signals failure; anything else is narrowed through TypePruner.pruneInt.
    int numberOfStates = HAPI.nativeHAPI.hNodeGetNumberOfStates(thisPeer());
    if (numberOfStates < 0) {
      ExceptionGarveren.throwException();
    }
    return TypePruner.pruneInt(numberOfStates);
  }


  /**
   * 
   * Sets the number of states in this node to the specified value. The number
   * of states must be > 0.
   * 
   * @param numberOfStates  the desired number of states in this node.
   */
    
  public void setNumberOfStates(int numberOfStates)
    throws ExceptionGarveren
  {
    // Zero and negative counts are rejected before any native call. For example, 0 throws
    // ExceptionUsage and the node is not touched.
    if (numberOfStates <= 0) {
      throw new ExceptionUsage("State count must be positive");
    }
  	ExceptionGarveren.throwException
      (HAPI.nativeHAPI.hNodeSetNumberOfStates(thisPeer(), TypePruner.pruneNative(numberOfStates)));
  }

  /**
   * 
   * Returns the label of a state.
   * 
   */
  public String getStateLabel(int state)
    throws ExceptionGarveren
  { 
    // The state index is pruned; the label goes through ExceptionGarveren.check before it is
    // returned.
    return ExceptionGarveren.check (HAPI.nativeHAPI.hNodeGetStateLabel(thisPeer(), TypePruner.pruneNative(state)));
  }


  /**
   * 
   * Get the index of the state with the specified label.
   * 
   */
  public int getStateIndex (String label)
    throws ExceptionGarveren
  {
    // A negative index signals that no state was found or the call failed; valid indices start at
    // 0.
    int stateIndex = HAPI.nativeHAPI.hNodeGetStateIndexFromLabel(thisPeer(),label);
    if (stateIndex < 0) {
      ExceptionGarveren.throwException();
    }
   return TypePruner.pruneInt(stateIndex);
  }


  /**
   * 
   * Sets the label of a state to the specified string.
   * 
   */
  public void setStateLabel (int state, String label)
    throws ExceptionGarveren
  {
    // Only the native status is checked.
    ExceptionGarveren.throwException
      (HAPI.nativeHAPI.hNodeSetStateLabel(thisPeer(), TypePruner.pruneNative(state),label));
  }




  //--- Simulation --------------------------------------------------------------------
  /**
   * 
   * Selects the specified state for this node.
   * 
   */
  public void selectState(int state)
    throws ExceptionGarveren
  {
    // Only the native status is checked.
    ExceptionGarveren.throwException
      (HAPI.nativeHAPI.hNodeSelectState(thisPeer(), TypePruner.pruneNative(state)));
  }

  //--- Findings handling ------------------------------------------------------------

  /**
   * 
   * Computes explanation data for state <b>x</b> of this node with respect to
   * state <b>y</b> of node <b>Y</b>, using subsets of no more than
   * <code>maxSubsetSize</code> members.
   * 
   */
  public void computeExplanationData(int x, DiscreteNode Y, int y, long maxSubsetSize)
    throws ExceptionGarveren
  {
    // Y is passed by its native peer, and its state y is pruned alongside x.
    ExceptionGarveren.throwException
      (HAPI.nativeHAPI.hNodeComputeExplanationData(thisPeer(),TypePruner.pruneNative(x),getNodePeer(Y),TypePruner.pruneNative(y),TypePruner.pruneNative(maxSubsetSize)));
  }
  
  /**
   * 
   * Computes explanation data for the specified state of this node, using
   * subsets of no more than <code>maxSubsetSize</code> members.
   * 
   */
  public void computeExplanationData(int state, long maxSubsetSize)
    throws ExceptionGarveren
  {
    // Passes 0 in place of the other node's peer and state, the form used when no node Y is given.
    ExceptionGarveren.throwException
      (HAPI.nativeHAPI.hNodeComputeExplanationData(thisPeer(),TypePruner.pruneNative(state),0,0,TypePruner.pruneNative(maxSubsetSize)));
  }


  /**
   * 
   * Enter a finding for the specified state of this node.
   * 
   */
  public void enterFinding (int state, double likelihood)
    throws ExceptionGarveren
  {
    // The likelihood goes through unchanged; only the state index is pruned.
    ExceptionGarveren.throwException
      (HAPI.nativeHAPI.hNodeEnterFinding(thisPeer(), TypePruner.pruneNative(state), likelihood));
  }


  //--- Underlying methods --------------------------------------------------------

  @Override
  public NetworkModel.Kind getKind() {
    // Fixed for every subclass, whatever its category.
    return NetworkModel.H_KIND_DISCRETE;
  }


  //--- Case handling methods --------------------------------------------------------
  
  /**
  * 
  * Sets the specified case to the specified state.
  * State 0 is the first state in the state enumeration.
  * 
  * @param casenr the case number of the case to be set.
  * @param state the state of this node in the specified case.
  * @throws COM.garveren.HAPI.ExceptionGarveren 
  * 
  */
  public void setCaseState(long casenr, int state) throws ExceptionGarveren {
    // Case number and state are both pruned; failure shows up only in the returned status.
    ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetCaseState(thisPeer(), 
                                                                    TypePruner.pruneNative(casenr),
                                                                    TypePruner.pruneNative(state)));
  }
  
  /**
   * 
   * Unsets the specified case.
   * @param casenr the case number of the case to be unset.
   * @throws ExceptionGarveren 
   * 
   * 
   */
   public void unsetCase (long casenr) throws ExceptionGarveren {
     ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeUnsetCase(thisPeer(),
                                                                  TypePruner.pruneNative(casenr)));
   }
  
   /**
   * 
   * Returns true if the specified case is set.
    * @param casenr the case number of the case to be checked.
    * @throws ExceptionGarveren 
   * 
    * 
   */
   public boolean caseIsSet(long casenr) throws ExceptionGarveren {
     // Checked afterwards, so a failed lookup throws instead of returning false.
     boolean result = HAPI.nativeHAPI.hNodeCaseIsSet(thisPeer(), TypePruner.pruneNative(casenr));
     ExceptionGarveren.throwException();
     return result;
   }
  
  /**
   * 
   * Gets the underlying state index for the specified case.
   * @param casenr the case number of the case to be checked.
   * @return returns the state index for the specified case.
   * @throws ExceptionGarveren 
   * 
   * 
   */
   public int getCaseState(long casenr) throws ExceptionGarveren {
     int result = HAPI.nativeHAPI.hNodeGetCaseState(thisPeer(), TypePruner.pruneNative(casenr));
     // A negative state index means failure; valid states start at 0.
     if (result < 0 ) {
       ExceptionGarveren.throwException();
     }
     return TypePruner.pruneInt(result);
   }
  
  
    //--- Simulation methods --------------------------------------------------------
  
  /**
   * 
   * Gets the sampled state for the node.
   */
  public int getSampledState()
   throws ExceptionGarveren
  {
    int result = HAPI.nativeHAPI.hNodeGetSampledState(thisPeer());
    // Negative means failure; otherwise the result is narrowed with pruneInt.
    if (result < 0)
      ExceptionGarveren.throwException();

   return TypePruner.pruneInt(result);
  }     

  //--- Table create and update --------------------------------------------------------

  /**
   * 
   * Generate the probability table into the node.
   * 
   */
  public void generateTable ()
    throws ExceptionGarveren
  {
    // Only the native status is checked.
    ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeGenerateTable(thisPeer()));
  }

  //--- node analyzer calculations ---------------------------------------------------------
  /** 
   * 
   * Returns the entropy of the distribution of this node.
   * 
   */
  public double getEntropy()
  throws ExceptionGarveren
  {
    double entropy = HAPI.nativeHAPI.hNodeGetEntropy(thisPeer());
    // Entropy is never negative, so a negative value is the error signal.
    if (entropy < 0.0)
      ExceptionGarveren.throwException();
    return entropy;
  } 

  /**
   * 
   * Returns the mutual information between this node and the specified node.
   * 
   * @param node The node for which the mutual information is to be found.
   * 
   */
  public double getMutualInformation(DiscreteNode node)
  throws ExceptionGarveren
  {
    double result = HAPI.nativeHAPI.hNodeGetMutualInformation(thisPeer(), getNodePeer(node));
    // Mutual information is never negative, so a negative value is the error signal.
    if (result < 0.0)
      ExceptionGarveren.throwException();
    return result;
   }	 

  /**
   * 
   * Returns the sensitivity constants for the specified input, using output 0.
   * 
   */  
   public double[] getSensitivityConstants(long state)
  	   throws ExceptionGarveren
   {
   	// Uses output state 0. The state is pruned here and pruned again inside the overload.
   	return getSensitivityConstants(TypePruner.pruneNative(state), 0);
   }
    
  /**
   * 
   * Returns the sensitivity constants for the specified input and output
   * as an array of four numbers.
   * 
   */
   public double[] getSensitivityConstants(long parentState, int childState)
  	 throws ExceptionGarveren
   {
     // The array is allocated here because the native call fills it in place; it must hold exactly
     // four entries.
     double[] constants = new double[4];
     ExceptionGarveren.throwException
       (HAPI.nativeHAPI.hNodeGetSensitivityConstants(thisPeer(),
                                                     TypePruner.pruneNative(parentState),
                                                     TypePruner.pruneNative(childState), constants));
  	 // Reached only after a successful status, so a failed call never returns a partly filled
  	 // array.
  	 return constants;
   }

}
