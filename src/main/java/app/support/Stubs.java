/*
 * Holds static methods that ignore their arguments: those returning int give 0, the generic ones
 * give null typed as whatever T the caller expects, and the void ones do nothing.
 */
package app.support;

import meta.VersionInfo;

@VersionInfo(version = "1.2")
public class Stubs {
    public static int intDispatch(int i, long j, long j2, Object obj) { return 0; }
    public static int dispatchLong(int i, long j, Object obj) { return 0; }
    public static int intValue(int i) { return 0; }
    public static int intPair(int i, Object obj, Object obj2) { return 0; }
    public static int intWrap(Object obj) { return 0; }
    public static void consume(Object obj) {}
    public static void skipSlot(int i) {}
    public static int intQuad(int i, Object obj, Object obj2, Object obj3, Object obj4) { return 0; }
    /**
     * A caller that unboxes this null result into a primitive gets a NullPointerException.
     */
    public static <T> T dispatchTwoLongs(int i, long j, long j2, Object obj) { return null; }
    public static <T> T loadValue(int i) { return null; }
    public static <T> T pairValue(int i, Object obj, Object obj2) { return null; }
    public static <T> T wrapValue(Object obj) { return null; }
    public static <T> T quadValue(int i, Object obj, Object obj2, Object obj3, Object obj4) { return null; }
    public static <T> T dispatchLongObject(int i, long j, Object obj) { return null; }
}
