package COM.garveren.HAPI;

import java.util.LinkedList;
import java.util.ListIterator;

/** This simple extension of LinkedList can only store Class objects. 
 */
public class ClassList extends LinkedList {

    /**
     * Indicates if a class name is found in this List. 
     * Throws <code>ExceptionUsage</code> if <code>className</code> is
     * <code>null</code>.
     */
    public boolean contains (String className) throws ExceptionGarveren {
        if (className == null)
            throw new ExceptionUsage ("Argument is 'null'");
        ListIterator i = listIterator();
        while (i.hasNext()) {
            // A null element raises a NullPointerException here, unlike contains(Class) and find,
            // which skip nulls.
            if (((Class)i.next()).getName().equals(className))
                return true;
        }
        return false;
    }

    /**
     * Indicates if a class is found in this List. 
     * Throws <code>ExceptionUsage</code> if <code>cls</code> is
     * <code>null</code>.
     */
    public boolean contains(Class cls) 
	  throws ExceptionUsage, ExceptionArgumentNotAlive, ExceptionObjectNotAlive {
        // Compares by identity, which works because Class.convert returns one Java object per
        // native class.
        if (cls == null)
            throw new ExceptionUsage("Argument is 'null'");
        if (! cls.isAlive())
            throw new ExceptionArgumentNotAlive();
        ListIterator i = listIterator();
        while (i.hasNext()) {
            Class c = (Class)i.next();
            if (c==null)
                continue;
            // A dead element met before a match throws, even when the wanted class comes later in
            // the list.
            if (c.isAlive()) {
                if (c == cls)
                    return true;
            }
            else
                throw new ExceptionObjectNotAlive();
        }
        return false;
    }

    /**
     * Finds a class in this List. If no class is found <code>null</code>
     * is returned.
     */
    public Class find(String className) throws ExceptionGarveren {
        if (className == null)
            throw new ExceptionUsage("Argument is 'null'");
        ListIterator i = listIterator();
        while (i.hasNext()) {
            Class c = (Class)i.next();
            if (c == null)
                continue;
            if (c.isAlive()) {
                if (c.getName().equals(className))
                    return c;
            }
            else
                throw new ExceptionObjectNotAlive();
        }
        return null;
    }

    /**
     * Returns an ordered list of this list of classes. 
     * It is problematic to order classes with cyclic containment.
     *
     * @return a list of the classes in the original list ordered such that
     * instances of the i'th class can be instantiated where the index of that class
     * is j < i.
     */
    public ClassList order() throws ExceptionGarveren {
        ClassList orderedList = new ClassList();
        // Works on a clone, so this list is left unchanged.
        ClassList unorderedList = (ClassList)clone();
        // Each pass moves the first class holding no instance of a class still unordered. If A
        // contains an instance of B, B comes out first, then A.
        while (unorderedList.size() > 0) {
            Class c = null;
            ListIterator i = unorderedList.listIterator();
            while (i.hasNext()) {
                c = (Class)i.next();
                if (c == null)
                    continue;
                if (c.isAlive()) {
                    if (!c.containsInstanceOf(unorderedList))
                        break;
                }
                else
                    throw new ExceptionObjectNotAlive();
            }
            // When no class qualifies, as with cyclic containment, c is the last element checked
            // and is taken anyway, so the loop always ends.
            orderedList.add(c);
            // remove drops only the first occurrence, so a duplicate class is placed again in a
            // later pass.
            unorderedList.remove(c);
        }
        return orderedList;
    }

    /** 
    * Returns a String representation of this ClassList. The format is a 
    * comma separated list of class names in surrounding parenthesis { and }.
    * A <code>null</code>-reference will be presented as &lt;null&gt; and a 
    * dead <code>Class</code> as &lt;dead class&gt;. If an exception
    * occurs, &lt;&lt;null&gt;&gt; is appended.
    */
    public String toString() {
        String string = "{ ";
        try {
            for (int i = 0; i < size() ; i++) {
                Class c = (Class)get(i);
                if (c == null) string += "<null>";
                else if (c.isAlive())
                    string += c.getName();
                else
                    string += "<dead class>";
                // A list of A, null and a dead class gives "{ A, <null>, <dead class> }".
                if (i < size() - 1) string += ", ";
            }
        }
        catch (Exception e) {
            string +=  "<<null>>";
        }
        string += " }";
        return string;
    }

}
