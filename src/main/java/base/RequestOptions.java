package base;

/**
 * Base of the requests sent to the server over the socket bridge (serialized as JSON).
 */
public class RequestOptions {
}
