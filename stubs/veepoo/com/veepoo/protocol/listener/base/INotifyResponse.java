package com.veepoo.protocol.listener.base;

/** Stand-in for the Veepoo SDK's notify listener (not served): state 0 is listening. */
public interface INotifyResponse {
    void notifyState(int state);
}
