package COM.garveren.HAPI;

/**
 * Thrown on a chain graph error.
 */

public class ExceptionChainGraph extends ExceptionGarveren
{
    /**
     * Basic constructor.
     */
    public ExceptionChainGraph()
    {
        // The code is constant; the description constructor passes only a message instead.
        super(H_ERROR_CHAIN_GRAPH);
    }

    public ExceptionChainGraph(String description)
    {
        super(description);
    }
}
