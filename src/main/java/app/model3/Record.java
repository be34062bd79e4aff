/*
 * Request options subtype holding one nested Details object with three text fields.
 */
package app.model3;

import base.RequestOptions;

import data.annotations.NameAlias;

public class Record extends RequestOptions {

    /**
     * No initializer, so details stays null until assigned.
     */
    @NameAlias("")
    public Details details;

    public static class Details {
        @NameAlias("")
        public String title;
        @NameAlias("")
        public String summary;
        @NameAlias("")
        public String note;
    }
}
