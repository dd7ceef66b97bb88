package COM.garveren.HAPI;

/**
 * Thrown when a cyclic instance hierarchy is encountered.
 */

public class ExceptionCyclicInstanceHierarchy extends ExceptionGarveren
{
    /**
     * Basic constructor.
     */
    public ExceptionCyclicInstanceHierarchy()
    {
        // Constant code passed to ExceptionGarveren; the second constructor supplies a message
        // instead.
        super(H_ERROR_CYCLIC_INSTANCE_HIERARCHY);
    }

    public ExceptionCyclicInstanceHierarchy(String description)
    {
        super(description);
    }
}
