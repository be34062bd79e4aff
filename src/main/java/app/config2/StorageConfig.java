/*
 * Defines a request message whose body holds key, value and type strings, all of which start as
 * null.
 */
package app.config2;

import request.RequestMessage;
import Strings.StringDecoder;
import data.annotations.NameAlias;

public class StorageConfig extends RequestMessage<StorageConfig.StorageEntry> {
    public StorageConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new StorageEntry();
    }

    public static class StorageEntry {
        @NameAlias("")
        public String key;
        @NameAlias("")
        public String value;
        @NameAlias("")
        public String type;
    }
}
