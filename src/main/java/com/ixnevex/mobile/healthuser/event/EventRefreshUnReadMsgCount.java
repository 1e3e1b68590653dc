package com.ixnevex.mobile.healthuser.event;

/**
 * Unread count shown as the badge of the main tab at tabIndex.
 */
public class EventRefreshUnReadMsgCount {
    private final int unReadMsgCount;
    private final int tabIndex;

    public EventRefreshUnReadMsgCount(int unReadMsgCount, int tabIndex) {
        this.unReadMsgCount = unReadMsgCount;
        this.tabIndex = tabIndex;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
