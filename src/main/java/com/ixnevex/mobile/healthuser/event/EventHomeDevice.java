package com.ixnevex.mobile.healthuser.event;

/**
 * Carries no data: the bound devices changed, so the home device list reloads.
 */
public class EventHomeDevice {
}
