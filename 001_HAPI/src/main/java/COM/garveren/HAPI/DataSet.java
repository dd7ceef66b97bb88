package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

/**
 * A DataSet represents a matrix of data items, arranged in rows and
 * named columns, where each data item is stored as a string.
 *
 */
public class DataSet {

  /** Index of the native C HAPI DS peer pointer */
  protected int dsPeer;

  //---Constructors-------------------------------------------------------

  /**
   * Constructs an empty data set.
   */
  public DataSet()
    throws COM.garveren.HAPI.ExceptionGarveren
  {
    // The native result goes through the protected constructor, which rejects a zero peer.
    this(HAPI.nativeHAPI.hNewDataSet());
  }

  /**
   * Constructs a data set with a peer pointer to the native C HAPI.
   * <p><em>For internal use only.</em>
   */
  protected DataSet(int dsPeer)
    throws COM.garveren.HAPI.ExceptionGarveren
  {

    // check the peer pointer
CHECK: {
        // A zero peer means the native call failed; breaking out of CHECK skips the assignment and
        // reaches the throwException call.
        if (dsPeer == 0) {
          break CHECK;
        }
        assert(dsPeer != 0);
        
        // The peer is stored only when it is non-zero, so a failed construction leaves no live
        // object.
        this.dsPeer = dsPeer;
        
        // Returning here keeps the successful path from reaching the error call.
        return;
      }

    // Reached only by the break, that is, only when the peer was zero.
    ExceptionGarveren.throwException();
  }

  
  /**
  * Create a data set by parsing CSV data.
  * @param fileContentsOrFileName if a string contains a line break,
  * the string is assumed to be the data set. Otherwise, the string
  * is assumed to be the name of a file to be parsed.
  * @param separator the CSV column separator
  * @param parseListener the parse listener.
  */
  public DataSet(String fileContentsOrFileName,
                 char separator,
                 ParseListener parseListener)
    throws COM.garveren.HAPI.ExceptionGarveren {

    // The first argument is true when the string has no line break. For example, "data.csv" gives
    // true and is treated as a file name, while "a,b\n1,2" gives false and is parsed as data.
    this( HAPI.nativeHAPI.hParseDataSet( fileContentsOrFileName.indexOf('\n') < 0,
                                         fileContentsOrFileName,
                                         separator,
                                         parseListener ));

  }

  //--- Finalizers -----------------------------------------------------------

  
  /**
   * 
   * Delete the data set. Once the data set is deleted,
   * it is unusable and the invocation of any subsequent 
   * method will result in a exception.
   * 
   */
  public void delete() throws ExceptionGarveren{
    
    // The native delete runs first. If it fails, throwException leaves before the peer is cleared,
    // so the data set stays alive.
    ExceptionGarveren.throwException(HAPI.nativeHAPI.hDSDelete(thisPeer()));
    // Once the peer is zero, thisPeer throws ExceptionObjectNotAlive for every later call.
    dsPeer = 0;
    assert(!isAlive());
  }

  //--- Data set methods  ---------------------------------------------------------

  public long getNumberOfColumns() throws ExceptionGarveren {

    // The native int count is widened to long through TypePruner.pruneLong.
    return TypePruner.pruneLong(HAPI.nativeHAPI.hDSGetNumberOfColumns(thisPeer()));
    
  }

  public long getNumberOfRows() throws ExceptionGarveren {
    
    return TypePruner.pruneLong(HAPI.nativeHAPI.hDSGetNumberOfRows(thisPeer()));

  }

  public String getDataItem( long row, long column) throws ExceptionGarveren {

    // Row and column are pruned for the native call; the returned string goes through
    // ExceptionGarveren.check.
    return ExceptionGarveren.check(HAPI.nativeHAPI.hDSGetDataItem(thisPeer(),
                                                               TypePruner.pruneNative(row),
                                                               TypePruner.pruneNative(column)));
    
  }

  public void setDataItem( long row, long column, String value) throws ExceptionGarveren {
    
    ExceptionGarveren.throwException(HAPI.nativeHAPI.hDSSetDataItem(thisPeer(),
                                                                 TypePruner.pruneNative(row),
                                                                 TypePruner.pruneNative(column),
                                                                 value));
    
  }

  public String getColumnName( long column ) throws ExceptionGarveren {

    return ExceptionGarveren.check(HAPI.nativeHAPI.hDSGetColumnName(thisPeer(),
                                                                 TypePruner.pruneNative(column)));
    
  }

  public void setColumnName( long column, String name) throws ExceptionGarveren {

    ExceptionGarveren.throwException(HAPI.nativeHAPI.hDSSetColumnName(thisPeer(),
                                                                   TypePruner.pruneNative(column),
                                                                   name));
    
  }

  //--- Miscellanea -----------------------------------------------------------

  /**
   * Returns true iff the DS is alive.
   */
  public boolean isAlive() {
    // Zero means either never assigned or deleted.
    return (dsPeer != 0);
  }
  
