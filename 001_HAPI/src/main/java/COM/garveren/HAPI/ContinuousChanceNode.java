package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * 
 * The <code>ContinuousChanceNode</code> class represents continuous
 * chance nodes.
 *
 */

public class ContinuousChanceNode extends Node {

  //---Constructors-------------------------------------------------------

  /**
   * 
   * Construct a continuous-chance node in <code>belongsTo</code>.
   * 
   */
  public ContinuousChanceNode(NetworkModel belongsTo)
      throws COM.garveren.HAPI.ExceptionGarveren {
    // Category and kind are fixed here and must stay equal to what getCategory and getKind return
    // further down.
    super(belongsTo, NetworkModel.H_CATEGORY_CHANCE, NetworkModel.H_KIND_CONTINUOUS);
  }

  /**
   * 
   * Construct a continuous-chance node with a given Native C HAPI
   * peer pointer and a switch for whether to clone the given node.
   * This is an internal constructor and should
   * NOT be considered part of the public HAPI API.
   * 
   */
  protected ContinuousChanceNode(NetworkModel belongsTo, int peer)
      throws COM.garveren.HAPI.ExceptionGarveren {
    // Wraps an existing native node rather than creating one; flag is handed on unchanged to Node,
    // which decides whether to clone.
    super(belongsTo, peer);
  }

  //---Methods------------------------------------------------------------

  /**
   * 
   * Returns the distribution for this node.
   * @throws COM.garveren.HAPI.ExceptionGarveren 
   * 
   */
  public Table getDistribution()
    throws ExceptionGarveren
  {
    // Unlike the scalar getters below, this method makes no ExceptionGarveren.throwException call of
    // its own; the native result goes straight into Table.convertUserTable.
    return Table.convertUserTable(HAPI.nativeHAPI
        .hNodeGetDistribution(thisPeer()),null);
  }

  /**
   * 
   * Returns the mean of this node.
   * 
   */
  public double getMean()
    throws ExceptionGarveren
  {
    // A double result cannot carry a native error, so the pending error is checked after the call.
    // Without that check, a failed call's return value would be handed back as a real mean.
    double meanValue = HAPI.nativeHAPI.hNodeGetMean(thisPeer());
    // This check must come after the native call and before the return.
    ExceptionGarveren.throwException();
    return meanValue;
  }

  /**
   * 
   * Returns the variance of this node.
   * 
   */
  public double getVariance()
    throws ExceptionGarveren
  {
    // Same read-then-check order as getMean.
    double varianceValue = HAPI.nativeHAPI.hNodeGetVariance(thisPeer());
    ExceptionGarveren.throwException();
    return varianceValue;
  }

  /**
   * 
   * Returns the predicted mean of this node at the given time.
   * 
   */
  public double getPredictedMean(long time)
  		throws ExceptionGarveren
  {
  	// The Java time is a long; TypePruner.pruneNative converts it before it crosses into the
  	// native call.
  	double predictedMeanValue = HAPI.nativeHAPI.hNodeGetPredictedMean(thisPeer(),TypePruner.pruneNative(time));
  	ExceptionGarveren.throwException();
  	return predictedMeanValue;
  }

  /**
   * 
   * Returns the predicted variance of this node at the given time.
   * 
   */
  public double getPredictedVariance(long time)
  		throws ExceptionGarveren
  {
  	double predictedVarianceValue = HAPI.nativeHAPI.hNodeGetPredictedVariance(thisPeer(),TypePruner.pruneNative(time));
  	ExceptionGarveren.throwException();
  	return predictedVarianceValue;	
  } 

  /**
  * 
  * Returns <code>alpha</code> for the specified configuration.
  * 
  * @param configuration  the discrete parent configuration
  * 
  */
  public double getAlpha(long configuration)
  		throws ExceptionGarveren
  {
  	// The configuration index is pruned like time; the pending error is checked before alpha is
  	// returned.
  	double alphaValue = HAPI.nativeHAPI.hNodeGetAlpha(thisPeer(),TypePruner.pruneNative(configuration));
  	ExceptionGarveren.throwException();
  	return alphaValue;
  }
  
  /**
  * 
  * Returns <code>beta</code> for the specified parent and configuration.
  * 
  * @param parent     the parent continuous node
  * @param configuration the discrete parent configuration
  * 
  */
  public double getBeta(ContinuousChanceNode parent, long configuration)
    throws ExceptionGarveren
  {
   // The parent is passed by its native peer through getNodePeer, not as the Java object.
   double betaValue = HAPI.nativeHAPI.hNodeGetBeta(thisPeer(),getNodePeer(parent),TypePruner.pruneNative(configuration));
   ExceptionGarveren.throwException();
   return betaValue;
  }

  /**
  * 
  * Returns <code>gamma</code> for the specified configuration.
  * 
  * @param configuration  the discrete parent configuration
  * 
  */
  public double getGamma(long configuration)
  		throws ExceptionGarveren
  {
  	double gammaValue = HAPI.nativeHAPI.hNodeGetGamma(thisPeer(),TypePruner.pruneNative(configuration));
		ExceptionGarveren.throwException();
		return gammaValue;
  }

