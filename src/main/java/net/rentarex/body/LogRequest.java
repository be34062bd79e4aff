package net.rentarex.body;

import base.BaseRequest;

import model.LogProducer;

public class LogRequest extends BaseRequest {
    /**
     * Unlike the same field in JsonPayload, this one is not final, so each instance can change its
     * content type.
     */
    public String contentType = "application/json";
    public String text;
    public String title;

    public LogProducer encoding;

    public LogRequest(String text, String title, LogProducer encoding) {
        this.text = text;
        this.title = title;
        this.encoding = encoding;
    }
}
