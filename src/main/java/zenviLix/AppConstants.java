/*
 * Holds an app name decoded at class load, plus a flag of 1.
 */
package zenviLix;

public class AppConstants {

    public static final String NAME = Strings.StringDecoder.decode(new byte[] {}, "");
    public static final int ENABLED = 1;
}
