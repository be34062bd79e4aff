/*
 * Holds constant event-name strings, each produced by one StringDecoder.decode call when the class
 * is initialised, so every later read returns the same value. The field names follow a launch
 * sequence from app start through frame, socket and login stages to game start, plus EMPTY and
 * STEP.
 */
package TordaTro;

import Strings.StringDecoder;

public class LauncherEvents {

    public static final String APP_START = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_START = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_SOCKET_START = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_SOCKET_CONNECTED = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_LOGIN_START = StringDecoder.decode(new byte[]{}, "");

    public static final String FRAME_LOGIN_SUCCEED = StringDecoder.decode(new byte[]{}, "");

    public static final String APP_GAME_START = StringDecoder.decode(new byte[]{}, "");

    public static final String EMPTY = StringDecoder.decode(new byte[]{}, "");

    public static final String STEP = StringDecoder.decode(new byte[]{}, "");
}
