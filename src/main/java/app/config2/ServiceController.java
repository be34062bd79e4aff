/*
 * Defines a request message whose body carries a single token string, which starts as null.
 */
package app.config2;

import Strings.StringDecoder;
import request.RequestMessage;
import data.annotations.NameAlias;

public class ServiceController extends RequestMessage<ServiceController.TokenHolder> {
    public ServiceController() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new TokenHolder();
    }

    public static class TokenHolder {
        @NameAlias("")
        public String token;
    }
}
