package COM.garveren.HAPI;

/** Listener used when classes are parsed with
    <code>ClassCollection.parseClasses</code>.
*/
public interface ClassParseListener extends ParseListener {

  /**
  Invoked during parsing when the class named <code>classname</code>
  is needed. The class should be made available in
  ClassCollection <code>cc</code>.
*/
    public void insertClass(String classname, ClassCollection cc);
}
