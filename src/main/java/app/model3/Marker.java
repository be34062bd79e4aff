/*
 * Request options carrying a numeric offset and a key string.
 */
package app.model3;

import base.RequestOptions;

import data.annotations.NameAlias;

public class Marker extends RequestOptions {

    @NameAlias("")
    public long offset;

    /**
     * Explicitly starts null, so an unset key stays null.
     */
    @NameAlias("")
    public String key = null;

}
