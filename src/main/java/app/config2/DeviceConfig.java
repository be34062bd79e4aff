/*
 * Defines a request message whose body is a DeviceSettings object. The constructor sets the
 * inherited url and body fields, so a new instance starts with default settings values.
 */
package app.config2;

import request.RequestMessage;
import Strings.StringDecoder;
import data.annotations.NameAlias;

public class DeviceConfig extends RequestMessage<DeviceConfig.DeviceSettings> {
    public DeviceConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new DeviceSettings();
    }

    public static class DeviceSettings {
        @NameAlias("")
        public int port;
        @NameAlias("")
        public String host;
        @NameAlias("")
        public String label;
        @NameAlias("")
        public int version;
        /**
         * Zero is also the default value for an int field.
         */
        @NameAlias("")
        public int retryLimit = 0;
    }
}
