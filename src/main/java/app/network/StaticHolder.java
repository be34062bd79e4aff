/*
 * Has no members, and its private constructor prevents instances.
 */
package app.network;

public final class StaticHolder
{
    private StaticHolder()
    {
    }
}
