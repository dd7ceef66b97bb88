package COM.garveren.HAPI;

/**
 * The domain represents an invalid functional relationship.
 * 
 */
public class ExceptionFunctionalDependency extends ExceptionGarveren {
	/**
	 * Error code 9 must stay equal to case 9 in throwException.
	 */
	public ExceptionFunctionalDependency() {
		super(9);
	}

	public ExceptionFunctionalDependency(String s) {
		super(s);
	}
}
