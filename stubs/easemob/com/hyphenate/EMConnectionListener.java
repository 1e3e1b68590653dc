package com.hyphenate;

/** Stand-in for Easemob's connection listener (not served). */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
