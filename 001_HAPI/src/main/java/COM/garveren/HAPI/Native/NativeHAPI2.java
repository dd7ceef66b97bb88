/*
 * Declares two static boolean queries whose bodies are supplied by native code, not Java.
 */
package COM.garveren.HAPI.Native;

class NativeHAPI2 {

	public native static boolean h_restriction_allow_plain();

	public native static boolean h_restriction_allow_gui();

}
