package com.ixnevex.mobile.healthuser.event;

/**
 * Carries no data: the user profile changed, so the screens that show it reload.
 */
public class EventRefreshUser {
}
