/*
 * Holds two string constants, decoded once when the class loads.
 */
package syleTo;

import strings.StringDecoder;

public class MediationTypes {
    public static final String MEDIATION = StringDecoder.decode(new byte[]{}, "");
    public static final String MISC = StringDecoder.decode(new byte[]{}, "");

}
