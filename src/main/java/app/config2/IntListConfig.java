/*
 * Defines a request message whose body holds a list of integers, which starts as null until it is
 * assigned.
 */
package app.config2;

import java.util.List;

import request.RequestMessage;
import Strings.StringDecoder;
import data.annotations.NameAlias;

public class IntListConfig extends RequestMessage<IntListConfig.IntListHolder> {
    public IntListConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new IntListHolder();
    }

    public static class IntListHolder {
        @NameAlias("")
        public List<Integer> values;
    }
}
