/*
 * Routes events from dispatch to the listeners registered for each EventType, through one lazily
 * created shared bus.
 */
package melleTo;

import listener.EventListener;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static EventBus instance;
    /**
     * Guarded by its own monitor in register and dispatch; each type maps to an ordered list of
     * listeners.
     */
    final Map<EventType, List<EventListener>> listeners = new ArrayMap<>();

    protected EventBus() {
    }

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void register(EventListener listener, EventType eventType) {
        synchronized (this.listeners) {
            List<EventListener> list;
            if (!this.listeners.containsKey(eventType)) {
                list = new LinkedList<>();
                this.listeners.put(eventType, list);
            } else {
                list = this.listeners.get(eventType);
            }
            // Registering the same listener twice for a type has no effect, so it is called once
            // per dispatch.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void dispatch(EventType eventType, Object data) {
        List<EventListener> list;
        synchronized (this.listeners) {
            List<EventListener> registered = this.listeners.get(eventType);
            // Copies the list under the lock, so listeners run outside it and can register during
            // dispatch without disturbing this iteration.
            list = registered != null ? new LinkedList<>(registered) : null;
        }
        if (list == null) {
            return;
        }

        for (EventListener listener : list) {
            listener.onEvent(eventType, data);
        }
    }

    public void clear() {
    }
}
