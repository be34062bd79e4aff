/*
 * Request options subtype carrying one nested Meta object.
 */
package app.model3;

import base.RequestOptions;

import data.annotations.NameAlias;

public class Item extends RequestOptions {

    @NameAlias("")
    public Meta meta;

    /**
     * Meta holds only a name string; the meta field stays null until assigned.
     */
    public static class Meta {
        @NameAlias("")
        public String name;
    }
}
