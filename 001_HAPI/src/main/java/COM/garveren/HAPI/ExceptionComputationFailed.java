package COM.garveren.HAPI;

/**
 * Thrown when a computation failed.
 */

public class ExceptionComputationFailed extends ExceptionGarveren
{
    /**
     * Basic constructor.
     */
    public ExceptionComputationFailed()
    {
        // Fixed code for this class, distinct from the other subclasses shown here.
        super(H_ERROR_COMPUTATION_FAILED);
    }

    public ExceptionComputationFailed(String description)
    {
        super(description);
    }
}
