/*
 * Defines a request message that carries a body with no fields; only the url is set.
 */
package app.config2;

import request.RequestMessage;
import Strings.StringDecoder;

public class EmptyConfig extends RequestMessage<EmptyConfig.EmptyEntry> {
    public EmptyConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new EmptyEntry();
    }

    public static class EmptyEntry {
    }
}
