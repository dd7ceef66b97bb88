package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * A class collection is a collection of classes that may be used in 
 * constructing object-oriented Bayesian networks (i.e. a set of
 * instances together with a corresponding set of classes).
 * <p>
 * Additional data can be attached to instances of this class by using 
 * {@link #getUserData} and {@link #setUserData},
 * or by sub-classing.
 * <p>
 * The underlying <code>libHAPI</code> representation will not be destroyed 
 * until the class collection has been deleted.
 */
public class ClassCollection {

    /**
     * Constructs an empty class collection.
     * The class collection must always eventually be deleted explicitly
     * with {@link #delete()}.
     *
     * @param license a License to lock a limited feature licence on.
     */
    public ClassCollection(License license) throws ExceptionGarveren {
        // The Java object is handed to the native side here; it is the object
        // Class.getClassCollection later gets back. A 0 peer means creation failed.
        if ((ccPeer = HAPI.nativeHAPI.hNewClassCollection
			 (this, License.toC(license))) == 0)
			ExceptionGarveren.throwException();
        assert ccPeer != 0;
    }

    /** 
     * Constructs a class collection and loads a Garveren Knowledge
     * base file into it.
     * The class collection must always eventually be deleted explicitly
     * with {@link ClassCollection#delete()}.
     * <p>
     * Throws <code>ExceptionUsage</code> if <code>hkbFileName</code> is 
     * <code>null</code>.
     *
     * @param hkbFileName The name of the Garveren Knowledge Base file.
     * @param password     a password. If you want to load a KB with no
     * password at all, pass null.
     * @param license a License to lock a limited feature licence on.
     */
    public ClassCollection (String hkbFileName, 
							String password,
							License license) 
		throws ExceptionGarveren {
        if (hkbFileName == null)
            throw new ExceptionUsage("Argument 'hkbFileName' is 'null'");
        if ((ccPeer = HAPI.nativeHAPI.hKBLoadClassCollection
			 (this, hkbFileName, 
			  password, License.toC(license))) == 0)
  			ExceptionGarveren.throwException();
        assert ccPeer != 0;
    }
    
    public ClassCollection (String hkbFileName, License license) 
        throws ExceptionGarveren {
        this(hkbFileName, (String)null, license);
    }
    
    /**
     * Parses classes from a NET string or file.
     * The classes are loaded into the
     * <code>ClassCollection</code> this method is called on.
     *
     * @param netStringOrFileName A string representing a class network to parse.
     * @param pl A <code>ClassParseListener</code> to use.
     */ 
    public void parseClasses(String netStringOrFileName, 
                             ClassParseListener pl) 
		throws ExceptionGarveren {
        ExceptionGarveren.throwException
			(HAPI.nativeHAPI.hNetParseClasses
			 (netStringOrFileName, thisPeer(), this, pl));
    }

    public void parseClasses(String netStringOrFileName) 
		throws ExceptionGarveren {
        parseClasses(netStringOrFileName, 
					 new DefaultClassParseListener());
    }
    
    /**
     * Deletes this class collection. This class collection
     * will become non-alive.
     *
     * Calling any method on a non-alive class collection 
     * (other than <code>isAlive</code>) will cause an 
     * <code>ExceptionObjectNotAlive</code> to be thrown. 
     */
    public void delete() throws ExceptionGarveren { 
        // ccPeer is cleared only after the native delete succeeds. If that call throws, this
        // object stays alive.
        ExceptionGarveren.throwException
			(HAPI.nativeHAPI.hCCDelete(thisPeer()));
        ccPeer = 0;
        assert (!isAlive());
    }
    
    /**
     * Returns a list of all <code>Class</code> in this class collection.  
     */    
    public ClassList getMembers() throws ExceptionGarveren {
        // A 0 list means the native call failed. Otherwise items are read up to the first 0, so an
        // empty collection gives an empty ClassList.
        int memberPeers = HAPI.nativeHAPI.hCCGetMembers(thisPeer());
        if (memberPeers == 0)
			ExceptionGarveren.throwException();
        int cp;
        ClassList members = new ClassList();
        for (int i = 0; (cp = HAPI.nativeHAPI.hListGetItem
						 (memberPeers, i)) != 0; i++)
            members.add(Class.convert(cp));
        return members;
    }

    /**
     * Returns the <code>Class</code> with the given name in this class 
     * collection.
     */ 
    public Class getClassByName(String name) throws ExceptionGarveren {
        // A 0 peer from the lookup goes through Class.convert, which throws the pending error or
        // returns null.
        return Class.convert
			(HAPI.nativeHAPI.hCCGetClassByName
			 (thisPeer(), name));
    }

    /** 
     * Saves this class collection on <code>fileName</code> 
     * in the Garveren Knowledge base format.
     *
     * @param fileName The name of the file to save.
     * @param password (can be <code>null</code>)
     */
    public void saveAsKB(String fileName, String password) 
		throws ExceptionGarveren { 
        ExceptionGarveren.throwException
			(HAPI.nativeHAPI.hCCSaveAsKB
			 (thisPeer(), fileName, password));
    }

    /**
     * Saves this class collection in the NET format.
     * @param netName the name of the network file.
     */
    public void saveAsNet(String netName) 
		throws ExceptionGarveren { 
        ExceptionGarveren.throwException
			(HAPI.nativeHAPI.hCCSaveAsNet
			 (thisPeer(), netName));
    }

    /** 
    * Converts this class collection to a NET string representation.
    */ 
    public String toNetString() throws ExceptionGarveren { 
        return ExceptionGarveren.check
			(HAPI.nativeHAPI.hCCToNetString(thisPeer()));
    }

    /** 
     * Saves this class collection on <code>fileName</code> in 
     * the Garveren Knowledge base format.
     * This is equivalent to <code>saveAsKB(fileName, null)</code>.
     * @param fileName The name of the file to save.
     */
    public void saveAsKB(String fileName) throws ExceptionGarveren {
        saveAsKB(fileName, null);
    }

    /**
     * Returns true if this class collection has not been deleted.
     */ 
    public boolean isAlive() { 
        // Alive means a non-zero peer; delete sets it to 0.
        return ccPeer != 0;
    }

    /**
     * Not to be directly used by the programmer
     */ 
    private int thisPeer() throws ExceptionObjectNotAlive {
        // Every native call goes through here, so a deleted collection fails with
        // ExceptionObjectNotAlive instead of passing a 0 peer on.
        if (ccPeer == 0)
            throw new ExceptionObjectNotAlive();
        return ccPeer;
    }

    /** 
       * Returns a String representation of this class collection. The 
       * format is a comma separated list of class names in surrounding
       * parenthesis "{" and "}". If an exception occurs, 
       * &lt;&lt;NULL&gt;&gt; is appended. A deleted class collection
       * gives the empty string.
       */
       public String toString() {
        // After this check ccPeer is used directly, so toString never raises
        // ExceptionObjectNotAlive.
        if (!isAlive()) return "";
        String string = "{ ";
        try {
            int memberPeers = HAPI.nativeHAPI.hCCGetMembers(ccPeer);
            if (memberPeers == 0)
				ExceptionGarveren.throwException();
            // Run over all classes in collection
            int cp;
            // Looks one item ahead to decide on the separator, so no comma follows the last name.
            // Classes A and B give "{ A, B }".
            for (int i = 0; (cp = HAPI.nativeHAPI.hListGetItem
							 (memberPeers, i)) != 0; i++) {
                Class cls = Class.convert(cp);
                string += cls.getName();
                cp = HAPI.nativeHAPI.hListGetItem(memberPeers, i+1);
                if ( cp != 0) 
                    string += ", ";
            }
        }
        catch (Exception e) {
            // A failure partway keeps what was built so far. If converting B fails after A, the
            // result is "{ A, <<NULL>> }". toString itself never throws.
            string += "<<NULL>>";                
        }
        string += " }";
        return string;
    }
    
    /**
     * If a user object has been attached this method will return it. 
     */ 
    public Object getUserData() {
        return userData;
    }
    
    /**
     * Attaches a user data object, overwriting the previous one.
     * This method makes it possible to attach user defined data to this 
     * class collection.
     */ 
    public void setUserData(Object data) {
        userData = data;
    }

    /** 
     * The native pointer to the underlying class collection
     * in libHAPI. 
     */
    protected int ccPeer; 
    
    /** 
     * The user defined data object.
     * @see #getUserData()
     * @see #setUserData(Object)
     */
    private Object userData = null;

 }
