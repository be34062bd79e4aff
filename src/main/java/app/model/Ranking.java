/*
 * Response model whose payload wraps a list of ranking entries; each entry pairs an integer rank
 * with an integer score, bound through NameAlias annotations.
 */
package app.model;

import java.util.List;

import request.RequestMessage;

import data.annotations.NameAlias;

/**
 * model of ranking base
 */
public class Ranking extends RequestMessage<Ranking.RankingList> {

    /**
     * model list
     */
    public static class RankingList {
        @NameAlias("")
        public List<RankingItem> items;
    }

    /**
     * model items
     */
    public static class RankingItem {
        @NameAlias("")
        public int rank;
        @NameAlias("")
        public int score;
    }
}
