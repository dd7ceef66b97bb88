/*
 * ExceptionGarveren subtype built either from the inherited H_ERROR_CG_EVIDENCE_INCORPORATED code
 * or from a caller's message.
 */
package COM.garveren.HAPI;

/**
 * Evidence incorporated into chain graph.
 * 
 */

public class ExceptionCGEvidenceIncorporated extends ExceptionGarveren {
	public ExceptionCGEvidenceIncorporated() {
		super(H_ERROR_CG_EVIDENCE_INCORPORATED);
	}

	public ExceptionCGEvidenceIncorporated(String s) {
		super(s);
	}
}
