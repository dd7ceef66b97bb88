package COM.garveren.HAPI;

/**
 * Thrown when CG influence diagrams are not supported.
 */

public class ExceptionCGInfluenceDiagramsNotSupported extends ExceptionGarveren
{
    /**
     * Basic constructor.
     */
    public ExceptionCGInfluenceDiagramsNotSupported()
    {
        // Fixed code; only this no-argument constructor passes a code to ExceptionGarveren.
        super(H_ERROR_CG_INFLUENCE_DIAGRAMS_NOT_SUPPORTED);
    }

    public ExceptionCGInfluenceDiagramsNotSupported(String description)
    {
        super(description);
    }
}
