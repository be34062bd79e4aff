package app.model;

import request.RequestMessage;

import data.annotations.NameAlias;

/**
 * model of stats base
 */
public class Stats extends RequestMessage<Stats.StatsEntry> {

    /**
     * model of entry
     */
    public static class StatsEntry {

        /**
         * 总数
         */
        @NameAlias("")
        public int count;
    }
}
