package auth;

/**
 * The STS credentials (access key id, secret and security token) a log client signs its requests
 * with.
 */
public class CredentialsProvider {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public CredentialsProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
