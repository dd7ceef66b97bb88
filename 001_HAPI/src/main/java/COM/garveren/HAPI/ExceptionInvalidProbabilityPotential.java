package COM.garveren.HAPI;

/**
 * Probability values do not meet GARVEREN probability potential definitions.
 * 
 */

public class ExceptionInvalidProbabilityPotential extends ExceptionGarveren {
	/**
	 * Error code 18 must stay equal to case 18 in ExceptionGarveren.throwException.
	 */
	public ExceptionInvalidProbabilityPotential() {
		super(18);
	}

	public ExceptionInvalidProbabilityPotential(String s) {
		super(s);
	}
}
