/*
 * Request body naming a project and log store with a LogProducer group; its JSON content type
 * field is not final and can be reassigned.
 */
package net.rentarex.body;

import base.BaseRequest;

import model.LogProducer;

public class LogRequest extends BaseRequest {
    public String contentType = "application/json";
    public String project;
    public String logStore;

    public LogProducer logGroup;

    public LogRequest(String project, String logStore, LogProducer logGroup) {
        this.project = project;
        this.logStore = logStore;
        this.logGroup = logGroup;
    }
}
