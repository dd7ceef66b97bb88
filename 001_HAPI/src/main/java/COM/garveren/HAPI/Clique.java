package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/** The class that implements the functionality for the cliques of nodes in 
 * the junction tree. 
 */
public class Clique {

    /** The native pointer to the underlying clique in libHAPI. 
     */
    protected int cliquePeer = 0;
    
    /** The user defined data object. 
     * @see #getUserData()
     * @see #setUserData(Object)
     */
    private Object userData = null;
    
    /**
     * Attaching this object as the backpointer lets convert return the same Clique for this native
     * clique later.
     */
    private Clique(int peer) throws ExceptionGarveren {
        assert peer != 0;
        cliquePeer = peer;
        ExceptionGarveren.throwException
			(HAPI.nativeHAPI.hCliqueSetBackpointer(peer, this));
    }

    /** Auxiliary method. Not to be directly used by the programmer.
     * Returns the Java object attached to the native clique, creating
     * one if none is attached yet.
     */
    // Wraps a clique of jt and registers it in jt's list of cliques.
    protected Clique(JunctionTree jt, int peer) throws ExceptionGarveren {
        this(peer);
        if (!jt.isAlive())
            throw new ExceptionArgumentNotAlive();
        jt.cliques.add(this);
    }

    protected static Clique convert(int peer) throws ExceptionGarveren {
        // A 0 peer means the native call failed. null is returned only when throwException does
        // not throw.
        if (peer == 0) {
            ExceptionGarveren.throwException();
            return null;
        }
        Clique clique = (Clique)HAPI.nativeHAPI.hCliqueGetBackpointer(peer);
        if (clique != null)
			return clique;
        else
			return new Clique(peer);
    }

    public JunctionTree getJunctionTree() throws ExceptionGarveren {
		int jtPeer = HAPI.nativeHAPI.hCliqueGetJunctionTree(thisPeer());
		return JunctionTree.convert(jtPeer);
    }

    public CliqueList getNeighbors() throws ExceptionGarveren {
		int neighbors = HAPI.nativeHAPI.hCliqueGetNeighbors(thisPeer());
		// CliqueList throws on a 0 list, so a failed neighbor query surfaces as an exception.
		return new CliqueList(neighbors);
    }
    
    public NodeList getMembers() throws ExceptionGarveren {
		int members = HAPI.nativeHAPI.hCliqueGetMembers(thisPeer());
		return new NodeList(members);
    }
    
    // Neighbours are read from the native tree on each call; this reads them once all cliques of
    // the tree exist, so a failure shows while the tree is built.
    protected void refreshNeighbors() throws ExceptionGarveren {
        getNeighbors();
    }

    protected void setAlive(boolean alive) {
        if (!alive)
            cliquePeer = 0;
    }

    public boolean isAlive() {
        return (cliquePeer != 0);
    }
    
    private int thisPeer() throws ExceptionObjectNotAlive {
        if (cliquePeer == 0)
            throw new ExceptionObjectNotAlive();
        return cliquePeer;
    }
    
    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        userData = data;
    }
    
}
