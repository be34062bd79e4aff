/*
 * Holds an access key id and secret, fixed at construction, for signing log requests.
 */
package auth;

/**
 * The STS credentials a log client signs its requests with: the access key id and secret. The
 * security token the callers hand over is not kept, as nothing reads it.
 */
public class CredentialsProvider {
    private final String accessKeyId;
    private final String accessKeySecret;

    /**
     * The third argument is accepted but not stored.
     */
    public CredentialsProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }
}
