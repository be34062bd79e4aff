/*
 * Bridges a Flutter method channel named "ali_oss" to the Alibaba Cloud OSS Android SDK, answering
 * object-existence checks and uploading local files with temporary STS credentials.
 * handlePutObject parses a "putObject" call and hands it to a ConnectionController on a new
 * thread. startUpload, which the static launchUpload reaches, builds a client for the task and
 * runs either a resumable or a single-request upload, then verifies CRC64 and can also check that
 * the object exists. SDK callbacks end in notifyUploadSuccess or notifyUploadError, which post to
 * the main thread; there the outcome goes out both as a "completed" channel event and as the
 * call's reply, and the task's client is dropped. setUp must run first, through an attach callback
 * or registerWith, because it supplies the context and the channel.
 */
package com.example.ali_oss;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.exception.InconsistentException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import upload.ConnectionController;

/**
 * AliOssPlugin
 */
public class AliOssPlugin implements MethodCallHandler, FlutterPlugin, ActivityAware {

    /**
     * Maps a task id to the client built for its upload. Entries are added in startUpload and
     * removed once the outcome is delivered, and a second task with the same id replaces the
     * earlier entry.
     */
    private Map<Integer, OSS> ossClients = new HashMap<Integer, OSS>();
    /**
     * Set in onAttachedToEngine and read by the activity attach callbacks for the application
     * context and messenger, so the engine must attach before the activity.
     */
    private FlutterPluginBinding pluginBinding;
    private Activity activity;
    /**
     * Bound to the main looper. Every channel event and Result reply on the upload paths goes
     * through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Application context from setUp. It supplies the cache directory and is passed to every
     * OSSClient constructor, so it must be set before any call is handled.
     */
    private Context context;
    private static final String TAG = "AliOssPlugin";

    private MethodChannel channel;

    private String getCacheDirPath() {
        return context.getCacheDir().getPath();
    }

    /**
     * Called on each activity attach and reattach and from registerWith. Each call creates a fresh
     * channel on the given messenger and points it at this instance.
     */
    private void setUp(Context contextBase, Activity activity, BinaryMessenger messenger) {
        context = contextBase;
        this.activity = activity;
        channel = new MethodChannel(messenger, "ali_oss");
        channel.setMethodCallHandler(this);
    }

    /**
     * Logs every progress tick under the tag "PutObject". It then builds the payload, e.g. 204800
     * of 512000 bytes sent gives currentSize 204800, totalSize 512000 and the task id.
     */
    private void reportResumableProgress(Integer taskId, ResumableUploadRequest request, long currentSize, long totalSize) {
        Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        HashMap<String, Object> rest = new HashMap<>();
        rest.put("currentSize", currentSize);
        rest.put("totalSize", totalSize);
        rest.put("taskId", taskId);
        // Progress is reported from an SDK thread, so it is posted to the main thread.
        mainHandler.post(() -> sendResumableProgress(rest));
    }

    /**
     * Both upload kinds report progress under the same "uploadProccess" method name, so the Dart
     * side tells tasks apart only by the taskId in the map.
     */
    private void sendResumableProgress(HashMap<String, Object> rest) {
        channel.invokeMethod("uploadProccess", rest);
    }

    private void sendPutProgress(HashMap<String, Object> rest) {
        channel.invokeMethod("uploadProccess", rest);
    }

    /**
     * Builds the same payload as the resumable variant, without the log line, for single-request
     * uploads.
     */
    private void reportPutProgress(Integer taskId, PutObjectRequest request, long currentSize, long totalSize) {
        HashMap<String, Object> rest = new HashMap<>();
        rest.put("currentSize", currentSize);
        rest.put("totalSize", totalSize);
        rest.put("taskId", taskId);
        mainHandler.post(() -> sendPutProgress(rest));
    }

