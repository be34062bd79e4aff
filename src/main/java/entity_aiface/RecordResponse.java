package entity_aiface;

import message.BaseResponse;

/**
 * The server's reply to RecordRequest.
 */
public class RecordResponse extends BaseResponse<Object> {
}
