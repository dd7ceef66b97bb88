package COM.garveren.HAPI.Native;

/* 
 * Utility class to get access to the current NativeHAPI instance
 */
public class HAPI {
	
	/**
	 * Creating this field loads the native library and runs the license check.
	 */
	public static NativeHAPI nativeHAPI = new DefaultNativeHAPI();
}
