package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.util.ListIterator;

/**
 * A <em>belief network</em>.
 * <p>
 * A <code>Domain</code> consists primarily of a collection of
 * {@link Node}s. It can be compiled into junction trees, findings can be
 * propagated through it, and inference can be performed with respect to the
 * currently entered findings.
 */
public class Domain extends NetworkModel
{
    /* Native values of the equilibrium, evidence mode and triangulation method kinds. */
    protected static final int _H_EQUILIBRIUM_SUM = 11;
    protected static final int _H_EQUILIBRIUM_MAX = 12;
    protected static final int _H_EQUILIBRIUM_NONE = 10;
    protected static final int _H_MODE_NORMAL = 20;
    protected static final int _H_MODE_FAST_RETRACTION = 21;
    protected static final int _H_TM_CLIQUE_SIZE = 15;
    protected static final int _H_TM_CLIQUE_WEIGHT = 16;
    protected static final int _H_TM_FILL_IN_SIZE = 17;
    protected static final int _H_TM_FILL_IN_WEIGHT = 18;
    protected static final int _H_TM_TOTAL_WEIGHT = 19;

    public static final Equilibrium H_EQUILIBRIUM_SUM = new Equilibrium(_H_EQUILIBRIUM_SUM);
    public static final Equilibrium H_EQUILIBRIUM_MAX = new Equilibrium(_H_EQUILIBRIUM_MAX);
    public static final EvidenceMode H_EVIDENCE_MODE_NORMAL = new EvidenceMode(_H_MODE_NORMAL);
    public static final EvidenceMode H_EVIDENCE_MODE_FAST_RETRACTION = new EvidenceMode(_H_MODE_FAST_RETRACTION);
    public static final TriangulationMethod H_TM_CLIQUE_SIZE = new TriangulationMethod(_H_TM_CLIQUE_SIZE);
    public static final TriangulationMethod H_TM_CLIQUE_WEIGHT = new TriangulationMethod(_H_TM_CLIQUE_WEIGHT);
    public static final TriangulationMethod H_TM_FILL_IN_SIZE = new TriangulationMethod(_H_TM_FILL_IN_SIZE);
    public static final TriangulationMethod H_TM_FILL_IN_WEIGHT = new TriangulationMethod(_H_TM_FILL_IN_WEIGHT);
    public static final TriangulationMethod H_TM_TOTAL_WEIGHT = new TriangulationMethod(_H_TM_TOTAL_WEIGHT);

    /**
     * The Equilibrium class is used with the routines that compute equilibrium
     * distributions. See, e.g.,
     * {@link Domain#propagate(Domain.Equilibrium, Domain.EvidenceMode) propagate}.
     * 
     * Equilibrium encapsulates a value indicating if the result of propagation
     * should be the so-called <em>SUM</em> distributions or the so-called
     * <em>MAX</em> distributions.
     */
    public static class Equilibrium
    {

        /**
         * The opaque value. This value should not be used from outside Java code.
         * 
         */
        protected final int value;

        /**
         * Protected, so code outside this package and its subclasses can only use the predefined
         * constants in Domain.
         */
        protected Equilibrium(final int value)
        {
            this.value = value;
        }
    }

    /**
     * The EvidenceMode class is used with the routines that support propagation.
     * See, e.g., {@link Domain#propagate(Domain.Equilibrium,
     * Domain.EvidenceMode) propagate}.
     * 
     * EvidenceMode encapsulates a value indicating whether to use normal evidence
     * propagation or fast retraction.
     */

    public static class EvidenceMode
    {

        /**
         * The opaque value. This value should not be used from outside Java code.
         * 
         */
        protected final int value;

        /**
         * Protected like the Equilibrium constructor; the H_EVIDENCE_MODE_ constants in Domain
         * provide the public values.
         */
        protected EvidenceMode(final int value)
        {
            this.value = value;
        }
    }

    /**
     * The TriangulationMethod class is used with the routines that perform
     * triangulation. See, e.g., {@link Domain#triangulate(Domain.TriangulationMethod)
     * triangulate}.
     * 
     * TriangulationMethod encapsulates a value indicating which triangulation
     * method to use.
     * 
     */
    public static class TriangulationMethod
    {

        /**
         * The opaque value. This value should not be used from outside Java code.
         * 
         */
        protected final int value;

        /**
         * Protected; the H_TM_ constants in Domain provide the public values, which is why the
         * triangulate documentation lists them.
         */
        protected TriangulationMethod(final int value)
        {
            this.value = value;
        }
    }

    /*
     * The list of junction trees created during compilation.
     */
    protected JunctionTreeList junctionTrees;

    /**
     * Create a new, empty Domain.
     * 
     * @throws ExceptionGarveren
     */
    public Domain() throws ExceptionGarveren
    {
        // Created first in every constructor: createJunctionTrees clears this list and
        // getJunctionTrees returns it, so it must never be null.
        junctionTrees = new JunctionTreeList();
        // A 0 peer from the native call is turned into an exception by newDomain.
        newDomain(HAPI.nativeHAPI.hNewDomain());
    }

