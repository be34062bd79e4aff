/*
 * Defines a request message whose body holds the scheme, host, path and query strings of an
 * endpoint. All four start as null.
 */
package app.config2;

import request.RequestMessage;
import Strings.StringDecoder;
import data.annotations.NameAlias;

public class NetworkConfig extends RequestMessage<NetworkConfig.NetworkEndpoint> {
    public NetworkConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new NetworkEndpoint();
    }

    public static class NetworkEndpoint {
        @NameAlias("")
        public String scheme;
        @NameAlias("")
        public String host;
        @NameAlias("")
        public String path;
        @NameAlias("")
        public String query;
    }
}
