/*
 * Wraps OkHttp for four request shapes: an asynchronous GET and an empty-body POST that hand the
 * response to an OkHttp Callback, and a blocking GET and a JSON POST that return the body text or
 * null. Each call builds a fresh OkHttpClient. Errors are printed and swallowed, and the blocking
 * methods also record an analytics event through AnalyticsTracker with the request URL and the
 * failure message. The blocking methods must run off the main thread, since execute waits for the
 * network.
 */
package app.net;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import Strings.StringDecoder;

import cybeLia.AppContext;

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
    public static void get(String requestUrl, Callback callback) {
        // A malformed URL makes the builder throw before enqueue, so the callback is never called
        // in that case.
        try {
            final OkHttpClient okHttpClient = new OkHttpClient();
            final Request okHttpRequest = new Request.Builder().url(requestUrl).build();
            // Returns at once; OkHttp later calls the callback on one of its own threads.
            okHttpClient.newCall(okHttpRequest).enqueue(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 执行POST请求，body没有任何内容
     * @param requestUrl 请求地址
     * @param callback Response回调
     */
    public static void post(String requestUrl, Callback callback) {
        try {
            StringDecoder.decode(new byte[] {}, "");
            final OkHttpClient okHttpClient = new OkHttpClient();
            MediaType.parse(StringDecoder.decode(new byte[] {}, ""));
            // Built with no fields, so the POST carries an empty form body.
            final FormBody formBody = new FormBody.Builder().build();
            final Request okHttpRequest = new Request.Builder().url(requestUrl).post(formBody).build();
            try {
                okHttpClient.newCall(okHttpRequest).enqueue(callback);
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
            final OkHttpClient okHttpClient = new OkHttpClient();
            final Request okHttpRequest = new Request.Builder().url(requestUrl).build();
            // try-with-resources closes the response after its body is read.
            try (Response response = okHttpClient.newCall(okHttpRequest).execute()) {
                // The status code is not checked, so the body of an error response is returned as
                // well.
                responseString = response.body().string();
            } catch (Exception exception) {
                exception.printStackTrace();
                AnalyticsTracker.recordEvent(AppContext.getContext(),
                        StringDecoder.decode(new byte[] {},
                                "") + requestUrl + StringDecoder.decode(new byte[] {}, "") + exception.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Stays null when the request or the body read failed.
        return responseString;
    }

    /**
     * Post String body, and get a String result (used for synchronous Http request)
     * @param requestUrl 请求地址
     * @param jsonBody json body (String)
     * @return String response result
     */
    public static String postString(String requestUrl, String jsonBody) {
        try {
            final OkHttpClient okHttpClient = new OkHttpClient();
            final RequestBody requestBody =
                    RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[] {}, "")), jsonBody);
            final Request okHttpRequest = new Request.Builder().url(requestUrl).post(requestBody).build();
            try (Response response = okHttpClient.newCall(okHttpRequest).execute()) {
                // A non-success status records one event, then the thrown IOException is caught
                // below and records a second, and the method returns null.
                if (!response.isSuccessful()) {
                    AnalyticsTracker.recordEvent(AppContext.getContext(),
                            StringDecoder.decode(new byte[] {}, "") + requestUrl);
                    throw new IOException(StringDecoder.decode(new byte[] {}, "") + response);
                }
                return response.body().string();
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

        // Reached only after a failure; a successful request returns from inside the try.
        return null;
    }
}
