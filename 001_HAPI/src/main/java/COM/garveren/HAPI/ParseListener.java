package COM.garveren.HAPI;

/**
 * Listen to parse errors.
 */
public interface ParseListener {

/**
 * This method is called when a parse error occurs.
 * @param errorColumn is the column in text where a parse error occurs.
 * @param message is a supplement describing parse error.
 */
 public void parseError(int errorColumn, String message);

}
