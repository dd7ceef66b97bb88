package COM.garveren.HAPI;

/**
 * Total number of case states exceeds 'Integer.MAX_VALUE'.
 * 
 */

public class ExceptionCaseStateTooLarge extends ExceptionGarveren {
	/**
	 * Error code 31 must stay equal to case 31 in throwException.
	 */
	public ExceptionCaseStateTooLarge() {
		super(31);
	}

	public ExceptionCaseStateTooLarge(String s) {
		super(s);
	}
}
