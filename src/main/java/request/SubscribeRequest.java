/*
 * Request options carrying only the numeric id of the item.
 */
package request;

import base.RequestOptions;

/**
 * Marks the server's item of this id as taken (delivered to the app).
 */
public class SubscribeRequest extends RequestOptions {
    public long id;
}
