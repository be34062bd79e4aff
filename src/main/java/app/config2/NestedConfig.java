/*
 * Defines a request message whose body holds a list of NestedItem entries, each with a numeric
 * code, a title and a body text. The list starts as null.
 */
package app.config2;

import java.util.List;

import request.RequestMessage;
import Strings.StringDecoder;
import data.annotations.NameAlias;

public class NestedConfig extends RequestMessage<NestedConfig.NestedContainer> {
    public NestedConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new NestedContainer();
    }

    public static class NestedContainer {
        @NameAlias("")
        public List<NestedItem> entries;
    }

    public static class NestedItem {
        @NameAlias("")
        public int code;
        @NameAlias("")
        public String title;
        @NameAlias("")
        public String body;
    }
}
