/*
 * Response model whose payload is a single tag item holding one text label.
 */
package app.model;

import request.RequestMessage;

import data.annotations.NameAlias;

/**
 * model of tag base
 */
public class Tag extends RequestMessage<Tag.TagItem> {

    /**
     * model
     */
    public static class TagItem {
        @NameAlias("")
        public String label;
    }
}
