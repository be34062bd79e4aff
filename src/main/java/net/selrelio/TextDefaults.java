/*
 * Interface holding shared string constants: a default charset name and a common tag.
 */
package net.selrelio;

public interface TextDefaults {

    public final static String defaultCharset = "utf-8";
    public final static String commonTag = "common";
}
