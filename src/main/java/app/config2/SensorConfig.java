/*
 * Defines a request message whose body is a SensorReading with label, name, unit, value,
 * timestamp, sample count, note and an untyped payload. All fields start at their Java defaults.
 */
package app.config2;

import request.RequestMessage;
import Strings.StringDecoder;
import data.annotations.NameAlias;

public class SensorConfig extends RequestMessage<SensorConfig.SensorReading> {
    public SensorConfig() {
        url = StringDecoder.decode(new byte[]{}, "");
        body = new SensorReading();
    }

    public static class SensorReading {
        @NameAlias("")
        public String label;
        @NameAlias("")
        public String sensorName;
        @NameAlias("")
        public String unit;
        @NameAlias("")
        public float value;
        @NameAlias("")
        public int timestamp;
        @NameAlias("")
        public int sampleCount;
        @NameAlias("")
        public String note;
        @NameAlias("")
        public Object payload;
    }
}
