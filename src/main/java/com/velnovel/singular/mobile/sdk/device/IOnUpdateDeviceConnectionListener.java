/*
 * Callback taking an integer status, registered through regOnUpdateDeviceConnectionListener.
 */
package com.velnovel.singular.mobile.sdk.device;

public interface IOnUpdateDeviceConnectionListener {
	void onUpdateDeviceStatus(int status);

}
