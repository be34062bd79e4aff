/*
 * Captures every upload argument at construction so the task can run later on another thread; run
 * passes them unchanged and in the same order to AliOssPlugin.launchUpload. The object keeps the
 * access key pair and security token for its lifetime. run itself never replies on the Flutter
 * Result, so any reply to the caller comes from launchUpload.
 */
package upload;

import com.example.ali_oss.AliOssPlugin;

import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;

/**
 * One background upload task: handlePutObject starts it on a new thread, and run() hands its
 * arguments to AliOssPlugin.launchUpload, the entry for background upload tasks.
 */
public class ConnectionController implements Runnable {
    private final AliOssPlugin plugin;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String endpoint;
    /**
     * A boxed Integer, so a null task id is passed through as it is.
     */
    private final Integer taskId;
    private final boolean isResumable;
    private final String bucket;
    private final String objectKey;
    private final String filePath;
    /**
     * Passed on as given; no part size check is made here.
     */
    private final int partSize;
    /**
     * Raw HashMap of extra options, kept as the caller's own object, so changes the caller makes
     * before run are seen by the upload.
     */
    private final HashMap extras;
    private final Result result;
    /**
     * Forwarded flag; what the check does is decided inside launchUpload.
     */
    private final boolean uploadCompleteCheck;

    public ConnectionController(AliOssPlugin plugin,
                                String accessKeyId,
                                String accessKeySecret,
                                String securityToken,
                                String endpoint,
                                Integer taskId,
                                boolean isResumable,
                                String bucket,
                                String objectKey,
                                String filePath,
                                int partSize,
                                HashMap extras,
                                Result result,
                                boolean uploadCompleteCheck) {
        this.plugin = plugin;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
        this.taskId = taskId;
        this.isResumable = isResumable;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.partSize = partSize;
        this.extras = extras;
        this.result = result;
        this.uploadCompleteCheck = uploadCompleteCheck;
    }

    @Override
    public void run() {
        AliOssPlugin.launchUpload(plugin, accessKeyId, accessKeySecret, securityToken, endpoint, taskId,
                isResumable, bucket, objectKey, filePath, partSize, extras, result, uploadCompleteCheck);
    }
}
