/*
 * Gathers LogItem entries and serialises them, with the fixed topic and source, into one fastjson
 * object. putItem and toJsonString share the item list under the instance lock, so entries added
 * during serialisation wait until the text is built.
 */
package model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A log group: entries under one topic from one source, posted to a log store together.
 */
public class LogProducer {
    private final String topic;
    private final String source;
    private final List<LogItem> items = new ArrayList<>();

    public LogProducer(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public synchronized void putItem(LogItem item) {
        items.add(item);
    }

    /**
     * The group a post request carries: this producer with the entries put so far.
     */
    public LogProducer getLogGroup() {
        // Returns the same object, not a copy, so entries put after this call still appear in the
        // group.
        return this;
    }

    /**
     * The group as the log service takes it: {"__topic__", "__source__", "__logs__": [entries]}.
     */
    public synchronized String toJsonString() {
        JSONObject group = new JSONObject();
        group.put("__topic__", topic);
        group.put("__source__", source);
        JSONArray logs = new JSONArray();
        for (LogItem item : items) {
            // The copy turns the String map into the Map<String, Object> the JSONObject
            // constructor takes, keeping the field order.
            logs.add(new JSONObject(new LinkedHashMap<String, Object>(item.getContent())));
        }
        group.put("__logs__", logs);
        return group.toJSONString();
    }
}
