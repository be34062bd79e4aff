/*
 * A single static flag, false until something sets it.
 */
package garroMex;

/**
 * Debug switches of the analytics code; Analytics.setDebugMode sets them.
 */
public class DebugFlags {
    public static boolean enabled;
}
