package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.util.ListIterator;

/**
 * A class is a prototype of an instance that may be used in constructing 
 * object-oriented Bayesian networks (i.e. a set of instances together 
 * with a corresponding set of classes). 
 * <p>
 * A class is a <em>model</em> containing node templates.
 */
public class Class extends NetworkModel {

    // The collection that holds this class.
    protected ClassCollection cc;

    public Class(ClassCollection cc) throws ExceptionGarveren {
        this(cc, null);
    }
   
    /**
     * Order matters: the native class is created, then the backpointer is set, then the name. If
     * either later step fails, the native class is deleted so no half-built class stays in the
     * collection.
     */
    public Class(ClassCollection cc, String name) throws ExceptionGarveren {
        if (cc == null)
            throw new ExceptionUsage("Argument is 'null'");
        if (! cc.isAlive())
            throw new ExceptionArgumentNotAlive();
        this.cc = cc;
        if ((modelPeer = HAPI.nativeHAPI.hCCNewClass(cc.ccPeer)) == 0)
			ExceptionGarveren.throwException();
        assert modelPeer != 0;
        try {
            ExceptionGarveren.throwException
				(HAPI.nativeHAPI.hClassSetBackpointer(modelPeer, this));
            if (name != null)
                setName(name);
        }
        catch (ExceptionGarveren e) {
			HAPI.nativeHAPI.hClassDelete(modelPeer);
            throw e;
        }
    }

    // Auxiliary constructor. Not to be directly used by the programmer
    // Must be called before any call to hClassGetBackpointer on this class
    protected Class(int classPeer) throws ExceptionGarveren {
        // Attaching this object as the backpointer lets convert return this same object for this
        // native class from now on.
        modelPeer = classPeer;
        cc = (ClassCollection) HAPI.nativeHAPI.hClassGetClassCollection(classPeer);
		ExceptionGarveren.throwException
			(HAPI.nativeHAPI.hClassSetBackpointer(classPeer, this));
        createNodes();
    }

    /**
     * Auxiliary method not to be directly used by the programmer.
     * Returns the Java object attached to the native class, creating
     * one if none is attached yet.
     */
    protected static Class convert(int classPeer) throws ExceptionGarveren {
        // A 0 peer means the native call failed. null is returned only when throwException does
        // not throw.
        if (classPeer == 0) {
			ExceptionGarveren.throwException();
            return null;
        }
        else {
            // Reusing the attached object keeps one Java Class per native class, so identity
            // checks such as ClassList.contains(Class) hold.
            Class C = (Class) HAPI.nativeHAPI.hClassGetBackpointer(classPeer);
            if (C != null)
                return C;
            else
                return new Class(classPeer);
        }
    }
    
    /**
     * Returns the class collection for this class. 
     */
    public ClassCollection getClassCollection() throws ExceptionGarveren {
        ClassCollection cc = (ClassCollection)
            HAPI.nativeHAPI.hClassGetClassCollection(thisPeer());
        assert (cc != null);
        return cc;            
    }

    public void delete() throws ExceptionGarveren { 
        ExceptionGarveren.throwException
			(HAPI.nativeHAPI.hClassDelete(thisPeer()));
        setAlive(false);
        assert (! isAlive());
    }

    /**
     * Sets the name of this class to name. 
     */
    public void setName(String name) throws ExceptionGarveren {
        ExceptionGarveren.throwException
			(HAPI.nativeHAPI.hClassSetName(thisPeer(), name));
    }

    public String getName() throws ExceptionGarveren {
        return ExceptionGarveren.check
			(HAPI.nativeHAPI.hClassGetName(thisPeer()));
    }

    /**
     * Returns this class's input nodes.
     */ 
    public NodeList getInputs() throws ExceptionGarveren {
        return new NodeList
			(HAPI.nativeHAPI.hClassGetInputs(thisPeer()));
    }

    /**
     * Returns this class's output nodes. 
     */ 
    public NodeList getOutputs() throws ExceptionGarveren {
        return new NodeList
			(HAPI.nativeHAPI.hClassGetOutputs(thisPeer()));
    }

    /**
     * Creates a new domain belonging to this class. 
     */
    public Domain createDomain() throws ExceptionGarveren {
        return new Domain(this);
    }


    /**
     * Get all instances of this class in the class collection 
     * this class belongs to. 
     */
    public NodeList getInstances() throws ExceptionGarveren {
        return new NodeList
			(HAPI.nativeHAPI.hClassGetInstances(thisPeer()));
    }

    /**
     * Tells whether this class has an instance of any class in classList.
     */ 
    protected boolean containsInstanceOf(ClassList classList) 
		throws ExceptionGarveren {
        if (!isAlive()) 
            throw new ExceptionObjectNotAlive();
        if (classList == null)
			throw new ExceptionUsage("Argument is 'null'");
        // Only nodes of this class are checked; instances nested inside other classes are not
        // followed.
        NodeList nodes = getNodes();
        ListIterator i = nodes.listIterator();
        while (i.hasNext()) {
            Node node = (Node)i.next();
            if (node instanceof InstanceNode &&
                classList.contains(((InstanceNode)node).getInstanceClass()))
                return true;
        }
        return false;
    }

    /**
     * Creates a new dbn domain belonging to this class with the given
	 * number of time slices.
     */
    public Domain createDBNDomain(long numberOfSlices) 
		throws ExceptionGarveren {
        return new Domain(this, 
						  COM.garveren.HAPI.TypePruner.pruneNative(numberOfSlices)) ;
    }

    protected void setAlive(boolean alive) {
        if (modelPeer != 0 && !alive)
            modelPeer = 0;
    }

}
