package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * Class representing probability and utility tables. Both a
 * continuous probability table and a utility table are represented
 * by an instance of this class.
 * <p>
 * A table is normally associated with its owner, which
 * may be a node ({@link DiscreteChanceNode DiscreteChanceNode},
 * {@link ContinuousChanceNode ContinuousChanceNode} or {@link UtilityNode
 * UtilityNode}).
 * <p>
 * The use of the methods
 * <code>DiscreteChanceNode.getTable()</code>,
 * <code>ContinuousChanceNode.getTable()</code> and
 * <code>UtilityNode.getTable()</code> is normally preferred,
 * as a Table object is kept in the node object until the Table is
 * explicitly deleted.
 * <p>
 * Methods <code>getDataItem()</code> and
 * <code>setDataItem()</code> are provided as an alternative
 * to <code>getData()</code> and <code>setData()</code>. The reason for
 * this is when variables contain a large number states, the <code>
 * data</code> arrays used in <code>getData()</code> and
 * <code>setData()</code> may be prohibitively large.
 * <p>
 */
public class Table {

    ////////////////////////////////////////////////////////////////////////
    // Protected member variables                                         //
    ////////////////////////////////////////////////////////////////////////

    /**
     * Reference to the C object performing the actual work in the
     * native code.
     */
    protected int tablePeer;

    /**
     * Node which the table belongs to.
     */
    protected Node belongsTo;

    /**
     * Network which belongs to the node which the table belongs to.
     */
    protected NetworkModel belongsToNetwork;


    ////////////////////////////////////////////////////////////////////////
    // Protected constructors                                             //
    ////////////////////////////////////////////////////////////////////////

    protected
    Table (DiscreteChanceNode n)
        throws ExceptionGarveren
    {
        tablePeer = 0;
        belongsTo = null;
        belongsToNetwork = null;

        // The network is taken from the node's own belongsTo field, so the table and its node are
        // tied to the same network.
        belongsTo = n;
        belongsToNetwork = belongsTo.belongsTo;
        // A zero handle means no table was obtained, and the pending native error is raised from
        // here.
        tablePeer = HAPI.nativeHAPI.hNodeGetTable(belongsTo.nodePeer);
        if (tablePeer == 0)
            ExceptionGarveren.throwException();
    }


    /**
     * Same steps as the discrete chance constructor; only the owner type differs.
     */
    protected
    Table (ContinuousChanceNode n)
        throws ExceptionGarveren
    {
        tablePeer = 0;
        belongsTo = null;
        belongsToNetwork = null;

        belongsTo = n;
        belongsToNetwork = belongsTo.belongsTo;
        tablePeer = HAPI.nativeHAPI.hNodeGetTable(belongsTo.nodePeer);
        if (tablePeer == 0)
            ExceptionGarveren.throwException();
    }


    /**
     * Same steps again for utility nodes, whose Table is cached in UtilityNode.nodeTable.
     */
    protected
    Table (UtilityNode n)
        throws ExceptionGarveren
    {
        tablePeer = 0;
        belongsTo = null;
        belongsToNetwork = null;

        belongsTo = n;
        belongsToNetwork = belongsTo.belongsTo;
        tablePeer = HAPI.nativeHAPI.hNodeGetTable(belongsTo.nodePeer);
        if (tablePeer == 0)
            ExceptionGarveren.throwException();
    }


    /**
     * Builds a table with no owning node: belongsTo stays null, so isAlive depends only on the
     * handle and the network, and setData and setDataItem skip the touch call. The peer is not
     * checked, so a zero peer yields an object that is dead from the start.
     */
    protected
    Table (int peer, NetworkModel net)
    {
        tablePeer = 0;
        belongsTo = null;
        belongsToNetwork = null;

        belongsToNetwork = net;

        tablePeer = peer;
    }

    /**
     * Wraps a table handle returned by a native call; a zero handle raises the pending error.
     */
    protected static Table
    convertUserTable (int peer, NetworkModel net)
        throws ExceptionGarveren
    {
        if (peer == 0)
            ExceptionGarveren.throwException ();
        return new Table (peer, net);
    }

    protected static Table
    convert (int peer)
        throws ExceptionGarveren
    {
        return convertUserTable (peer, null);
    }

    ////////////////////////////////////////////////////////////////////////
    // getData                                                            //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the data from the table.
     *
     * @return An array with the data from the table.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     */
    public double[]
    getData ()
        throws ExceptionGarveren
    {
        // getSize also performs the liveness check, so no separate check is needed here.
        int size = getSize();

        // fetch the native data list
        int list = HAPI.nativeHAPI.hTableGetData (tablePeer);
        // A zero list handle means the data could not be fetched.
        if (list == 0)
            ExceptionGarveren.throwException();

        // check to see that we can actually extract this many values
        // into a Java array.
        if (size > Integer.MAX_VALUE)
            throw new ExceptionHugeArray();

        // One native call is made per entry; a table of 1000 entries costs 1000 calls, which is
        // why getDataItem exists for large tables.
        double[] data = new double [size];
        for (int i = 0; i < size; i++)
            data [i] = HAPI.nativeHAPI.hNumberListGetItem (list, i);
        return data;
    }
    // getData ()

