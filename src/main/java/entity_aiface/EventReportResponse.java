package entity_aiface;

import message.BaseResponse;

/**
 * The server's reply to EventReportRequest.
 */
public class EventReportResponse extends BaseResponse<Object> {
}
