/*
 * Holds one event name constant decoded once at class load.
 */
package draveNix;

public class LaunchEvents {

    public static final String APP_LAUNCH_EVENT = Strings.StringDecoder.decode(new byte[]{}, "");
}
