/*
 * Request options with a label, an int code and a payload.
 */
package app.model3;

import base.RequestOptions;

import data.annotations.NameAlias;

public class Tag extends RequestOptions {
    @NameAlias("")
    public String label;
    @NameAlias("")
    public int code;
    /**
     * Typed as Object, so it accepts any reference value.
     */
    @NameAlias("")
    public Object payload;
}
