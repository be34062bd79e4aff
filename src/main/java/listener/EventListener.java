/*
 * Callback contract for receivers of events that carry an EventType and an untyped payload.
 */
package listener;

import melleTo.EventType;

/**
 * Receives the EventBus events it registered for.
 */
public interface EventListener {

    void onEvent(EventType eventType, Object payload);
}
