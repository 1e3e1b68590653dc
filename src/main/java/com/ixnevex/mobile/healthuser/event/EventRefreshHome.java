package com.ixnevex.mobile.healthuser.event;

/**
 * Carries no data: a new reading was saved, so the home charts reload.
 */
public class EventRefreshHome {
}
