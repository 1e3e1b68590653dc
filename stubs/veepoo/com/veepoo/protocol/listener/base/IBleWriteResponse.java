package com.veepoo.protocol.listener.base;

/** Stand-in for the Veepoo SDK's write answer (not served): 0 when the bracelet took the command. */
public interface IBleWriteResponse {
    void onResponse(int code);
}