    /**
     * Runs on the main thread. A failure is still delivered through result.success, with the code
     * in the map's "error" key, so callers inspect that key rather than catching a platform error.
     */
    private void onUploadFailed(HashMap<String, Object> rest, Result result, Integer taskId) {
        // 日志中不输出凭证
        HashMap<String, Object> logged = new HashMap<>(rest);
        logged.remove("credentials");
        Log.e("uploadFail", logged.toString());
        // Sends the same map as a "completed" event and as the reply, then releases the task's
        // client.
        channel.invokeMethod("completed", rest);
        result.success(rest);
        ossClients.remove(taskId);
    }

    /**
     * Runs on whichever thread calls it. The resumable branch blocks that thread until the upload
     * ends, while the single-request branch returns right after queueing. Each callback ends in
     * one call to notifyUploadSuccess or notifyUploadError.
     */
    private void startUpload(String accessKeyId,
                             String accessKeySecret,
                             String securityToken,
                             String endpoint,
                             Integer taskId,
                             boolean isResumable,
                             String bucket,
                             String objectKey,
                             String filePath,
                             int blockSize,
                             HashMap extras,
                             Result result,
                             boolean uploadCompleteCheck) {
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId,
                        accessKeySecret,
                        securityToken);
        ClientConfiguration config = ClientConfiguration.getDefaultConf();
        config.setConnectionTimeout(15 * 1000); // 连接超时(毫秒)
        config.setSocketTimeout(15 * 1000); // Socket超时(毫秒)
        config.setMaxErrorRetry(3); // 重试次数
        OSS oss = new OSSClient(context, endpoint, credentialProvider, config);
        // Registered before the upload starts, so the client stays reachable under its task id
        // until onUploadFailed or onUploadCompleted removes it.
        ossClients.put(taskId, oss);
        if (isResumable) {
            // The resumable request keeps its part record in this directory, which lets a repeated
            // upload of the same file and key continue from the recorded parts.
            String recordDirectory = getCacheDirPath() + "/oss_record/";
            boolean hasBaseDir = FileKits2.makeDirs(recordDirectory);
            // If the record directory cannot be created, the upload fails with the generic error.
            if (!hasBaseDir) {
                notifyUploadError(null, null, null, extras, result);
                return;
            }
            ResumableUploadRequest resumableUploadRequest = new ResumableUploadRequest(bucket,
                    objectKey,
                    filePath,
                    recordDirectory);
            // Keeps the parts already on the server when the task is cancelled, so the saved
            // record can still be resumed.
            resumableUploadRequest.setDeleteUploadOnCancelling(false);

            // handlePutObject passes 102400 here, so a 512000-byte file goes up as five parts.
            resumableUploadRequest.setPartSize(blockSize);
            // With CRC64 on, the result carries client and server checksums that onSuccess
            // compares.
            resumableUploadRequest.setCRC64(OSSRequest.CRC64Config.YES);
            resumableUploadRequest.setProgressCallback((Object request, long currentSize, long totalSize) ->
                    reportResumableProgress(taskId, (ResumableUploadRequest) request, currentSize, totalSize));
            OSSAsyncTask<ResumableUploadResult> uploadTask = oss.asyncResumableUpload(resumableUploadRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    notifyUploadError(clientException, serviceException, null, extras, result);
                }

                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult uploadResult) {
                    // Copies the caller's params so the error fields added below do not alter
                    // extras, which the other branches pass on unchanged.
                    HashMap<String, Object> rest = new HashMap<>(extras);
                    try {
                        // Throws InconsistentException when the checksums differ. That case
                        // reports error -3, and because rest already holds "error",
                        // notifyUploadError keeps -3 instead of applying the generic -1.
                        OSSUtils.checkChecksum(uploadResult.getClientCRC(), uploadResult.getServerCRC(), uploadResult.getRequestId());
                    } catch (InconsistentException e) {
                        e.printStackTrace();
                        rest.put("error", -3);
                        rest.put("msg", e.getMessage());
                        rest.put("reason", e.getMessage());
                        notifyUploadError(null, null, uploadResult.getRequestId(), rest, result);
                        return;
                    }
                    try {
                        if (uploadCompleteCheck) {
                            // An optional extra round trip confirms the object is visible. If the
                            // object is missing, the generic failure is reported with the upload's
                            // request id.
                            if (oss.doesObjectExist(request.getBucketName(), request.getObjectKey())) {
                                notifyUploadSuccess(uploadResult, uploadResult.getETag(), rest, result);
                            } else {
                                notifyUploadError(null, null, uploadResult.getRequestId(), extras, result);
                            }
                        } else {
                            notifyUploadSuccess(uploadResult, uploadResult.getETag(), rest, result);
                        }
                    } catch (ClientException clientException) {
                        clientException.printStackTrace();
                        notifyUploadError(clientException, null, null, extras, result);
                    } catch (ServiceException serviceException) {
                        serviceException.printStackTrace();
                        notifyUploadError(null, serviceException, null, extras, result);
                    }
                }
            });

            // Blocks the calling thread until the resumable task has finished; the single-request
            // branch below does not wait.
            uploadTask.waitUntilFinished();
        } else {
            // Used when resumable was not asked for or the file is at most 102400 bytes. The
            // single PUT runs the same CRC and existence checks as the resumable path.
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);
            put.setCRC64(OSSRequest.CRC64Config.YES);
            put.setProgressCallback((PutObjectRequest request, long currentSize, long totalSize) ->
                    reportPutProgress(taskId, request, currentSize, totalSize));
            oss.asyncPutObject(put,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onFailure(PutObjectRequest request,
                                              ClientException clientException,
                                              ServiceException serviceException) {
                            notifyUploadError(clientException, serviceException, null, extras, result);
                        }

                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
                            HashMap<String, Object> rest = new HashMap<>(extras);
                            try {
                                OSSUtils.checkChecksum(putObjectResult.getClientCRC(),
                                        putObjectResult.getServerCRC(),
                                        putObjectResult.getRequestId());
                            } catch (InconsistentException e) {
                                e.printStackTrace();
                                rest.put("error", -3);
                                rest.put("msg", e.getMessage());
                                rest.put("reason", e.getMessage());
                                notifyUploadError(null, null, putObjectResult.getRequestId(), rest, result);
                                return;
                            }
                            try {
                                if (uploadCompleteCheck) {
                                    if (oss.doesObjectExist(request.getBucketName(), request.getObjectKey())) {
                                        notifyUploadSuccess(putObjectResult, putObjectResult.getETag(), rest, result);
                                    } else {
                                        notifyUploadError(null, null, putObjectResult.getRequestId(), extras, result);
                                    }
                                } else {
                                    notifyUploadSuccess(putObjectResult, putObjectResult.getETag(), rest, result);
                                }
                            } catch (ClientException clientException) {
                                clientException.printStackTrace();
                                notifyUploadError(clientException, null, null, extras, result);
                            } catch (ServiceException serviceException) {
                                serviceException.printStackTrace();
                                notifyUploadError(null, serviceException, null, extras, result);
                            }
                        }
                    });
        }
    }

    /**
     * Main-thread success counterpart of onUploadFailed: it emits "completed", replies with the
     * same map and releases the task's client.
     */
    private void onUploadCompleted(HashMap<String, Object> rest, final Result result, Integer taskId) {
        channel.invokeMethod("completed", rest);
        result.success(rest);
        ossClients.remove(taskId);
    }

    /**
     * Entry point for the registrar-based embedding. It sets up the channel at once instead of
     * waiting for attach callbacks.
     */
    public static void registerWith(Registrar registrar) {
        // Registration is skipped without an Activity.
        if (registrar.activity() == null) {
            return;
        }
        AliOssPlugin plugin = new AliOssPlugin();
        registrar.publish(plugin);
        plugin.setUp(registrar.context(), registrar.activity(), registrar.messenger());
    }

    /**
     * Builds the failure map. Codes are -2 for a service exception, -1 for a client exception or a
     * generic failure, and whatever the caller preset, such as -3 for a checksum mismatch.
     */
    private void notifyUploadError(ClientException clientException,
                                   ServiceException serviceException,
                                   String requestId,
                                   HashMap<String, Object> params,
                                   Result result) {
        String bucket = "" + params;
        String errorException = "" + serviceException;
        String failedReason = "" + clientException;
        // params must hold "taskId" as an Integer; the same id is used later to drop the task's
        // client.
        Integer taskId = (Integer) params.get("taskId");
        final HashMap<String, Object> rest = new HashMap<>();
        rest.put("taskId", taskId);
        String finalRequestId = "";
        // A service exception that carries its own request id wins over requestId. A checksum
        // failure passes the result's request id with no exceptions, so that id is used.
        if (serviceException != null && serviceException.getRequestId() != null) {
            finalRequestId = serviceException.getRequestId();
        } else if (requestId != null) {
            finalRequestId = requestId;
        }
        rest.put("requestId", finalRequestId);
        // Caller parameters are merged after taskId and requestId, so a "taskId" or "requestId"
        // key in params overwrites those values; the exception error fields put below win over
        // params, and the generic ones are set only when params carries no error (e.g. -3).
        rest.putAll(params);
        // When both exceptions are present, the service exception sets the code and messages.
        if (serviceException != null) {
            // 服务异常
            rest.put("error", -2);
            rest.put("msg", serviceException.getMessage());
            rest.put("reason", serviceException.getRawMessage());
        } else if (clientException != null) {
            clientException.printStackTrace();
            // 本地异常如网络异常等
            rest.put("error", -1);
            rest.put("msg", clientException.getMessage());
            rest.put("reason", clientException.getMessage());
        } else if (!params.containsKey("error")) {
            rest.put("error", -1);
            rest.put("msg", "upload fail");
            rest.put("reason", "upload fail");
        }
        // Posting keeps the channel call and the Result reply on the main thread, where Flutter
        // platform channels must be used.
        mainHandler.post(() -> onUploadFailed(rest, result, taskId));
    }

    /**
     * muxSuccess carries the ETag. Params are copied first, so the ETag and request id put
     * afterwards replace any caller keys with those names.
     */
    private void notifyUploadSuccess(OSSResult uploadResult, String muxSuccess, HashMap<String, Object> params, Result result) {
        Integer taskId = (Integer) params.get("taskId");
        final HashMap<String, Object> rest = new HashMap<>();
        rest.putAll(params);
        rest.put("taskId", taskId);
        rest.put("eTag", muxSuccess);
        rest.put("requestId", uploadResult.getRequestId());
        mainHandler.post(() -> onUploadCompleted(rest, result, taskId));
    }

    /**
     * Builds a one-off client with the SDK default configuration and replies before returning. Any
     * exception from the check is swallowed and reported as false, so false covers both an absent
     * object and a failed check. "credentials" must be a map holding SecurityToken,
     * AccessKeySecret and AccessKeyId.
     */
    public void handleDoesObjectExist(HashMap<String, Object> params, Result result) {
        String endpoint = (String) params.get("endpoint");
        String bucket = (String) params.get("bucket");
        Map credentials = (Map) params.get("credentials");
        String securityToken = (String) credentials.get("SecurityToken");
        String accessKeySecret = (String) credentials.get("AccessKeySecret");
        String accessKeyId = (String) credentials.get("AccessKeyId");
        String filekey = (String) params.get("key");
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId,
                        accessKeySecret,
                        securityToken);
        OSS oss = new OSSClient(context, endpoint, credentialProvider);
        boolean objectExists = false;
        try {
            objectExists = oss.doesObjectExist(bucket, filekey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.success(objectExists);
    }

    /**
     * Reads the object key from "filekey". isResumable and uploadCompleteCheck must be present
     * booleans because they are unboxed. The whole params map, credentials included, travels on as
     * extras and reappears in the reply and event maps.
     */
    public void handlePutObject(HashMap<String, Object> params, Result result) {
        String endpoint = (String) params.get("endpoint");
        String bucket = (String) params.get("bucket");
        String filekey = (String) params.get("filekey");
        Integer taskId = (Integer) params.get("taskId");
        String filepath = (String) params.get("filepath");
        boolean isResumable = (boolean) params.get("isResumable");
        boolean uploadCompleteCheck = (boolean) params.get("uploadCompleteCheck");
        Map credentials = (Map) params.get("credentials");
        String securityToken = (String) credentials.get("SecurityToken");
        String accessKeySecret = (String) credentials.get("AccessKeySecret");
        String accessKeyId = (String) credentials.get("AccessKeyId");

        File file = new File(filepath);
        // A missing file has length 0, so it never takes the resumable path.
        final long fileSize = file.length();
        final long PART_SIZE = 100 * 1024;
        boolean finalIsResumable = false;
        // Resumable only when asked for and larger than one part. For example, 50000 bytes stays a
        // single PUT, while 300000 bytes goes resumable in three parts of up to 102400 bytes.
        if (isResumable && fileSize > 0 && fileSize > PART_SIZE) {
            finalIsResumable = true;
        }
        ConnectionController controller = new ConnectionController(
                this,
                accessKeyId,
                accessKeySecret,
                securityToken,
                endpoint,
                taskId,
                finalIsResumable,
                bucket,
                filekey,
                filepath,
                (int) PART_SIZE,
                params,
                result,
                uploadCompleteCheck
        );
        // result is not answered here; it is handed to the controller, and the method returns
        // while the upload proceeds on the new thread.
        new Thread(controller).start();
    }

    /**
     * Takes the context and messenger from pluginBinding, set in onAttachedToEngine, and the
     * activity from the new binding.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        setUp(
                pluginBinding.getApplicationContext(),
                binding.getActivity(),
                pluginBinding.getBinaryMessenger()
        );
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        pluginBinding = binding;
    }

    /**
     * Clears activity; progress and result posting use the main looper and do not depend on it.
     */
    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Handled the same as a full detach; onReattachedToActivityForConfigChanges sets the
        // activity again through setUp.
        activity = null;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // After this, an activity attach cannot set up the channel until the engine attaches
        // again, because setUp's callers read pluginBinding.
        pluginBinding = null;
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // The standard codec decodes map arguments as a HashMap, which the casts below rely on.
        // Unknown method names get notImplemented.
        switch (call.method) {
            case "doesObjectExist":
                handleDoesObjectExist((HashMap<String, Object>) call.arguments, result);
                break;
            case "putObject":
                handlePutObject((HashMap<String, Object>) call.arguments, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Rebuilds the channel with the new activity, the same as the first attach.
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        setUp(
                pluginBinding.getApplicationContext(),
                binding.getActivity(),
                pluginBinding.getBinaryMessenger()
        );
    }

    // 供后台上传任务调用的入口
    public static void launchUpload(AliOssPlugin plugin,
                                    String accessKeyId,
                                    String accessKeySecret,
                                    String securityToken,
                                    String endpoint,
                                    Integer taskId,
                                    boolean isResumable,
                                    String bucket,
                                    String objectKey,
                                    String filePath,
                                    int blockSize,
                                    HashMap extras,
                                    Result result,
                                    boolean uploadCompleteCheck) {
        // Forwards unchanged to the private startUpload, so the caller chooses the thread, which
        // the resumable case blocks until the upload ends.
        plugin.startUpload(accessKeyId, accessKeySecret, securityToken, endpoint, taskId, isResumable,
                bucket, objectKey, filePath, blockSize, extras, result, uploadCompleteCheck);
    }

}
