/*
 * Plain public fields. Depending on the message, either items or type with result is filled, and
 * the rest stay null or zero. content is typed Object, so readers must check or cast it.
 */
package event_aiface;

import java.util.List;

/**
 * What the server pushes about purchases: the items not yet taken (items), or else the result
 * of one record (type and result.detail.content).
 */
public class TrackingResponse {
    public List<Item> items;
    public int type;
    public Result result;

    public static class Item {
        public int type;
        public long id;
        public String name;
        public String description;
        public String summary;
        public String params;
    }

    public static class Result {
        public Detail detail;
    }

    public static class Detail {
        public Object content;
    }
}