  /**
   * Returns the dsPeer of <em>this</em> DS.
   * Throws an exception, if this DS is not alive.
   * <p><em>For Internal Only.</em>
   */
  private int thisPeer() throws ExceptionObjectNotAlive{
    
    // Every instance method gets the peer here, so a deleted data set throws before a zero peer
    // reaches native code.
    if (dsPeer == 0)
throw new ExceptionObjectNotAlive();
    
    return dsPeer;
  }
  
  /**
   * Returns a native C HAPI DS peer for a DS. 
   * <em>For internal use only.</em>
   * @param dataSet the data set
   * @throws ExceptionGarveren
   */
   protected static int getDSPeer(DataSet dataSet) throws ExceptionGarveren {
    // This is used when a data set is an argument to another call, so the exceptions differ from
    // thisPeer: null gives ExceptionUsage, and a dead set gives ExceptionArgumentNotAlive.
    if (dataSet == null) { 
      throw new ExceptionUsage("Argument is 'null'"); 
    } 
    if (dataSet.dsPeer == 0) { 
      throw new ExceptionArgumentNotAlive();
    } 
     
    return dataSet.dsPeer;
  } 

   public long newColumn(String name) throws ExceptionGarveren {
     int result = HAPI.nativeHAPI.hDSNewColumn(thisPeer(), name);
     // A negative result signals failure; any other result is returned as a long.
     if (result < 0) {
       ExceptionGarveren.throwException();
     }
     assert(result >= 0);
     
     return TypePruner.pruneLong(result);
   }
   
   public long newRow() throws ExceptionGarveren {
     int result = HAPI.nativeHAPI.hDSNewRow(thisPeer());
     // Same convention as newColumn: negative means failure.
     if (result < 0) {
       ExceptionGarveren.throwException();
     }
     assert(result >= 0);
  
     return TypePruner.pruneLong(result);
   }
   
   public void moveColumn(long column, long newColumn) throws ExceptionGarveren {
     ExceptionGarveren.throwException(HAPI.nativeHAPI.hDSMoveColumn(thisPeer(),
                                                                 TypePruner.pruneNative(column),
                                                                 TypePruner.pruneNative(newColumn)));
  
   }
   
   public void moveRow(long row, long newRow) throws ExceptionGarveren {
     ExceptionGarveren.throwException(HAPI.nativeHAPI.hDSMoveRow(thisPeer(),
                                                              TypePruner.pruneNative(row),
                                                              TypePruner.pruneNative(newRow)));
   }
   
   public void deleteColumn(long column) throws ExceptionGarveren {
     ExceptionGarveren.throwException(HAPI.nativeHAPI.hDSDeleteColumn(thisPeer(),
                                                                   TypePruner.pruneNative(column)));
   }
   
   public void deleteRow(long row) throws ExceptionGarveren {
     ExceptionGarveren.throwException(HAPI.nativeHAPI.hDSDeleteRow(thisPeer(),
                                                                TypePruner.pruneNative(row)));
   }

   /**
   * Save a data set in CSV file.
   * @param fileName the name of the output file.
   * @param separator the character that separates columns.
   * @throws COM.garveren.HAPI.ExceptionGarveren
   */
   public void saveAsCSV(String fileName, char separator) throws ExceptionGarveren {
		
     // Only the native status is checked; the separator is passed through unchanged.
     ExceptionGarveren.throwException(HAPI.nativeHAPI.hDSSave(thisPeer(),
                                                           fileName, separator));
		
   }
   
   /**
    * Write the contents of a data set to a CSV string.
    * @param separator the character that separates columns.
    * @return a CSV representation of the data set
    * @throws COM.garveren.HAPI.ExceptionGarveren
    */
    public String toCSVString(char separator) throws ExceptionGarveren {
      
      return ExceptionGarveren.check(HAPI.nativeHAPI.hDSToCSVString(thisPeer(),
                                                                separator));
      
    }

   //--- User Data Manipulation ---------------------------------------------------	

   /**
   * 
   * User data associated with the data set.
   * 
   */
  private Object userData = null;
  
  /**
  * 
  * Get the user data associated with the object. The default
  * is <code>null</code>. 
  * 
  * This method is useful if an application wants to use its own object model
  * on top of the HAPI object model. The methods
  * {@link COM.garveren.HAPI.DataSet#getUserData} and 
  * {@link COM.garveren.HAPI.DataSet#setUserData} may then be used to store
  * the alternative object model's data in the HAPI object.
  * 
  */
  public Object getUserData() {
    
    // Held only on the Java side, and delete does not clear it.
    return userData;
    
  }

  /**
   * 
   * Set the user data associated with the object. The default
   * is <code>null</code>.
   * 
   * This method is useful if an application wants to use its own object model
   * on top of the HAPI object model. The methods
   * {@link COM.garveren.HAPI.DataSet#getUserData} and 
   * {@link COM.garveren.HAPI.DataSet#setUserData} may then be used to store
   * the alternative object model's data in the HAPI object.
   * 
   */
  public void setUserData(Object userData){
    
    // Never passed to native code; replacing it drops the previous reference.
    this.userData = userData;
    
  }        
}
