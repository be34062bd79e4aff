package app.model;

import request.RequestMessage;

import data.annotations.NameAlias;

/**
 * model of report base
 */
public class Report extends RequestMessage<Report.ReportEntry> {

    /**
     * model of entry
     */
    public static class ReportEntry {

        /**
         * message
         */
        @NameAlias("")
        public String message;

        /**
         * level
         */
        @NameAlias("")
        public int level;

        /**
         * label
         */
        @NameAlias("")
        public String label;

        /**
         * code
         */
        @NameAlias("")
        public int code;
    }
}
