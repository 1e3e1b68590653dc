/*
 * Callback for a scanned Bluetooth device, with its RSSI and scan record.
 */
package com.velnovel.singular.mobile.sdk.device;

import android.bluetooth.BluetoothDevice;

public interface IOnLeScanListener {
	void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
	
}
