/*
 * Holds listeners in insertion order, matched by equals, so adding one already present changes
 * nothing. Every method is synchronized on the registry, so calls from several threads see one
 * consistent set.
 */
package app.listeners;

import listener_aiface.Listener;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerRegistry
{
    private final Set<Listener> listeners = new LinkedHashSet<>();

    public synchronized void addListener(Listener listener)
    {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener)
    {
        listeners.remove(listener);
    }

    public synchronized boolean hasListener(Listener listener)
    {
        return listeners.contains(listener);
    }
}
