package COM.garveren.HAPI;

/**
 * A cyclic functional dependency has been detected in the domain.
 * 
 */
public class ExceptionCyclicFunctionalDependency extends ExceptionGarveren {
	/**
	 * Error code 8 must stay equal to case 8 in ExceptionGarveren.throwException.
	 */
	public ExceptionCyclicFunctionalDependency() {
		super(8);
	}

	public ExceptionCyclicFunctionalDependency(String s) {
		super(s);
	}
}
