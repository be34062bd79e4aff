/*
 * A single-method predicate that decides whether a string is accepted.
 */
package app.callbacks;

public interface StringFilter {
    boolean accept(String s);
}
