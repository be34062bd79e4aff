/*
 * Keeps no state itself. setState only dispatches the new value on the EventBus, and end is
 * setState with ENDED, so listeners are the only place the state lives.
 */
package gsxjipi_aiface;

import melleTo.EventBus;
import melleTo.EventType;

/**
 * The state of the session over the socket bridge; each change goes out on the EventBus as
 * SESSION_STATE. end() closes the session.
 */
public class SessionEnder {
    private static final SessionEnder instance = new SessionEnder();

    public enum State {
        READY,
        ENDED
    }

    public static SessionEnder getInstance() {
        return instance;
    }

    public void setState(State state) {
        EventBus.getInstance().dispatch(EventType.SESSION_STATE, state);
    }

    public void end() {
        setState(State.ENDED);
    }
}
