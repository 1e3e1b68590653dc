/*
 * Callback that receives a DeviceStatus filled in by make.
 */
package com.velnovel.singular.mobile.sdk.device;

public interface IOnUpdateDeviceStatusListener {
	void onUpdateDeviceStatus(DeviceStatus status);

}
