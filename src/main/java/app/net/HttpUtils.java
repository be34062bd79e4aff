package app.net;

import TyLM6oq_aiface.OooOOO_2;
import TyLM6oq_aiface.OooO_2;
import TyLM6oq_aiface.Oooo000_2;
import TyLM6oq_aiface.o000000O_2;
import TyLM6oq_aiface.o0O0O00_2;
import TyLM6oq_aiface.o0Oo0oo_2;
import TyLM6oq_aiface.oo000o_2;

import Strings.StringDecoder;

import garroMex.AppContext;

import jalmebex.AnalyticsTracker;

import java.io.IOException;

/**
 * Network request tool
 */
public class HttpUtils {

    /**
     * 执行GET请求
     * @param requestUrl 请求地址
     * @param callback Response回调
     */
    public static void get(String requestUrl, OooOOO_2 callback) {
        try {
            final oo000o_2 okHttpClient = new oo000o_2();
            final Oooo000_2 okHttpRequest = new Oooo000_2.OooO00o_2().OooO0OO(requestUrl).OooOOOO();
            okHttpClient.OooO00o(okHttpRequest).o0000(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 执行POST请求，body没有任何内容
     * @param requestUrl 请求地址
     * @param callback Response回调
     */
    public static void post(String requestUrl, OooOOO_2 callback) {
        try {
            StringDecoder.decode(new byte[] {}, "");
            final oo000o_2 okHttpClient = new oo000o_2();
            o000000O_2.OooO0Oo(StringDecoder.decode(new byte[] {}, ""));
            final OooO_2 formBody = new OooO_2.OooO00o_2().OooO00o();
            final Oooo000_2 okHttpRequest = new Oooo000_2.OooO00o_2().OooO0OO(requestUrl).OooOOo0(formBody).OooOOOO();
            try {
                okHttpClient.OooO00o(okHttpRequest).o0000(callback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Get String result (used for synchronous Http request)
     * @param requestUrl 请求地址
     * @return String response result
     */
    public static String getString(String requestUrl) {
        String responseString = null;
        try {
            final oo000o_2 okHttpClient = new oo000o_2();
            final Oooo000_2 okHttpRequest = new Oooo000_2.OooO00o_2().OooO0OO(requestUrl).OooOOOO();
            try (o0O0O00_2 response = okHttpClient.OooO00o(okHttpRequest).OoooOOO()) {
                responseString = response.OooOOO0().OooOOOO();
            } catch (Exception exception) {
                exception.printStackTrace();
                AnalyticsTracker.recordEvent(AppContext.getContext(),
                        StringDecoder.decode(new byte[] {},
                                "") + requestUrl + StringDecoder.decode(new byte[] {}, "") + exception.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return responseString;
    }

    /**
     * Post String body, and get a String result (used for synchronous Http request)
     * @param requestUrl 请求地址
     * @param jsonObject json object (String)
     * @return String response result
     */
    public static String postString(String requestUrl, String jsonObject) {
        try {
            final oo000o_2 okHttpClient = new oo000o_2();
            final o0Oo0oo_2 requestBody =
                    o0Oo0oo_2.OooO0OO(o000000O_2.OooO0Oo(StringDecoder.decode(new byte[] {}, "")), jsonObject);
            final Oooo000_2 okHttpRequest = new Oooo000_2.OooO00o_2().OooO0OO(requestUrl).OooOOo0(requestBody).OooOOOO();
            try (o0O0O00_2 response = okHttpClient.OooO00o(okHttpRequest).OoooOOO()) {
                if (!response.OooOo0o()) {
                    AnalyticsTracker.recordEvent(AppContext.getContext(),
                            StringDecoder.decode(new byte[] {}, "") + requestUrl);
                    throw new IOException(StringDecoder.decode(new byte[] {}, "") + response);
                }
                return response.OooOOO0().OooOOOO();
            } catch (Exception exception) {
                exception.printStackTrace();
                AnalyticsTracker.recordEvent(AppContext.getContext(),
                        StringDecoder.decode(new byte[] {},
                                "") + requestUrl + StringDecoder.decode(new byte[] {}, "")
                                + exception.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
