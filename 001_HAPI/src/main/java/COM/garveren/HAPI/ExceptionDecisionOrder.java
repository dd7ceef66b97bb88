package COM.garveren.HAPI;

/**
 * Thrown on a decision order error.
 */

public class ExceptionDecisionOrder extends ExceptionGarveren
{
    /**
     * Basic constructor.
     */
    public ExceptionDecisionOrder()
    {
        // Fixed code for this class; callers needing a message use the other constructor.
        super(H_ERROR_DECISION_ORDER);
    }

    public ExceptionDecisionOrder(String description)
    {
        super(description);
    }
}
