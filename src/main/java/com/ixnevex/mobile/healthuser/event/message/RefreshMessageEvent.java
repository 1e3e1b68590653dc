/*
 * Carries no state; the empty constructor only creates an instance.
 */
package com.ixnevex.mobile.healthuser.event.message;

public class RefreshMessageEvent {

    public RefreshMessageEvent() {
    }
}
