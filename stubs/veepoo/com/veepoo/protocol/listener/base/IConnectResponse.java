package com.veepoo.protocol.listener.base;

import com.inuker.bluetooth.library.model.BleGattProfile;

/** Stand-in for the Veepoo SDK's connect listener (not served): state 0 is connected. */
public interface IConnectResponse {
    void connectState(int state, BleGattProfile profile, boolean isOadModel);
}