  /**
  * 
  * Sets <code>alpha</code> for the specified configuration.
  * 
  * @param alpha the desired value of alpha
  * @param configuration  the discrete parent configuration
  * 
  */
  public void setAlpha(double alpha, long configuration)
    throws ExceptionGarveren
  {
  	// Setters return a native status, which goes to throwException directly, so no separate
  	// pending-error check is needed.
  	ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetAlpha(thisPeer(),alpha,TypePruner.pruneNative(configuration)));
  }
  
  /**
  * 
  * Sets <code>beta</code> for the specified parent and configuration.
  * 
  * @param beta the desired value of beta
  * @param parent the parent continuous node
  * @param configuration  the discrete parent configuration
  * 
  */
  public void setBeta(double beta, ContinuousChanceNode parent, long configuration)
    throws ExceptionGarveren
  {
  	ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetBeta(thisPeer(),beta,getNodePeer(parent),TypePruner.pruneNative(configuration)));
  }
  
  /**
  * 
  * Sets <code>gamma</code> for the specified configuration.
  * 
  * @param gamma the desired value of gamma
  * @param configuration  the discrete parent configuration
  * 
  */
  public void setGamma(double gamma, long configuration)
      throws ExceptionGarveren
  {
  	ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetGamma(thisPeer(),gamma,TypePruner.pruneNative(configuration)));
  }
  
  /**
  * 
  * Enter a value for this node.
  * 
  */
	public void enterValue(double value)
		throws ExceptionGarveren  
	{
		// Only the native status is checked; the method returns nothing.
		ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeEnterValue(thisPeer(),value));
	}

  /**
  * 
  * Returns the value entered for this node.
  * 
  */
	public double getEnteredValue()
		throws ExceptionGarveren  
	{
		double result = HAPI.nativeHAPI.hNodeGetEnteredValue(thisPeer());
		ExceptionGarveren.throwException();
		return result;
	}

  /**
  * 
  * Query the node for the experience table.
  * 
  */
	public Table getExperienceTable()
		throws ExceptionGarveren  
	{
    // Uses Table.convert, not convertUserTable as getDistribution does.
    return Table.convert(HAPI.nativeHAPI.hNodeGetExperienceTable(thisPeer()));
	}

  
  /**
  *
  * Returns true iff the node has an experience table.
  *
  */
	public boolean hasExperienceTable()
			throws ExceptionGarveren
	{
		// A boolean cannot signal failure, so the pending error is checked before the answer is
		// trusted.
		boolean hasTable = HAPI.nativeHAPI.hNodeHasExperienceTable(thisPeer());
		ExceptionGarveren.throwException();
		return hasTable;
	}
  
   /**
	 * 
	 * Retract all findings for the node.
	 * 
	 */
	public void retractFindings()
		throws ExceptionGarveren
	{
		ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeRetractFindings(thisPeer()));
	}
	
   /**
   * 
   * Query the node for the propagated value.
   * 
   */
  public double getPropagatedValue()
    throws ExceptionGarveren  
  {
  	// Read-then-check order as in getMean.
  	double propagatedValue = HAPI.nativeHAPI.hNodeGetPropagatedValue(thisPeer());
  	ExceptionGarveren.throwException();
  	return propagatedValue;
  }
  
  /**
   * Reference to the node table (if any) of this node.
   */
  Table nodeTable = null;

  /**
   * Returns the table of this node, created once and cached like UtilityNode's.
   */
  public Table getTable()
    throws ExceptionGarveren
  {
    if (!isAlive())
      throw new ExceptionObjectNotAlive();
    if (nodeTable == null)
      nodeTable = new Table(this);
    return nodeTable;
  }

  //--- Underlying methods --------------------------------------------------------

  @Override
  public NetworkModel.Category getCategory() {
    // Must match the category passed to super in the public constructor.
    return NetworkModel.H_CATEGORY_CHANCE;
  }
  
  @Override
  public NetworkModel.Kind getKind() {
    // Must match the kind passed to super in the public constructor.
    return NetworkModel.H_KIND_CONTINUOUS;
  }
  
  //--- Case handling methods --------------------------------------------------------

  /**
  * 
  * Sets the specified case to a continuous value.
  * 
  * @param casenr the case number of the case to be set.
  * @param value the value of this node in the specified case.
  * @throws COM.garveren.HAPI.ExceptionGarveren 
  * 
  */
  public void setCaseValue(long casenr, double value) throws ExceptionGarveren {
    // The case number is pruned for the native call; failure shows up only in the returned status.
    ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeSetCaseValue(thisPeer(), 
                                                                    TypePruner.pruneNative(casenr),
                                                                    value));
  }
  
  /**
   * 
   * Unsets the specified case.
   * @param casenr the case number of the case to be unset.
   * @throws ExceptionGarveren 
   * 
   * 
   */
   public void unsetCase(long casenr) throws ExceptionGarveren {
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
   * Gets the underlying value for the specified case.
   * @param casenr the case number of the case to be checked.
   * @return returns the value for the specified case.
   * @throws ExceptionGarveren 
   * 
   * 
   */
   public double getCaseValue(long casenr) throws ExceptionGarveren {
     // Read-then-check order as in getMean.
     double result = HAPI.nativeHAPI.hNodeGetCaseValue(thisPeer(), TypePruner.pruneNative(casenr));
     ExceptionGarveren.throwException();
     return result;
   }
  
    //--- Simulation methods --------------------------------------------------------

  /**
   * 
   * Gets the sampled value for the node.
   */
  public double getSampledValue()
   throws ExceptionGarveren
  {
    double result =  HAPI.nativeHAPI.hNodeGetSampledValue(thisPeer());
    // Any value may be sampled, so the pending error is always checked.
    ExceptionGarveren.throwException();
    return result; 
  } 

}
