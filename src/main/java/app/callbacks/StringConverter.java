/*
 * A single-method callback that maps one string to another string.
 */
package app.callbacks;

public interface StringConverter {
    String convert(String s);
}
