/*
 * Callback contract for measurement events: connection and device status changes, new data by
 * type, finish, interruption with a reason code, and upload results with a message.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import com.velnovel.singular.mobile.sdk.device.DeviceStatus;

public interface IMeasurementListener {
	void onConnectionStatusChanged(int connectionStatus);

	void onDataAvailable(int dataType);

	void onDeviceStatusChanged(DeviceStatus deviceStatus);

	void onMeasurementFinished();

	void onMeasurementInterrupted(int interruptionReason);

	void onUploadFinished(int uploadResult, String message);
}
