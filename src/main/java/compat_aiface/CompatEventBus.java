/*
 * One shared instance with no state of its own; init just calls clear on the shared
 * melleTo.EventBus.
 */
package compat_aiface;

import melleTo.EventBus;

/**
 * The event bus of the channel that does not match: its events go over melleTo.EventBus, which
 * init() clears as the matching channel's start does.
 */
public class CompatEventBus {
    private static final CompatEventBus instance = new CompatEventBus();

    public static CompatEventBus getInstance() {
        return instance;
    }

    public void init() {
        EventBus.getInstance().clear();
    }
}
