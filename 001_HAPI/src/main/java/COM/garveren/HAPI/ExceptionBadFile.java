package COM.garveren.HAPI;

/**
 * Thrown when a file does not have the expected format.
 */

public class ExceptionBadFile extends ExceptionGarveren
{
    /**
     * Basic constructor.
     */
    public ExceptionBadFile()
    {
        // The numeric code is fixed per exception class; the message constructor below sets none.
        super(H_ERROR_BAD_FILE);
    }

    public ExceptionBadFile(String description)
    {
        super(description);
    }
}