    /**
     * Load a domain from a knowledge base file.
     * 
     * @param pathname. The filename of the knowledge base file.
     * @throws ExceptionGarveren
     */
    public Domain(final String pathname) throws ExceptionGarveren
    {
        junctionTrees = new JunctionTreeList();
        // A null second argument is passed when no info file is given.
        newDomain(HAPI.nativeHAPI.hKBLoadDomain(pathname, null));
        // A loaded file may already hold a compiled domain. In that case its junction trees are
        // wrapped now; otherwise the list stays empty until compile().
        if (isCompiled())
        {
            createJunctionTrees();
        }
    }

    /**
     * Load a domain from a knowledge base file.
     * 
     * @param pathname. The filename of the knowledge base file.
     * @param infoFile. Second argument passed on to the knowledge base loader.
     * @throws ExceptionGarveren
     */
    public Domain(final String pathname, final String infoFile) throws ExceptionGarveren
    {
        junctionTrees = new JunctionTreeList();
        newDomain(HAPI.nativeHAPI.hKBLoadDomain(pathname, infoFile));
        if (isCompiled())
        {
            createJunctionTrees();
        }
    }

    /**
     * Create a domain from a C domain peer.
     * 
     * @param peer. Must be a valid C domain peer.
     * @throws ExceptionGarveren
     */
    protected Domain(final int peer) throws ExceptionGarveren
    {
        // Unlike the file-loading constructors, junction trees are not built here, even if the
        // peer is already compiled.
        junctionTrees = new JunctionTreeList();
        newDomain(peer);
    }

    /**
     * Create a domain from a class.
     */
    protected Domain(final Class cls) throws ExceptionGarveren
    {
        this(HAPI.nativeHAPI.hClassCreateDomain(cls.thisPeer()));
    }

    /**
     * Create a time-sliced domain from a class.
     */
    protected Domain(final Class cls, final int numberOfSlices) throws ExceptionGarveren
    {
        this(HAPI.nativeHAPI.hClassCreateDomain(cls.thisPeer(), numberOfSlices));
    }

    /**
     * Takes over a native domain peer: rejects 0, links the peer to this object, then wraps its
     * nodes. Any failure throws, so the calling constructor does not complete.
     */
    private void newDomain(final int peer) throws ExceptionGarveren
    {
        int errCode;
        // Stored before the checks; the calls below use modelPeer directly.
        modelPeer = peer;
        // A 0 peer means the native creation, load or parse failed. throwException() with no
        // argument is also called after successful calls elsewhere, so it reports the native error
        // state rather than always throwing.
        if (modelPeer == 0)
        {
            ExceptionGarveren.throwException();
        }
        // A nonzero code is a failure. The fresh peer is deleted before throwing, since no Java
        // object will own it.
        if ((errCode = HAPI.nativeHAPI.hDomainSetBackpointer(modelPeer, this)) != 0)
        {
            HAPI.nativeHAPI.hDomainDelete(modelPeer);
            ExceptionGarveren.throwException(errCode);
        }
        // Runs only once the peer is set and linked to this object.
        createNodes();
    }

