package com.ixnevex.mobile.healthuser.event.home;

/**
 * Carries no data: the medicine plan changed, so the home medicine panel reloads.
 */
public class EventRefreshMedicine {
}
