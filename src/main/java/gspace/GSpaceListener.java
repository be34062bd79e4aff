/*
 * Has a single method, so a lambda can implement it.
 */
package gspace;

/**
 * Result of a G-space request, as text.
 */
public interface GSpaceListener {
    void onResult(String message);
}
