// Stand-in for the Aliyun Log Service Android SDK's LOGClient (aliyun-log-android-sdk, not
// served). No server is reached: the client does the service's part on this machine. Each posted
// log group is appended, as one JSON line with the request id it was answered with, to
// <dir>/<endpoint>/<project>/<store>.log, where <dir> is the system property "aliyun.sls.dir" or
// else "aliyun-sls" under the app's files dir; each is also printed, as the service's access log.
// Like the service it fails a post without project or log store (ProjectNotExist,
// LogStoreNotExist) or without access key (Unauthorized). Posts run on the client's own threads
// (as many as the configuration's concurrent requests); the callback runs there.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.event.LogResponse;
import auth.CredentialsProvider;
import callback.LogCallback;
import net.rentarex.body.LogRequest;

public class LOGClient {
    private static final Object FILES = new Object();

    private final String endpoint;
    private final CredentialsProvider credentials;
    private final File root;
    private final ExecutorService executor;

    public LOGClient(Context context, String endpoint, CredentialsProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentials = credentials;
        String dir = System.getProperty("aliyun.sls.dir");
        File base = TextUtils.isEmpty(dir) ? new File(context.getFilesDir(), "aliyun-sls") : new File(dir);
        this.root = new File(base, safeName(endpoint));
        this.executor = Executors.newFixedThreadPool(Math.max(1, conf.getMaxConcurrentRequest()), runnable -> {
            Thread thread = new Thread(runnable, "sls-client");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Posts the request's log group to its project and log store. */
    public void asyncPostLog(final LogRequest request, final LogCallback<LogRequest, LogResponse> callback) throws LogException {
        if (TextUtils.isEmpty(endpoint)) {
            throw new LogException("ClientError", "endpoint is empty", null);
        }
        if (request.logGroup == null) {
            throw new LogException("ClientError", "no log group in the request", null);
        }
        final String body = request.logGroup.toJsonString();
        executor.execute(() -> {
            // The request id is made here from a random UUID, its first 24 hex digits uppercased,
            // while the service gives its own id in its answer.
            String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
            try {
                post(request.project, request.logStore, body, requestId);
            } catch (LogException e) {
                callback.onFailure(request, e);
                return;
            }
            LogResponse response = new LogResponse();
            response.setRequestId(requestId);
            callback.onSuccess(request, response);
        });
    }

    private void post(String project, String store, String group, String requestId) throws LogException {
        // Any non-empty key id and secret pass here, while the service also checks that the key
        // exists and that the request was signed with it.
        if (credentials == null || TextUtils.isEmpty(credentials.getAccessKeyId())
                || TextUtils.isEmpty(credentials.getAccessKeySecret())) {
            throw new LogException("Unauthorized", "access key id or secret is missing", requestId);
        }
        if (TextUtils.isEmpty(project)) {
            throw new LogException("ProjectNotExist", "project does not exist", requestId);
        }
        if (TextUtils.isEmpty(store)) {
            throw new LogException("LogStoreNotExist", "logstore does not exist", requestId);
        }
        File file = new File(new File(root, safeName(project)), safeName(store) + ".log");
        String line = "{\"requestId\":\"" + requestId + "\",\"group\":" + group + "}";
        synchronized (FILES) {
            file.getParentFile().mkdirs();
            try (Writer out = new FileWriter(file, true)) {
                out.write(line + "\n");
            } catch (IOException e) {
                throw new LogException("InternalServerError", e.toString(), requestId);
            }
        }
        System.out.println("aliyun-sls " + endpoint + " " + project + "/" + store + " received " + line);
        SLSLog.logDebug("posted to " + project + "/" + store + ", request id " + requestId);
    }

    private static String safeName(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
