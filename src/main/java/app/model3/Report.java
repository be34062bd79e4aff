/*
 * Request options describing a report as flat text, numeric and flag fields plus two nested
 * objects: Origin with host, query, path and scheme strings, and Summary with counts, titles,
 * status, category and a tag list.
 */
package app.model3;

import util.StringDecoder;

import base.RequestOptions;

import java.util.List;

import data.annotations.NameAlias;

public class Report extends RequestOptions {

    @NameAlias("")
    public String label;

    @NameAlias("")
    public long timestamp;

    @NameAlias("")
    public String author;

    /**
     * Stays null until assigned, like summary.
     */
    @NameAlias("")
    public Origin origin;

    @NameAlias("")
    public String version;

    @NameAlias("")
    public String host;

    @NameAlias("")
    public String region;

    @NameAlias("")
    public String source;

    /**
     * Boolean field, so it defaults to false when unset.
     */
    @NameAlias("")
    public boolean enabled;

    /**
     * Defaults to zero when unset.
     */
    @NameAlias("")
    public int count;

    @NameAlias("")
    public String mode;

    @NameAlias("")
    public Summary summary;

    /**
     * The explicit zero matches the int default.
     */
    @NameAlias("")
    public int priority = 0;

    /**
     * Set by a StringDecoder.decode call each time a Report is constructed, before any Report
     * constructor body runs.
     */
    @NameAlias("")
    public String primaryText = StringDecoder.decode(new byte[]{}, "");

    /**
     * Initialized the same way as primaryText, by its own decode call.
     */
    @NameAlias("")
    public String secondaryText = StringDecoder.decode(new byte[]{}, "");

    public static class Origin {
        @NameAlias("")
        public String host;
        @NameAlias("")
        public String query;
        @NameAlias("")
        public String path;
        @NameAlias("")
        public String scheme;
    }

    public static class Summary {
        @NameAlias("")
        public int total;
        @NameAlias("")
        public int pages;
        @NameAlias("")
        public int level;
        @NameAlias("")
        public String extra;

        @NameAlias("")
        public String title;
        @NameAlias("")
        public String subtitle;
        @NameAlias("")
        public String owner;
        @NameAlias("")
        public String status;
        @NameAlias("")
        public String category;

        /**
         * No initializer, so tags is null, not an empty list, until assigned.
         */
        @NameAlias("")
        public List<String> tags;
        @NameAlias("")
        public String kind;

    }

}
