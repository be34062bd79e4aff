/*
 * Carries a numeric code beside the message; msg holds the same text that getMessage returns.
 */
package com.prilanor.android.social.common.model;

/**
 * A failed share, as the providers report it to their ShareListener: a code and a message.
 */
public class SocialException extends Exception {
    public final int code;
    public final String msg;

    public SocialException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
