package com.ixnevex.mobile.healthuser.event;

/**
 * Unread state of the system messages: 0 shows the red dot, any other value hides it.
 */
public class EventMessage {
    private final int showView;

    public EventMessage(int showView) {
        this.showView = showView;
    }

    public int getShowView() {
        return showView;
    }
}
