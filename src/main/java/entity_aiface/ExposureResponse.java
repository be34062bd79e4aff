package entity_aiface;

import message.BaseResponse;

/**
 * The server's reply to ExposureRequest.
 */
public class ExposureResponse extends BaseResponse<Object> {
}
