package COM.garveren.HAPI;

/**
 * Evidence incorporated into chain graph.
 * 
 */

public class ExceptionCGEvidenceIncorporated extends ExceptionGarveren {
	/**
	 * Error code 26 must stay equal to case 26 in throwException.
	 */
	public ExceptionCGEvidenceIncorporated() {
		super(26);
	}

	public ExceptionCGEvidenceIncorporated(String s) {
		super(s);
	}
}
