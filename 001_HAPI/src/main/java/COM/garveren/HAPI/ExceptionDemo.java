package COM.garveren.HAPI;

/**
 * Thrown when an operation is not available in the demo version.
 */

public class ExceptionDemo extends ExceptionGarveren
{
    /**
     * Basic constructor.
     */
    public ExceptionDemo()
    {
        // Fixed code for this class; the description constructor passes no code.
        super(H_ERROR_DEMO);
    }

    public ExceptionDemo(String description)
    {
        super(description);
    }
}
