package entity_aiface;

import message.BaseResponse;

/**
 * The server's reply to SubscribeRequest.
 */
public class SubscribeResponse extends BaseResponse<Object> {
}
