package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.util.LinkedList;

/** Each object of this class represents a value for a key.
 */
public class Attribute {

    private String key = null;
    private String value = null;

    /**
     * A null key or value is treated as a native failure. The value is not read when the key is
     * already null.
     */
    private Attribute(int aPeer) throws ExceptionGarveren {
        if ((key = HAPI.nativeHAPI.hAttributeGetKey(aPeer)) == null
            || (value = HAPI.nativeHAPI.hAttributeGetValue(aPeer)) == null)
            ExceptionGarveren.throwException();
        assert (key != null && value != null);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** Auxiliary method. Not to be directly used by the
     * programmer. Returns a list of Attributes, one for each element
     * of the native attribute chain starting at <code>aPeer</code>.
     * If <code>aPeer</code> is 0 the returned list will be the empty list.
     */
    // An Attribute holds copies of its key and value, so it has nothing native to let go of.
    protected void setAlive(boolean alive) {
    }

    protected static LinkedList createAttributeList(int aPeer)
        throws ExceptionGarveren {
        LinkedList attributes = new LinkedList();
        while (aPeer != 0) {
            attributes.add(new Attribute(aPeer));
            aPeer = HAPI.nativeHAPI.hAttributeGetNext(aPeer);
        }
        // Runs after the loop too, since a 0 from hAttributeGetNext both ends the chain and may
        // signal a failed call.
        ExceptionGarveren.throwException();
        return attributes;
    }

}
