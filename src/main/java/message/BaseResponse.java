/*
 * Generic reply holder whose type parameter fixes what the data field holds.
 */
package message;

/**
 * The server's reply: code 0 is success, else message says why; data is the reply's content.
 */
public class BaseResponse<T> {
    public long code;
    public String message;
    public T data;
}
