package COM.garveren.HAPI;

/**
	A LogNormalDistribution represents the log normal distribution.
*/
public class LogNormalDistribution extends CompositeExpression {
	/**
	 * Construct a Log Normal distribution expression with 2 arguments.
	 * @param mean The mean of the distribution.
	 * @param variance The variance of the distribution.
	 * @throws ExceptionGarveren
	 */
	public LogNormalDistribution(Expression mean, Expression variance) throws ExceptionGarveren {
		// The location argument is omitted here; use the three-argument form to supply it.
		super(mean, variance, H_OPERATOR_LOGNORMAL);
	}

	/**
	 * Construct a Log Normal Distribution expression with 3 arguments.
	 * @param mean The mean of the distribution.
	 * @param variance The variance of the distribution.
	 * @param location The location of the distribution.
	 * @throws ExceptionGarveren
	 */
	public LogNormalDistribution(Expression mean, Expression variance, Expression location) throws ExceptionGarveren {
		// Same operator code as the two-argument form; only the argument count differs.
		super(mean, variance, location, H_OPERATOR_LOGNORMAL);
	}

  	 /**
 	 * Construct a Log Normal Distribution expression with an arbitrary number of arguments.
 	 * @param arguments	The list of arguments.
 	 */
  	protected LogNormalDistribution(ExpressionList arguments) throws ExceptionGarveren {
  	    // The list form is protected and is not limited to two or three arguments here.
  	    super(arguments, H_OPERATOR_LOGNORMAL);
  	}
    
	/** Returns the log normal operator code
	@return the log normal operator code
	*/
  	@Override
  	public int getOperator() {
		// Keep this equal to the code used by all three constructors.
		return H_OPERATOR_LOGNORMAL;
	}
    
}
