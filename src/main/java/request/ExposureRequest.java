/*
 * Request options with a numeric record id and a free-text extra.
 */
package request;

import base.RequestOptions;

/**
 * Reports that the product of a configured record was shown; extra is the caller's id.
 */
public class ExposureRequest extends RequestOptions {
    public long recordId;
    public String extra;
}
