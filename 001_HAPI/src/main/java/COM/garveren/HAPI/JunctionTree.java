package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.util.ListIterator;

/**
 * Class for junction trees.
 * Each junction tree has as field belongsTo the reference to its domain.
 *
 * <p>
 * Junction trees store diverse data associated with the compiled network.
 * This data includes a set of cliques.
 * <p>
 */
public class JunctionTree {
    /**
     * Back reference to the associated domain model
     */
    protected Domain belongsTo = null;
    
    /**
     * This list is filled once, when the tree is built, and is not refreshed afterwards.
     */
    protected CliqueList cliques = new CliqueList(); /* cliques */
    protected int jtPeer = 0; /* the jt's peer -- a C object reference */

    /**
     * The boolean results of these status queries are valid only after the pending native error
     * has been checked.
     */
    public boolean cgEvidenceIsPropagated() throws ExceptionGarveren {
        boolean res = HAPI.nativeHAPI.hJTCgEvidenceIsPropagated(thisPeer());
        ExceptionGarveren.throwException();
        return res;
    }

    public boolean equilibriumIs(Domain.Equilibrium eq)
        throws ExceptionGarveren
    {
        boolean res = HAPI.nativeHAPI.hJTEquilibriumIs(thisPeer(), eq.value);
        ExceptionGarveren.throwException();
        return res;
    }

    public boolean evidenceIsPropagated() throws ExceptionGarveren {
        boolean res = HAPI.nativeHAPI.hJTEvidenceIsPropagated(thisPeer());
        ExceptionGarveren.throwException();
        return res;
    }

    public boolean evidenceModeIs(Domain.EvidenceMode m)
        throws ExceptionGarveren
    {
        boolean res = HAPI.nativeHAPI.hJTEvidenceModeIs(thisPeer(),
		m.value);
        ExceptionGarveren.throwException();
        return res;
    }

    public boolean evidenceToPropagate() throws ExceptionGarveren {
        boolean res = HAPI.nativeHAPI.hJTEvidenceToPropagate(thisPeer());
        ExceptionGarveren.throwException();
        return res;
    }

    /**
     * Returns the junction tree's list of cliques.
     * @return Clique list
     * @throws ExceptionObjectNotAlive
     */
    public CliqueList getCliques() throws ExceptionObjectNotAlive {
	if(!isAlive()) 
	    throw new ExceptionObjectNotAlive();
	// A clone is returned so that callers cannot change the tree's own list.
	return (CliqueList) cliques.clone();
    }

    /**
     * Returns the calibration conflict.
     *
     * @return conflict
     */
    public double getConflict() throws ExceptionGarveren {
	double retVal = HAPI.nativeHAPI.hJTGetConflict(thisPeer());
	// A negative conflict value signals an error; zero and positive values are returned as they
	// are.
	if (retVal < 0) {
	    ExceptionGarveren.throwException();
	}
	return retVal;
    }
    

    /**
     * Gets the junction trees root clique.
     * <p>
     * @return junction trees root
     */
    public Clique getRoot() throws ExceptionGarveren {
	int cliquePeer = HAPI.nativeHAPI.hJTGetRoot(thisPeer());
        if (cliquePeer == 0) {
            ExceptionGarveren.throwException();
        }
	// The root is looked up among the cached cliques, so it can be null if that clique was skipped
	// when the list was built.
	return cliques.findClique(cliquePeer);
    }

    public boolean likelihoodIsPropagated() throws ExceptionGarveren {
        boolean res = HAPI.nativeHAPI.hJTLikelihoodIsPropagated(thisPeer());
        ExceptionGarveren.throwException();
        return res;
    }

    public void propagate(Domain.Equilibrium eq,
	    Domain.EvidenceMode m)
        throws ExceptionGarveren {
	if ( HAPI.nativeHAPI.hJTPropagate(thisPeer(), eq.value, m.value)
	     != 0)
	    ExceptionGarveren.throwException();
	return;
    }

    public boolean tablesToPropagate() throws ExceptionGarveren {
        boolean res = HAPI.nativeHAPI.hJTTablesToPropagate(thisPeer());
        ExceptionGarveren.throwException();
        return res;
    }

    // ----------------------------------------------------------------------
    // protected methods:
    // ----------------------------------------------------------------------

    /**
     * Constructs the cliques associated with the junction tree.
     *
     * @param cliquePeerList pointer to C-node list
     */
    protected void createCliques(int cliquePeerList) throws ExceptionGarveren {
	int cliquePeer;
        int j;
	// Clearing first prevents duplicate cliques if the list is rebuilt.
	cliques.clear();
	for (j = 0;
	     (cliquePeer = HAPI.nativeHAPI.hListGetItem(cliquePeerList, j)) !=
		 0;
	     j++) {
	    try {
		// The Clique constructor is expected to register itself in this tree's list; its result is
		// not stored here.
		new Clique(this, cliquePeer);
	    } catch (ExceptionArgumentNotAlive e) {
		// ignored
	    }
	}
    }

    protected void createCliqueRelationships() throws ExceptionGarveren {
	ListIterator it = cliques.listIterator();
	while (it.hasNext()) {
	    Clique c = (Clique) it.next();
	    // Neighbours can be linked only after every clique of the tree exists.
	    c.refreshNeighbors();
	}
    }

    /**
     * Creates a Junction tree.
     *
     * @param m domain
     * @param jtPeer C object reference
     */
    protected JunctionTree(Domain m, int jtPeer) throws ExceptionGarveren {
	if (!m.isAlive()) throw new ExceptionArgumentNotAlive();

	belongsTo = m;
	this.jtPeer = jtPeer;
        // The peer is stored before the zero check, so a failed tree would report as not alive.
        if (jtPeer == 0) {
            ExceptionGarveren.throwException();
        }
        if (HAPI.nativeHAPI.hJTSetBackpointer(jtPeer, this) != 0)
            ExceptionGarveren.throwException();

	// Cliques are built before the tree is added to the domain, so no half-built tree is listed
	// there.
	createCliques(HAPI.nativeHAPI.hJTGetCliques(jtPeer));
	createCliqueRelationships();
	belongsTo.junctionTrees.add(this);
    }

    /**
     * Gets the alive status of this junction tree.
     *
     * @return alive status
     */
    protected boolean isAlive() {
	return jtPeer != 0;
    }

    /**
     * Marks this junction tree and its cliques as deleted. After this
     * call, the junction tree cannot be used again.
     */
    protected void setAlive(boolean isAlive) {
	// Only the transition to dead is acted on, and a second call does nothing.
	if (jtPeer == 0 || isAlive) return;

	ListIterator it;

	// The peer is zeroed before the cliques, so thisPeer() fails from this point on.
	jtPeer = 0;

	// junction tree is deleted, clean up...
	it = cliques.listIterator();
	while (it.hasNext()) {
	    Clique c = (Clique) it.next();
	    c.setAlive(false);
	}
    }

    /**
     * Gets the Java junction tree of a native junction tree.
     */
    protected static JunctionTree convert(int jtPeer) throws ExceptionGarveren {
        if (jtPeer == 0)
            ExceptionGarveren.throwException();
        return (JunctionTree) HAPI.nativeHAPI.hJTGetBackpointer(jtPeer);
    }

    /**
     * Gets junction tree's C object reference. This method is only
     * intended for internal applications.
     *
     * @throws ExceptionObjectNotAlive if junction tree is deleted.
     */
    protected int thisPeer() throws ExceptionObjectNotAlive {
        if (jtPeer == 0) {
            throw new ExceptionObjectNotAlive();
        }
        return jtPeer;
    }
}
