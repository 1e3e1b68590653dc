/*
 * Callback given capability bytes, registered through regOnUpdateDeviceCapabilitiesListener.
 */
package com.velnovel.singular.mobile.sdk.device;

public interface IOnUpdateDeviceCapabilitiesListener {
	void onUpdateDeviceCapabilities(byte[] capabilities);

}
