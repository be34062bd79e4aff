/*
 * Declares no members; the private constructor blocks creating any instance.
 */
package app.support;

public final class Helpers {
    private Helpers() {
    }
}