    /**
     * Delete the object. The following happens:
     * <ul>
     * <li>all {@link Node}s are marked not alive</li>
     * <li>the C peer is deleted by calling HAPI.hDomainDelete</li>
     * <li>the object is marked not alive</li>
     * </ul>
     */
    public void delete() throws ExceptionGarveren
    {
        int domain;
        ListIterator li;
        // Fetched before anything is marked not alive.
        domain = thisPeer();
        /* Delete all the nodes. */
        for (li = nodes.listIterator(); li.hasNext(); )
        {
            ((Node)li.next()).setAlive(false);
        }
        /* Delete the native peer. */
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainDelete(domain));
        // Reached only when the native delete succeeded. An exception leaves modelPeer set while
        // the nodes are already marked not alive.
        setAlive(false);
    }

    /**
     * Approximate the domain.
     * 
     * @param accuracy A double value indicating the requested accuracy.
     * @return The approximation constant. If unsuccessful, the method throws an
     *             exception.
     * @throws ExceptionGarveren
     */
    public double approximate(final double accuracy) throws ExceptionGarveren
    {
        double approximationConstant;
        approximationConstant = HAPI.nativeHAPI.hDomainApproximate(thisPeer(), accuracy);
        // A negative constant is the failure signal; any value from 0.0 up, including 0.0, is
        // returned unchanged.
        if (approximationConstant < 0.0)
        {
            ExceptionGarveren.throwException();
        }
        return approximationConstant;
    }

    /**
     * Indicates if CG evidence has been propagated.
     * 
     * @return true if CG evidence is propagated.
     * @throws ExceptionGarveren
     */
    public boolean cgEvidenceIsPropagated() throws ExceptionGarveren
    {
        boolean result;
        result = HAPI.nativeHAPI.hDomainCGEvidenceIsPropagated(thisPeer());
        // The boolean carries no failure signal, so the native error state is checked after every
        // call. The same pattern recurs in the other boolean queries below.
        ExceptionGarveren.throwException();
        return result;
    }

    /**
     * Compile the domain and create its junction trees.
     * 
     * @throws ExceptionGarveren
     */
    public void compile() throws ExceptionGarveren
    {
        // If the native compile fails, the exception comes before createJunctionTrees, so the
        // previous list of junction trees is left as it was.
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainCompile(thisPeer()));
        createJunctionTrees();
    }

    /**
     * Compile with a given elimination order. This method invokes
     * {@link #triangulateWithOrder} followed by {@link #compile()}.
     * 
     * @param order. The elimination order to be used.
     * @throws ExceptionGarveren
     * @see #compile()
     */
    public void compile(NodeList order) throws ExceptionGarveren
    {
        // Triangulation runs first so compile() uses this order; if it throws, compile() is not
        // attempted.
        triangulateWithOrder(order);
        compile();
    }

    /**
     * Compile with a given triangulation heuristic. This method invokes
     * {@link #triangulate} followed by {@link #compile()}.
     * 
     * @param method. The triangulation method to be used. See
     *                    {@link TriangulationMethod} for more details.
     * @throws ExceptionGarveren
     * @see #compile()
     */
    public void compile(TriangulationMethod method) throws ExceptionGarveren
    {
        // Same order as compile(NodeList): the heuristic triangulates, then compile() builds the
        // junction trees.
        triangulate(method);
        compile();
    }

    /**
     * Rebuilds the Java junction tree objects by walking the native chain from the first tree. A 0
     * handle ends the walk, so a domain without junction trees yields an empty list.
     */
    protected void createJunctionTrees() throws ExceptionGarveren
    {
        int jt, domain;
        domain = thisPeer();
        // drop the previously created junction trees before rebuilding the list
        junctionTrees.clear();
        for (jt = HAPI.nativeHAPI.hDomainGetFirstJunctionTree(domain); jt != 0; jt = HAPI.nativeHAPI
                .hJTGetNext(jt))
        {
            new JunctionTree(this, jt);
        }
        // The walk itself checks no errors; any native error raised during it is reported here,
        // after the list was already cleared.
        ExceptionGarveren.throwException();
    }

    /**
     * Compress the domain.
     * 
     * @return The value returned by the compression. If unsuccessful, the method
     *         throws an exception.
     * @throws ExceptionGarveren
     */
    public double compress() throws ExceptionGarveren
    {
        double approximationConstant;
        approximationConstant = HAPI.nativeHAPI.hDomainCompress(thisPeer());
        // As in approximate, only a negative result counts as failure.
        if (approximationConstant < 0.0)
        {
            ExceptionGarveren.throwException();
        }
        return approximationConstant;
    }

    /**
     * Indicates the equilibrium of the domain.
     * 
     * @param equilibrium. Equilibrium value to be tested for.
     * @return true if the given value equals the equilibrium of the domain.
     * @throws ExceptionGarveren
     */
    public boolean equilibriumIs(final Equilibrium equilibrium) throws ExceptionGarveren
    {
        boolean result;
        // A null argument throws NullPointerException here, before any native call; the same holds
        // for the other wrapper arguments below.
        result = HAPI.nativeHAPI.hDomainEquilibriumIs(thisPeer(), equilibrium.value);
        ExceptionGarveren.throwException();
        return result;
    }

    /**
     * Indicates if evidence has been propagated.
     * 
     * @return true if evidence is propagated.
     * @throws ExceptionGarveren
     */
    public boolean evidenceIsPropagated() throws ExceptionGarveren
    {
        boolean result;
        result = HAPI.nativeHAPI.hDomainEvidenceIsPropagated(thisPeer());
        ExceptionGarveren.throwException();
        return result;
    }

    /**
     * Indicates the evidence-mode of the domain.
     * 
     * @param evidenceMode. Evidence-mode value to be tested for.
     * @return true if the given value equals the evidence-mode of the domain.
     * @throws ExceptionGarveren
     */
    public boolean evidenceModeIs(final EvidenceMode evidenceMode) throws ExceptionGarveren
    {
        boolean result;
        result = HAPI.nativeHAPI.hDomainEvidenceModeIs(thisPeer(), evidenceMode.value);
        ExceptionGarveren.throwException();
        return result;
    }

    /**
     * Indicates whether there is evidence that is yet to be propagated.
     * 
     * @return true if there is evidence to propagate.
     * @throws ExceptionGarveren
     */
    public boolean evidenceToPropagate() throws ExceptionGarveren
    {
        boolean result;
        result = HAPI.nativeHAPI.hDomainEvidenceToPropagate(thisPeer());
        ExceptionGarveren.throwException();
        return result;
    }

    /**
     * Obtain the approximation constant.
     * 
     * @return The approximation constant.
     * @throws ExceptionGarveren
     */
    public double getApproximationConstant() throws ExceptionGarveren
    {
        double approximationConstant;
        approximationConstant = HAPI.nativeHAPI.hDomainGetApproximationConstant(thisPeer());
        if (approximationConstant < 0.0)
        {
            ExceptionGarveren.throwException();
        }
        return approximationConstant;
    }

    /**
     * Obtain the conflict measure of the domain.
     * 
     * @return the conflict value
     * @throws ExceptionGarveren
     */
    public double getConflict() throws ExceptionGarveren
    {
        double conflict;
        conflict = HAPI.nativeHAPI.hDomainGetConflict(thisPeer());
        // Negative means failure; a conflict of 0.0 is returned as is.
        if (conflict < 0.0)
            ExceptionGarveren.throwException();
        return conflict;
    }

    /**
     * Obtain the elimination order for the domain.
     * 
     * @return a <code>NodeList</code> with the nodes in the elimination order
     * @throws ExceptionGarveren
     */
    public NodeList getEliminationOrder() throws ExceptionGarveren
    {
        return new NodeList(HAPI.nativeHAPI.hDomainGetEliminationOrder(thisPeer()));
    }

    /**
     * Obtain the list of junction trees created during compilation
     * 
     * @return list of junction trees created after compilation, an empty list if
     *             compilation has not been performed.
     * @throws ExceptionObjectNotAlive
     */
    public JunctionTreeList getJunctionTrees() throws ExceptionObjectNotAlive
    {
        if (!isAlive())
        {
            throw new ExceptionObjectNotAlive();
        }
        // The field itself is returned, not a copy. createJunctionTrees clears this same object on
        // every rebuild, so a caller holding it sees the change.
        return junctionTrees;
    }

    /**
     * Get the marginal for a list of nodes.
     * <p>
     * This method:
     * <ol>
     * <li>creates a C list from nodes</li>
     * <li>calls {@code HAPI.hDomainGetMarginal}</li>
     * <li>deletes the C list</li>
     * <li>creates a new <code>Table</code> for the marginal distribution table
     * and returns it</li>
     * </ol>
     * 
     * @param nodes. The nodes of the marginal.
     * @return Table containing the marginal distribution of a list of nodes
     * @throws ExceptionGarveren
     */
    public Table getMarginal(NodeList nodes) throws ExceptionGarveren
    {
        int domain, list, table;
        domain = thisPeer();
        // A native list built from nodes, freed below.
        list = convertNodeList(nodes);
        table = HAPI.nativeHAPI.hDomainGetMarginal(domain, list);
        // Freed before the result is checked, so the native list is released on both success and
        // failure.
        HAPI.nativeHAPI.hListDelete(list);
        // A 0 table handle is the failure signal.
        if (table == 0)
        {
            ExceptionGarveren.throwException();
        }
        return new Table(table, this);
    }

    /**
     * Obtain the normalization constant of the domain.
     * 
     * @return the normalization constant.
     * @throws ExceptionGarveren
     */
    public double getNormalizationConstant() throws ExceptionGarveren
    {
        double constant;
        constant = HAPI.nativeHAPI.hDomainGetNormalizationConstant(thisPeer());
        // Only a negative value is treated as failure.
        if (constant < 0.0)
        {
            ExceptionGarveren.throwException();
        }
        return constant;
    }

    /**
     * Initialize the domain.
     * 
     * @throws ExceptionGarveren
     */
    public void initialize() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainInitialize(thisPeer()));
    }

    /**
     * Returns true, if the domain is compiled.
     * 
     * @return boolean Returns <code>true</code>, if the domain is compiled.
     * @throws ExceptionGarveren
     */
    public boolean isCompiled() throws ExceptionGarveren
    {
        boolean result;
        result = HAPI.nativeHAPI.hDomainIsCompiled(thisPeer());
        // Also used by the file-loading constructors to decide whether to build junction trees.
        ExceptionGarveren.throwException();
        return result;
    }

    /**
     * Indicates whether the domain is compressed.
     * 
     * @return Returns true if the domain is compressed.
     * @throws ExceptionGarveren
     */
    public boolean isCompressed() throws ExceptionGarveren
    {
        boolean compressed;
        compressed = HAPI.nativeHAPI.hDomainIsCompressed(thisPeer());
        ExceptionGarveren.throwException();
        return compressed;
    }

    /**
     * Indicates whether likelihoods have been propagated.
     * 
     * @return true if likelihoods are propagated.
     * @throws ExceptionGarveren
     */
    public boolean likelihoodIsPropagated() throws ExceptionGarveren
    {
        boolean result;
        result = HAPI.nativeHAPI.hDomainLikelihoodIsPropagated(thisPeer());
        ExceptionGarveren.throwException();
        return result;
    }

    /**
     * Propagate findings through the domain to establish equilibrium.
     * 
     * @param equilibriumKind. Type of equilibrium to get.
     * @param evidenceMode. Evidence propagation mode.
     * @throws ExceptionGarveren
     */
    public void propagate(final Equilibrium equilibriumKind, final EvidenceMode evidenceMode)
            throws ExceptionGarveren
    {
        // Both wrappers must be non-null; their value fields are passed to native code without
        // checks.
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainPropagate(thisPeer(), equilibriumKind.value, evidenceMode.value));
    }

    /**
     * Reset the inference engine.
     * 
     * @throws ExceptionGarveren
     */
    public void resetInferenceEngine() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainResetInferenceEngine(thisPeer()));
    }

    /**
     * Retract findings in the domain.
     * 
     * @throws ExceptionGarveren
     */
    public void retractFindings() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainRetractFindings(thisPeer()));
    }

    /**
     * Save domain to binary file.
     * <p>
     * This method invokes {@code HAPI.hDomainSave}.
     * 
     * @param pathname. The name of the file to be written.
     * @param byteOrder. Byte order of saved file.
     * @throws ExceptionGarveren
     */
    public void save(final String pathname, final NetworkModel.Endian byteOrder) throws ExceptionGarveren
    {
        // byteOrder must be non-null; only its value field reaches the native call.
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSave(thisPeer(), pathname, byteOrder.value));
    }

    /**
     * Save domain to a knowledge base file.
     * 
     * @param pathname. The name of the file to be written.
     * @param comment. Second argument passed on to the knowledge base writer.
     * @throws ExceptionGarveren
     */

    public void saveAsKB(final String pathname, final String comment) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSaveAsKB(thisPeer(), pathname, comment));
    }

    /**
     * Save domain to a knowledge base file. Same as {@link #saveAsKB}.
     * 
     * @param pathname. The name of the file to be written.
     * @param comment. Second argument passed on to the knowledge base writer.
     * @throws ExceptionGarveren
     */
    public void saveAsHKB(final String pathname, final String comment) throws ExceptionGarveren
    {
        // Pure delegation, so both names write the same file and throw the same exceptions.
        saveAsKB(pathname, comment);
    }

    /**
     * Save the domain to memory.
     * 
     * @throws ExceptionGarveren
     */
    public void saveToMemory() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSaveToMemory(thisPeer()));
    }

    /**
     * Write domain in Garveren NET file format. Same as {@code saveAsNet}.
     * 
     * @param pathname. The name of the file to be written.
     * @throws ExceptionGarveren
     */
    public void writeNet(final String pathname) throws ExceptionGarveren
    {
        // Delegates to the inherited saveAsNet with the same path.
        saveAsNet(pathname);
    }

    /**
     * Simulate values for the nodes of the domain.
     * 
     * @throws ExceptionGarveren
     */
    public void simulate() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSimulate(thisPeer()));
    }

    /**
     * Seeds the random generator.
     * 
     * @param seed. Value used to seed random numbers.
     * @throws ExceptionGarveren
     */
    public void seedRandom(final int seed) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSeedRandom(thisPeer(), seed));
    }

    /**
     * Seeds the random generator. The seed is truncated to an int.
     * 
     * @param seed. Value used to seed random numbers.
     * @throws ExceptionGarveren
     */
    public void seedRandom(final long seed) throws ExceptionGarveren
    {
        // The cast keeps only the low 32 bits, so distinct longs can give the same seed. For
        // example, 4294967297L (2^32 + 1) seeds with 1, and 2147483648L becomes -2147483648.
        seedRandom((int)seed);
    }

    /**
     * Indicates whether there are tables to propagate.
     * 
     * @return <code>true</code> if there are tables to propagate.
     * @throws ExceptionGarveren
     */
    public boolean tablesToPropagate() throws ExceptionGarveren
    {
        boolean result;
        result = HAPI.nativeHAPI.hDomainTablesToPropagate(thisPeer());
        ExceptionGarveren.throwException();
        return result;
    }

    /**
     * Triangulate. This method invokes {@code HAPI.hDomainTriangulate}.
     * 
     * @param triangulationMethod. Heuristic to use for triangulation, one of
     *                                 <code>H_TM_CLIQUE_SIZE</code>,
     *                                 <code>H_TM_CLIQUE_WEIGHT</code>,
     *                                 <code>H_TM_FILL_IN_SIZE</code>,
     *                                 <code>H_TM_FILL_IN_WEIGHT</code>, or
     *                                 <code>H_TM_TOTAL_WEIGHT</code>.
     * @throws ExceptionGarveren
     */
    public void triangulate(final TriangulationMethod triangulationMethod) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainTriangulate(thisPeer(), triangulationMethod.value));
    }

    /**
     * Triangulate with a given order. This method invokes
     * {@code HAPI.hDomainTriangulateWithOrder}.
     * 
     * @param order. The order to be used.
     * @throws ExceptionGarveren
     */
    public void triangulateWithOrder(NodeList order) throws ExceptionGarveren
    {
        int list, domain, errCode;
        domain = thisPeer();
        // Converted here and freed below, whatever the native result.
        list = convertNodeList(order);
        errCode = HAPI.nativeHAPI.hDomainTriangulateWithOrder(domain, list);
        // Freed before the error code is examined, so a failed triangulation does not leave the
        // native list behind.
        HAPI.nativeHAPI.hListDelete(list);
        ExceptionGarveren.throwException(errCode);
    }

    /**
     * Uncompile the domain. This method invokes {@code HAPI.hDomainUncompile}.
     * 
     * @throws ExceptionGarveren
     */
    public void unCompile() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainUncompile(thisPeer()));
    }

    /* Marks all junction trees and their cliques as not alive and clears the list. */
    private void javaUnCompile()
    {
        for (ListIterator li = junctionTrees.listIterator(); li.hasNext(); )
        {
            JunctionTree jt = (JunctionTree)li.next();
            for (ListIterator li2 = jt.cliques.listIterator(); li2.hasNext(); )
            {
                ((Clique)li2.next()).setAlive(false);
            }
            jt.cliques.clear();
            jt.setAlive(false);
        }
        junctionTrees.clear();
    }

    /**
     * Set the concurrency level for the domain.
     * 
     * @param concurrencyLevel. The concurrency level.
     * @throws ExceptionGarveren
     */
    public void setConcurrencyLevel(int concurrencyLevel) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetConcurrencyLevel(thisPeer(), concurrencyLevel));
    }

    /**
     * Set the grain size for the domain.
     * 
     * @param grainSize. The grain size.
     * @throws ExceptionGarveren
     */
    public void setGrainSize(int grainSize) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetGrainSize(thisPeer(), grainSize));
    }

    /**
     * Obtain the concurrency level for the domain.
     * 
     * @return the concurrency level.
     * @throws ExceptionGarveren
     */
    public int getConcurrencyLevel() throws ExceptionGarveren
    {
        int concurrencyLevel;
        concurrencyLevel = HAPI.nativeHAPI.hDomainGetConcurrencyLevel(thisPeer());
        // Only a negative result means failure; 0 is returned, not treated as failure.
        if (concurrencyLevel < 0)
        {
            ExceptionGarveren.throwException();
        }
        return concurrencyLevel;
    }

    /**
     * Obtain the grain size for the domain.
     * 
     * @return the grain size.
     * @throws ExceptionGarveren
     */
    public int getGrainSize() throws ExceptionGarveren
    {
        int grainSize;
        grainSize = HAPI.nativeHAPI.hDomainGetGrainSize(thisPeer());
        // Same rule as the concurrency level: only a negative size throws.
        if (grainSize < 0)
        {
            ExceptionGarveren.throwException();
        }
        return grainSize;
    }

    /**
     * Only for maintenance of the API implementation.
     * 
     * @param domain. The domain to test.
     * @return True, if the domain is alive.
     */
    protected static boolean isAlive(Domain domain)
    {
        // The caller must pass a non-null domain; null gives NullPointerException.
        return domain.isAlive();
    }

    /**
     * Obtain the natural logarithm of the normalization constant (see
     * {@link #getNormalizationConstant()}).
     * 
     * @return natural logarithm of the normalization constant.
     * @throws ExceptionGarveren
     */
    public double getLogNormalizationConstant() throws ExceptionGarveren
    {
        double logNormalizationConstant;
        logNormalizationConstant = HAPI.nativeHAPI.hDomainGetLogNormalizationConstant(thisPeer());
        // The logarithm may legitimately be negative, so no sign test is possible; the native
        // error state is checked on every call instead.
        ExceptionGarveren.throwException();
        return logNormalizationConstant;
    }

    /**
     * Set number of cases. This method invokes
     * {@code HAPI.hDomainSetNumberOfCases}.
     * 
     * @param nbrCases. Number of cases.
     * @throws ExceptionGarveren
     */
    public void setNumberOfCases(int nbrCases) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetNumberOfCases(thisPeer(), nbrCases));
    }

    /**
     * Add a new case. This method invokes {@code HAPI.hDomainNewCase}.
     * 
     * @return The index of the newly created case.
     * @throws ExceptionGarveren
     */
    public int newCase() throws ExceptionGarveren
    {
        int case_number;
        case_number = HAPI.nativeHAPI.hDomainNewCase(thisPeer());
        // A negative index means failure; 0 is returned as a valid index.
        if (case_number < 0)
        {
            ExceptionGarveren.throwException();
        }
        return case_number;
    }

    /**
     * Obtain the number of cases. This method invokes
     * {@code HAPI.hDomainGetNumberOfCases}.
     * 
     * @return Number of cases.
     * @throws ExceptionGarveren
     */
    public int getNumberOfCases() throws ExceptionGarveren
    {
        int number;
        // Negative means failure; 0 is returned, not treated as failure.
        number = HAPI.nativeHAPI.hDomainGetNumberOfCases(thisPeer());
        if (number < 0)
        {
            ExceptionGarveren.throwException();
        }
        return number;
    }

    /**
     * Set the count of a case. This method invokes
     * {@code HAPI.hDomainSetCaseCount}.
     * 
     * @param number. Index of the case.
     * @param count. The count of the case.
     * @throws ExceptionGarveren
     */
    public void setCaseCount(int number, double count) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetCaseCount(thisPeer(), number, count));
    }

    /**
     * Obtain the count of a case. This method invokes
     * {@code HAPI.hDomainGetCaseCount}.
     * 
     * @param number. Index of the case.
     * @return The count of the case. A negative native result causes an exception.
     * @throws ExceptionGarveren
     */
    public double getCaseCount(int number) throws ExceptionGarveren
    {
        double result;
        result = HAPI.nativeHAPI.hDomainGetCaseCount(thisPeer(), number);
        // Counts below 0.0 signal failure, so a count of 0.0 is returned normally.
        if (result < 0.0)
        {
            ExceptionGarveren.throwException();
        }
        return result;
    }

    /**
     * Learn the tables of the domain from the cases.
     * 
     * @throws ExceptionGarveren
     */
    public void learnTables() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainLearnTables(thisPeer()));
    }

    /**
     * Learn the class tables of the domain from the cases.
     * 
     * @throws ExceptionGarveren
     */
    public void learnClassTables() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainLearnClassTables(thisPeer()));
    }

    /**
     * Obtain the log-likelihood of the cases in the domain.
     * <p>
     * This method invokes {@code HAPI.hDomainGetLogLikelihood}.
     * 
     * @return the log-likelihood of the cases in the domain.
     * @throws ExceptionGarveren
     */
    public double getLogLikelihood() throws ExceptionGarveren
    {
        double logLikelihood;
        logLikelihood = HAPI.nativeHAPI.hDomainGetLogLikelihood(thisPeer());
        // A log-likelihood can be negative, so failure is detected through the error state rather
        // than the sign.
        ExceptionGarveren.throwException();
        return logLikelihood;
    }

    /**
     * Set the log-likelihood tolerance used for parameter learning.
     * <p>
     * This method invokes {@code HAPI.hDomainSetLogLikelihoodTolerance}.
     * 
     * @param tolerance. The desired tolerance.
     * @throws ExceptionGarveren
     */
    public void setLogLikelihoodTolerance(double tolerance) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetLogLikelihoodTolerance(thisPeer(), tolerance));
    }

    /**
     * Obtain the log-likelihood tolerance used for parameter learning.
     * <p>
     * This method invokes {@code HAPI.hDomainGetLogLikelihoodTolerance}.
     * 
     * @return log-likelihood tolerance as set for the domain.
     * @throws ExceptionGarveren
     */
    public double getLogLikelihoodTolerance() throws ExceptionGarveren
    {
        double tolerance;
        tolerance = HAPI.nativeHAPI.hDomainGetLogLikelihoodTolerance(thisPeer());
        // Only a negative tolerance is treated as failure.
        if (tolerance < 0.0)
        {
            ExceptionGarveren.throwException();
        }
        return tolerance;
    }

    /**
     * Set the maximum number of EM iterations.
     * <p>
     * This method invokes {@code HAPI.hDomainSetMaxNumberOfEMIterations}.
     * 
     * @param maxIterations. The desired maximum number of EM iterations.
     * @throws ExceptionGarveren
     */
    public void setMaxNumberOfEMIterations(int maxIterations) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetMaxNumberOfEMIterations(thisPeer(), maxIterations));
    }

    /**
     * Obtain the maximum number of EM iterations.
     * <p>
     * This method invokes {@code HAPI.hDomainGetMaxNumberOfEMIterations}.
     * 
     * @return the maximum number of EM iterations as set for the domain.
     * @throws ExceptionGarveren
     */
    public int getMaxNumberOfEMIterations() throws ExceptionGarveren
    {
        int maxIterations;
        maxIterations = HAPI.nativeHAPI.hDomainGetMaxNumberOfEMIterations(thisPeer());
        // Negative means failure; 0 is returned unchanged.
        if (maxIterations < 0)
        {
            ExceptionGarveren.throwException();
        }
        return maxIterations;
    }

    /**
     * Adapt the domain. This method calls {@code HAPI.hDomainAdapt}.
     * 
     * @throws ExceptionGarveren
     */
    public void adapt() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainAdapt(thisPeer()));
    }

    /**
     * Learn the structure of the domain from the cases. This method calls
     * {@code HAPI.hDomainLearnStructure}.
     * 
     * @throws ExceptionGarveren
     */
    public void learnStructure() throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainLearnStructure(thisPeer()));
    }

    /**
     * Set the significance level used in structure learning.
     * 
     * @param level. The significance level.
     * @throws ExceptionGarveren
     */
    public void setSignificanceLevel(double level) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetSignificanceLevel(thisPeer(), level));
    }

    /**
     * Obtain the significance level used in structure learning.
     * 
     * @return The significance level.
     * @throws ExceptionGarveren
     */
    public double getSignificanceLevel() throws ExceptionGarveren
    {
        double level;
        level = HAPI.nativeHAPI.hDomainGetSignificanceLevel(thisPeer());
        // Only a negative level is treated as failure.
        if (level < 0.0)
        {
            ExceptionGarveren.throwException();
        }
        return level;
    }

    /**
     * Set the maximum number of separators.
     * 
     * @param maxSeparators. The desired maximum number of separators.
     * @throws ExceptionGarveren
     */
    public void setMaxNumberOfSeparators(int maxSeparators) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSetMaxNumberOfSeparators(thisPeer(), maxSeparators));
    }

    /**
     * Obtain the maximum number of separators.
     * 
     * @return the maximum number of separators as set for the domain
     * @throws ExceptionGarveren
     */
    public int getMaxNumberOfSeparators() throws ExceptionGarveren
    {
        int maxSeparators;
        maxSeparators = HAPI.nativeHAPI.hDomainGetMaxNumberOfSeparators(thisPeer());
        // Negative means failure; 0 is returned unchanged.
        if (maxSeparators < 0)
        {
            ExceptionGarveren.throwException();
        }
        return maxSeparators;
    }

    /**
     * Mark the domain as not alive by clearing its peer. Passing true has no
     * effect.
     * 
     * @param alive. The new alive state.
     */
    protected void setAlive(boolean alive)
    {
        // Only the change to not alive is acted on. Once modelPeer is 0, this method cannot
        // restore it, and it does not free the native domain; delete() does that before calling
        // here.
        if (modelPeer != 0 && !alive)
        {
            modelPeer = 0;
        }
    }

    /**
     * Parse a case.
     * 
     * This method invokes {@code HAPI.hDomainParseCase}.
     * 
     * @param text.          The file name or text to be parsed.
     * @param parseListener. The listener to use during parsing.
     * @throws ExceptionGarveren
     * @see ParseListener
     */
    public void parseCase(final String text, final ParseListener parseListener) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainParseCase(thisPeer(), text, parseListener));
    }

    /**
     * Write the current case to a file.
     * <p>
     * This method invokes {@code HAPI.hDomainSaveCase}.
     * 
     * @param pathname. The name of the file to be written.
     * @throws ExceptionGarveren
     */

    public void saveCase(final String pathname) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSaveCase(thisPeer(), pathname));
    }

    /**
     * Write the cases in the domain to a file.
     * 
     * @param pathname. The name of the file to be written.
     * @param writtenNodes. List of the nodes to be written.
     * @param writtenCases. Indices of the cases to be written, or null. The
     *                          indices are passed on as a native list terminated
     *                          by {@code -1}.
     * @param removeEqualCases. Flag passed on to the native writer.
     * @param relation. String passed on to the native writer.
     * @param comment. String passed on to the native writer.
     * @throws ExceptionGarveren
     */
    public void saveCases(final String pathname, final NodeList writtenNodes, final int[] writtenCases,
            final boolean removeEqualCases, final String relation, final String comment)
            throws ExceptionGarveren
    {
        int nodeList, caseList, thisPeer;
        thisPeer = thisPeer();
        nodeList = convertNodeList(writtenNodes);
        // Starts at 0 so the finally block has a defined value even when no case list is built or
        // hNewList fails.
        caseList = 0;
        // convertNodeList runs before the try, so if it throws there is nothing to free. From here
        // on, both lists are freed in finally.
        try
        {
            // A null array is passed on as a 0 list handle.
            if (writtenCases != null)
            {
                // One extra slot holds the -1 terminator: three case indices need a list of size
                // 4.
                caseList = HAPI.nativeHAPI.hNewList(writtenCases.length + 1);
                if (caseList == 0)
                {
                    // A 0 handle is the failure signal; the exception still passes through
                    // finally, which frees nodeList.
                    ExceptionGarveren.throwException();
                }
                for (int i = 0; i < writtenCases.length; i++)
                {
                    HAPI.nativeHAPI.hListSetItem(caseList, i, writtenCases[i]);
                }
                // The terminator goes in the last slot, at index writtenCases.length.
                HAPI.nativeHAPI.hListSetItem(caseList, writtenCases.length, -1);
            }
            ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainSaveCases(thisPeer, pathname, nodeList, caseList, removeEqualCases,
                    relation, comment));
        }
        finally
        {
            HAPI.nativeHAPI.hListDelete(nodeList);
            HAPI.nativeHAPI.hListDelete(caseList);
        }
    }

    /**
     * Parse cases from a file.
     * <p>
     * This method invokes {@code HAPI.hDomainParseCases}.
     * 
     * @param pathname.      The name of the file to be read.
     * @param parseListener. The listener to use during parsing.
     * @throws ExceptionGarveren
     */
    public void parseCases(final String pathname, final ParseListener parseListener) throws ExceptionGarveren
    {
        ExceptionGarveren.throwException(HAPI.nativeHAPI.hDomainParseCases(thisPeer(), pathname, parseListener));
    }

    /**
     * Create a Domain by parsing a NET file.
     * <p>
     * This method invokes {@code HAPI.hNetParseDomain}.
     * 
     * @param pathname.      The name of the file to be parsed.
     * @param parseListener. The listener to use during parsing.
     * @throws ExceptionGarveren
     * @see ParseListener
     */
    public Domain(final String pathname, final ParseListener parseListener) throws ExceptionGarveren
    {
        junctionTrees = new JunctionTreeList();
        // No isCompiled check follows, so junctionTrees stays empty until compile().
        newDomain(HAPI.nativeHAPI.hNetParseDomain(pathname, parseListener));
    }
} /* End of class Domain */
