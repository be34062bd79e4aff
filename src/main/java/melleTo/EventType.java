/*
 * Its constants are passed to EventListener.onEvent to tell event kinds apart.
 */
package melleTo;

/**
 * The kinds of event the EventBus carries.
 */
public enum EventType {
    CONNECTION,
    MESSAGE,
    SESSION_STATE,
    TICK
}
