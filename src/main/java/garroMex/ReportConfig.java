package garroMex;

import android.text.TextUtils;

public class ReportConfig {
    public static final int protocolVersion = 1;

    public static final String reportEventsPath = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String msgIdPath = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String userMsgIdPath = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String userReportPath = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static String expectedToken = StringResolver.StringDecoder.decode(new byte[]{}, "");

    public static final String emptyPath = StringResolver.StringDecoder.decode(new byte[]{}, "");

    private static String token = "";

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ReportConfig.token = token;
    }

    public static boolean tokenMatches() {
        return TextUtils.equals(token, expectedToken);
    }
}
