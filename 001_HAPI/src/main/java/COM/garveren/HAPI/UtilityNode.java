package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Class representing an utility node.
 *
 */
public class UtilityNode extends Node {

    ////////////////////////////////////////////////////////////////////////
    // Member variables                                                   //
    ////////////////////////////////////////////////////////////////////////

    /**
     * Reference to the node table (if any) of this node.
     */
    Table nodeTable = null;


    ////////////////////////////////////////////////////////////////////////
    // Constructor                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Standard constructor.
     *
     * @param net The network to which the new <code>UtilityNode</code>
     * is to be connected to as a vertex.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * when creating the object.
     */
    public
    UtilityNode (NetworkModel net)
	throws ExceptionGarveren
    {
        // Category and kind are fixed here, and getCategory and getKind return the same constants.
        super (net, NetworkModel.H_CATEGORY_UTILITY, NetworkModel.H_KIND_DISCRETE);
    }
    // UtilityNode ()

    protected
    UtilityNode (NetworkModel net, int peer)
	throws ExceptionGarveren
    {
        // Wraps an existing native node; nodeTable stays null until getTable is first called.
        super (net, peer);
    }

    public Table
    getTable ()
        throws ExceptionGarveren
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // The Table is created once and cached, so repeated calls return the same object until
        // Table.delete resets nodeTable.
        if (nodeTable == null)
            nodeTable = new Table (this);
        return nodeTable;
    }


    ////////////////////////////////////////////////////////////////////////
    // getCategory                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the category of this node.
     *
     * @return The category of this node (current
     * implementation always returns
     * {@link NetworkModel#H_CATEGORY_UTILITY}.)
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public NetworkModel.Category
    getCategory ()
	throws ExceptionObjectNotAlive
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // Constant, matching the category passed in the constructor; the native node is not
        // queried.
        return NetworkModel.H_CATEGORY_UTILITY;
    }
    // getCategory ()

    ////////////////////////////////////////////////////////////////////////
    // getKind                                                            //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the kind of this node.
     *
     * @return The kind of this node
     * ({@link NetworkModel#H_KIND_DISCRETE} for utility nodes)
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public NetworkModel.Kind
    getKind ()
	throws ExceptionObjectNotAlive
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // Utility nodes are always reported as discrete, as set in the constructor.
        return NetworkModel.H_KIND_DISCRETE;
    }
    // getKind ()


    ////////////////////////////////////////////////////////////////////////
    // generateTable                                                      //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Generate data for the table of this <code>UtilityNode</code>.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     *
     */
    public void
    generateTable ()
        throws ExceptionGarveren
    {
        // A nonzero code means failure, and the details come from the pending native error.
        int errorCode = HAPI.nativeHAPI.hNodeGenerateTable (thisPeer());

        if (errorCode!=0)
            ExceptionGarveren.throwException();
    }
    // generateTable ()

    ////////////////////////////////////////////////////////////////////////
    // touchTable                                                         //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Notify the native code that the table data of this
     * <code>UtilityNode</code> has been modified.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     *
     */
    public void
    touchTable ()
        throws ExceptionGarveren
    {
        // Table.setData and setDataItem make the same native call for tables owned by a node; a
        // nonzero code signals failure.
        int errorCode = HAPI.nativeHAPI.hNodeTouchTable (thisPeer());

        if (errorCode!=0)
            ExceptionGarveren.throwException();
    }
    // touchTable ()


    ////////////////////////////////////////////////////////////////////////
    // delete                                                             //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Delete this {@link UtilityNode} and its associated C object from
     * memory. <p>
     * More than one handle may point to a data object, so deleting
     * an <code>UtilityNode</code> object using this method may
     * invalidate other <code>UtilityNode</code> references (i.e.,
     * references to the same
     * underlying C object).
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object has been deleted).
     */
    public void
    delete ()
        throws ExceptionGarveren
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // The cached table is deleted first; Table.delete also sets nodeTable back to null.
        if (nodeTable != null)
            nodeTable.delete();

        // The native node is deleted only after its table.
        super.delete();
    }
    // delete ()

    ////////////////////////////////////////////////////////////////////////
    // setAlive                                                           //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Set the livelihood state of this object in the native code.
     *
     * @param val <code>true</code> indicates to change the state to <i>
     * alive</i>. <code>false</code> indicates to change the state to
     * <i>deleted</i>.
     */
    protected void
    setAlive (boolean val)
    {
        // Node.setAlive marks the model dead while nodePeer is still set, then zeroes it.
        super.setAlive(val);
        if (!val)
            nodePeer = 0;

        // Marking the node dead also marks its cached table dead by zeroing the table handle.
        if (nodeTable != null)
            nodeTable.setAlive (val);
    }
    //setAlive ()

}
// class UtilityNode
