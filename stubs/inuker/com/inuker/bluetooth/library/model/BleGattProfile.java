package com.inuker.bluetooth.library.model;

/** Stand-in for BluetoothKit's GATT profile (not served): handed to connect callbacks, never read. */
public class BleGattProfile {
}