    /**
     * Get individual data item from the table. If the data array
     * is very large, this method may be used in stead of <code>getData()
     * </code>.
     *
     * @param index Index in the data array.
     *
     * @return The data item at <code>index</code>.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionUsage The index is out of range.
     */
    public double
    getDataItem (int index)
        throws ExceptionGarveren
    {
        // Bounds are checked in Java before any native read; with size 6, valid indices are 0 to
        // 5.
        int size = getSize();
        if (index < 0 || index >= size)
            throw new ExceptionUsage ("Index out of range");

        // The data list handle is fetched again on every call rather than cached.
        int list = HAPI.nativeHAPI.hTableGetData (tablePeer);
        if (list == 0)
            ExceptionGarveren.throwException();
        return HAPI.nativeHAPI.hNumberListGetItem (list, index);
    }
    // getDataItem ()

    ////////////////////////////////////////////////////////////////////////
    // getNodes                                                           //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the nodes of the table.
     *
     * @return A list with the nodes of the table.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object may have been deleted).
     */
    public NodeList
    getNodes ()
        throws ExceptionGarveren
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        NodeList newList =
            new NodeList (HAPI.nativeHAPI.hTableGetNodes (tablePeer));
        return newList;
    }
    // getNodes ()

    ////////////////////////////////////////////////////////////////////////
    // getSize                                                            //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the size of the table. A convenient way to get the necessary
     * size of the array used in {@link #setData setData} and in
     * <code>getData().length</code>.
     *
     * @return The size of the table.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object may have been deleted).
     */
    public int
    getSize ()
        throws ExceptionGarveren
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // The size carries no error flag, so the pending-error check on the next line decides
        // whether the call failed.
        int size = HAPI.nativeHAPI.hTableGetSize (tablePeer);
        ExceptionGarveren.throwException();
        return size;
    }
    // getSize ()

    ////////////////////////////////////////////////////////////////////////
    // setData                                                            //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Set the data in the table.
     *
     * @param x The data for the table as a one dimensional array.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionUsage Wrong size of data array.
     */
    public void
    setData (double[] x)
        throws ExceptionGarveren
    {
        int size = getSize();

        // The length is checked before anything is written, so a wrong-sized array leaves the
        // table unchanged; a null array throws NullPointerException here.
        if (size != x.length)
            throw new ExceptionUsage (
                "Wrong size of data array: " + x.length
                + " (should be " + size + ")" );
        int list = HAPI.nativeHAPI.hTableGetData (tablePeer);
        if (list == 0)
            ExceptionGarveren.throwException();
        // All items are written before the single touch below.
        for (int i = 0; i < size; i++)
            HAPI.nativeHAPI.hNumberListSetItem (list, i, x[i]);
        // Only tables owned by a node notify it that the data changed; tables made from a bare
        // peer skip this.
        if (belongsTo != null)
            ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeTouchTable (belongsTo.nodePeer));
    }
    // setData ()

    /**
     * Set individual data item in the table. If the data array
     * is very large, this method may be used instead of <code>setData()
     * </code>.
     *
     * @param index Index in the data array.
     * @param val The value to set at <code>index</code>.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionUsage The index is out of range.
     *
     */
    public void
    setDataItem (int index, double val)
        throws ExceptionGarveren
    {
        int size = getSize();
        // Same bounds rule as getDataItem: 0 up to size minus one.
        if (index < 0 || index >= size)
            throw new ExceptionUsage ("Index out of range");
        int list = HAPI.nativeHAPI.hTableGetData (tablePeer);
        if (list == 0)
            ExceptionGarveren.throwException();

        HAPI.nativeHAPI.hNumberListSetItem (list, index, val);
        // The owning node is told of the change after the value is written.
        if (belongsTo != null)
            ExceptionGarveren.throwException(HAPI.nativeHAPI.hNodeTouchTable (belongsTo.nodePeer));
    }
    // setDataItem ()

    ////////////////////////////////////////////////////////////////////////
    // getVariance                                                        //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the variance of a continuous chance node for a given
     * configuration of this table.
     *
     * @param i the index for the case of interest.
     * @param node The node for which the variance is requested.
     *
     * @return The method returns the variance of the node.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object may have been deleted).
     */
    public double
    getVariance (int i, ContinuousChanceNode node)
        throws ExceptionGarveren
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // A null node throws NullPointerException here, before any native call.
        double x = HAPI.nativeHAPI.hTableGetVariance (tablePeer, i, node.nodePeer);
        // a negative variance signals an error
        if (x < 0)
            ExceptionGarveren.throwException ();

        return x;
    }
    // getVariance ()

    ////////////////////////////////////////////////////////////////////////
    // getMean                                                            //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the conditional mean value of a continuous chance node for a
     * given configuration of this table.
     *
     * @param i the index for which case of interest.
     * @param node The node for which the mean value is requested.
     *
     * @return The method returns the conditional mean of the node.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object may have been deleted).
     */
    public double
    getMean (int i, ContinuousChanceNode node)
        throws ExceptionGarveren
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // A mean can be any real number, so no value can mark an error; the pending-error check is
        // used instead of a sign test as in getVariance.
        double x = HAPI.nativeHAPI.hTableGetMean(tablePeer, i, node.nodePeer);
        ExceptionGarveren.throwException ();
        return x;
    }
    // getMean ()

    ////////////////////////////////////////////////////////////////////////
    // getCovariance                                                      //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Get the covariance of the two nodes for a given configuration
     * of this table.
     *
     * @param i the index for which case of interest.
     * @param node1 The first node of interest.
     * @param node2 The other node of interest.
     *
     * @return The method returns the covariance of the two nodes.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object may have been deleted).
     */
    public double
    getCovariance (
        int  i,
        ContinuousChanceNode  node1,
        ContinuousChanceNode  node2)
        throws ExceptionGarveren
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        double x;
        x = HAPI.nativeHAPI.hTableGetCovariance (
            tablePeer, i, node1.nodePeer, node2.nodePeer);
        // Covariance may be negative, so, as for the mean, errors are found through the pending
        // native error.
        ExceptionGarveren.throwException ();
        return x;
    }
    // getCovariance ()

    ////////////////////////////////////////////////////////////////////////
    // reorderNodes                                                       //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Change the order of the variables of the table. The order of the
     * variables in a table determines the order in which states are
     * permuted in the data array.
     *
     * @param list A list of nodes indicating a permutation for
     * the variables.
     *
     * @exception ExceptionGarveren A Garveren exception was thrown to the HAPI
     * by the native code.
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object may have been deleted).
     */
    public void
    reorderNodes (NodeList list)
        throws ExceptionGarveren
    {
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        // The native node list built here is deleted before the status is examined, so it is
        // released whether or not the reorder succeeded.
        int events = Domain.convertNodeList (list);
        int status = HAPI.nativeHAPI.hTableReorderNodes (tablePeer, events);
        HAPI.nativeHAPI.hListDelete (events);
        ExceptionGarveren.throwException (status);
    }
    // reorderNodes ()

    ////////////////////////////////////////////////////////////////////////
    // delete                                                             //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Delete a table.
     * <p>
     * More than one handle may point to a data object, so deleting
     * a Table object using this method may invalidate other
     * Table object references (i.e., references to the same underlying C
     * object).
     *
     * @exception ExceptionObjectNotAlive The object handle did not
     * point to an alive object, i.e., the data type is invalid (the
     * object may have been deleted).
     */
    public void
    delete ()
        throws ExceptionObjectNotAlive
    {
        // fail if the table, its owner or its network is already dead
        if (!isAlive())
            throw new ExceptionObjectNotAlive();

        HAPI.nativeHAPI.hTableDelete (tablePeer);
        // mark this handle as dead
        setAlive(false);

        // reset the table reference in the owning node object;
        // otherwise, it is reused
        if (belongsTo != null) {
            // The three instanceof tests are independent, each clearing the cache field of its own
            // node class.
            if (belongsTo instanceof DiscreteChanceNode)
                ((DiscreteChanceNode)belongsTo).nodeTable = null;
            if (belongsTo instanceof ContinuousChanceNode)
                ((ContinuousChanceNode)belongsTo).nodeTable = null;
            if (belongsTo instanceof UtilityNode)
                ((UtilityNode)belongsTo).nodeTable = null;
        }
    }
    // delete ()

    ////////////////////////////////////////////////////////////////////////
    // isAlive, setAlive                                                  //
    ////////////////////////////////////////////////////////////////////////
    /**
     * @return <code>true</code> if this object is alive in the native code.
     * <code>false</code> otherwise.
     */
    protected boolean
    isAlive ()
    {
        // Alive means a nonzero handle, a live network when there is one and, when there is an
        // owner, a live owner.
        return (tablePeer != 0) && (belongsToNetwork == null || belongsToNetwork.isAlive())
            && ((null == belongsTo) || (belongsTo.isAlive()));
    }
    // isAlive ()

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
        // Only false has an effect; passing true does not restore a zeroed handle.
        if (!val)
            tablePeer = 0;
    }
    // setAlive ()

}
// class Table
