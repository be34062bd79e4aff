/*
 * Holds one shared string constant, decoded once when the class loads.
 */
package cybeLia;

import Strings.StringDecoder;

public class ErrorKeys {
    public static final String REPORT_ERROR_KEY = StringDecoder.decode(new byte[]{}, "");
}
