/*
 * Request options carrying a single long createdAt value, zero when unset.
 */
package app.model3;

import base.RequestOptions;

import data.annotations.NameAlias;

public class Stamp extends RequestOptions {

    @NameAlias("")
    public long createdAt;

}
