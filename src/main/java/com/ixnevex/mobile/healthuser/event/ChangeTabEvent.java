package com.ixnevex.mobile.healthuser.event;

/**
 * Asks MainActivity to switch to the tab at index (0 home, 1 testing, 2 message, 3 mine).
 */
public class ChangeTabEvent {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
