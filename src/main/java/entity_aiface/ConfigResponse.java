/*
 * Plain public fields matching the config payload. The body type of BaseResponse is Config, whose
 * two lists hold Items that each wrap a product code in TrackingCode.value.
 */
package entity_aiface;

import message.BaseResponse;

import java.util.List;

/**
 * The server's product config: the in-app items (countList) and the subscriptions (pageList),
 * each with its record id and product code.
 */
public class ConfigResponse extends BaseResponse<ConfigResponse.Config> {

    public static class Config {
        public List<Item> countList;
        public List<Item> pageList;
    }

    public static class Item {
        public long id;
        public TrackingCode trackingCode;
    }

    public static class TrackingCode {
        public String value;
    }
}
