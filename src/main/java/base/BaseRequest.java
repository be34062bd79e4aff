package base;

/**
 * Base of the requests that are posted to the log service.
 */
public class BaseRequest {
}
