package COM.garveren.HAPI;

/**
 * Thrown when a file has an unrecognized version number.
 */

public class ExceptionBadVersion extends ExceptionGarveren
{
    /**
     * Basic constructor.
     */
    public ExceptionBadVersion()
    {
        // Fixed code for this class; each ExceptionGarveren subclass passes its own number.
        super(H_ERROR_BAD_VERSION);
    }

    public ExceptionBadVersion(String description)
    {
        super(description);
    }
}
