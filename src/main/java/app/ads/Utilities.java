/*
 * Has no members, and the private constructor blocks instantiation.
 */
package app.ads;

public final class Utilities {

    private Utilities() {
        // prevents instantiation
    }
}
