/*
 * Defines a request message whose body holds a list of strings, which starts as null until it is
 * assigned.
 */
package app.config2;

import java.util.List;

import request.RequestMessage;
import Strings.StringDecoder;
import data.annotations.NameAlias;

public class ListConfig extends RequestMessage<ListConfig.StringListHolder> {
    public ListConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new StringListHolder();
    }

    public static class StringListHolder {
        @NameAlias("")
        public List<String> items;
    }
}
