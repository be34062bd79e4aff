/*
 * Defines a request message whose body holds a strategy name and a maximum attempt count, which
 * default to null and zero.
 */
package app.config2;

import request.RequestMessage;
import Strings.StringDecoder;
import data.annotations.NameAlias;

public class RetryConfig extends RequestMessage<RetryConfig.RetryPolicy> {
    public RetryConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new RetryPolicy();
    }

    public static class RetryPolicy {
        @NameAlias("")
        public String strategy;
        @NameAlias("")
        public int maxAttempts;
    }
}
