/*
 * Gives the app a single entry point to Bluetooth device handling by forwarding each call to the
 * DeviceManager singleton. Every delegating method catches ParserException and then does nothing,
 * returns false, returns 0 or returns null, so callers never see the exception. A failure looks
 * the same as an ordinary negative result. Listener registration, scanning, connecting and queries
 * all pass straight through. Parameter key lists come from DeviceParameterConstant and are chosen
 * by device type.
 */
package com.velnovel.singular.mobile.sdk.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.velnovel.singular.mobile.sdk.measurement.DeviceManager;
import com.velnovel.singular.mobile.sdk.ParserException;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelnovelDeviceManager {

    /**
     * getScanPeriod returns DeviceManager's value, not this constant.
     */
    public final static long SCAN_PERIOD = 10000L;
    private Context context;
    private DeviceManager deviceManager;
    /**
     * Public flag; in this class only disConnect writes it, setting it to false.
     */
    public boolean isConnected = false;
    private static VelnovelDeviceManager instance = null;

    /**
     * Fetches DeviceManager's singleton with the same context this instance keeps.
     */
    private VelnovelDeviceManager(Context context) {
        this.context = context;
        this.deviceManager = DeviceManager.getInstance(this.context);

    }

    /**
     * Creates the instance on the first call only; the context passed on later calls is ignored.
     */
    public static VelnovelDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VelnovelDeviceManager(context);
        }
        return instance;
    }

    /**
     * A parser failure is swallowed, so the caller gets no sign the check failed.
     */
    public void checkDeviceInfo() {
        try {
            deviceManager.checkDeviceInfoIfKnown();
        } catch (ParserException e) {

        }
    }

    /**
     * Returns false on failure, which looks the same as a device without BLE support.
     */
    public boolean checkSupportBLE() {
        try {
            return deviceManager.checkSupportBLE();
        } catch (ParserException e) {
            return false;
        }
    }

    public void connect(String deviceAddress) {
        try {
            deviceManager.connect(deviceAddress);
        } catch (ParserException e) {

        }
    }

    public void disConnect() {
        try {
            // Cleared before delegating, so the flag reads false even if the delegate then throws.
            isConnected = false;
            deviceManager.disConnect();
        } catch (ParserException e) {

        }
    }

    /**
     * Null both when the delegate fails and whenever the delegate itself returns null.
     */
    public String getConnectedDeviceAddress() {
        try {
            return deviceManager.getConnectedDeviceAddress();
        } catch (ParserException e) {
            return null;
        }
    }

    /**
     * Makes the same delegate call as getMeasurementCapabilities but throws away the returned
     * bytes.
     */
    public void getDeviceCapabilities() {
        try {
            deviceManager.getMeasurementCapabilities();
        } catch (ParserException e) {

        }
    }

    /**
     * Returns 0 on failure, which matches neither type code, so passing it to getParamByDeviceType
     * gives null.
     */
    public int getDeviceType() {
        try {
            return deviceManager.getDeviceType();
        } catch (ParserException e) {
            return 0;
        }
    }

    public String getDeviceVersion() {
        try {
            return deviceManager.getDeviceVersion();
        } catch (ParserException e) {
            return null;
        }
    }

    /**
     * Returns the delegate's list as is, or null on failure.
     */
    public CopyOnWriteArrayList<BluetoothDevice> getDevices() {
        try {
            return deviceManager.getDevices();
        } catch (ParserException e) {
            return null;
        }
    }

    public byte[] getMeasurementCapabilities() {
        try {
            return deviceManager.getMeasurementCapabilities();
        } catch (ParserException e) {
            return null;
        }
    }

    public String getPairingCode(String deviceAddress) {
        try {
            return deviceManager.getPairingCode(deviceAddress);
        } catch (ParserException e) {
            return null;
        }
    }

    /**
     * Example: 0x302 gives STATS_VSM, 0x502 gives STATS_MTX_ALL, and any other value gives null. A
     * matched list can still be null if building it failed while the class initialized.
     */
    public String[] getParamByDeviceType(int deviceType) {
        try {
            if (deviceType == DeviceParameterConstant.DEVICE_TYPE_VSM) {
                return DeviceParameterConstant.STATS_VSM;
            } else if (deviceType == DeviceParameterConstant.DEVICE_TYPE_MTX) {
                return DeviceParameterConstant.STATS_MTX_ALL;
            }
        } catch (ParserException e) {
        }
        return null;
    }

    /**
     * Static delegate call; returns 0 on failure.
     */
    public long getScanPeriod() {
        try {
            return DeviceManager.getScanPeriod();
        } catch (ParserException e) {
            return 0;
        }
    }

    /**
     * False on failure, so a failed query reads as disconnected.
     */
    public boolean isDeviceConnected() {
        try {
            return deviceManager.isDeviceConnected();
        } catch (ParserException e) {
            return false;
        }
    }

    public boolean isEnabled() {
        try {
            return deviceManager.isEnabled();
        } catch (ParserException e) {
            return false;
        }
    }

    public void regLeScanListener(IOnLeScanListener onLeScanListener) {
        try {
            deviceManager.regLeScanListener(onLeScanListener);
        } catch (ParserException e) {

        }
    }

    /**
     * Forwards to regOnDeviceInfoListener; the matching removal goes through
     * unRegOnDeviceInfoListener.
     */
    public void regOnUpdateDeviceCapabilitiesListener(
            IOnUpdateDeviceCapabilitiesListener onUpdateDeviceCapabilitiesListener) {
        try {
            deviceManager.regOnDeviceInfoListener(onUpdateDeviceCapabilitiesListener);
        } catch (ParserException e) {

        }
    }

    /**
     * Adds a connection listener; either of the two removal methods below undoes it.
     */
    public void regOnUpdateDeviceConnectionListener(IOnUpdateDeviceConnectionListener listener) {
        try {
            deviceManager.regOnUpdateDeviceConnectionListener(listener);
        } catch (ParserException e) {
        }
    }

    public void resetDeviceType() {
        try {
            deviceManager.resetDeviceType();
        } catch (ParserException e) {

        }

    }

    /**
     * Passes the flag through unchanged; failures are ignored.
     */
    public void scanLeDevice(boolean enable) {
        try {
            deviceManager.scanLeDevice(enable);
        } catch (ParserException e) {

        }
    }

    /**
     * Only forwards the flag; the local isConnected field is left unchanged.
     */
    public void setFullConnected(boolean isFullConnected) {
        try {
            deviceManager.setFullConnected(isFullConnected);
        } catch (ParserException e) {

        }
    }

    /**
     * Same delegate call as unRegOnUpdateDeviceConnectionListener below.
     */
    public void unRegDeviceConnectionListener(IOnUpdateDeviceConnectionListener listener) {
        try {
            deviceManager.unRegOnUpdateDeviceConnectionListener(listener);
        } catch (ParserException e) {

        }
    }

    public void unRegLeScanListener(IOnLeScanListener onLeScanListener) {
        try {
            deviceManager.unRegLeScanListener(onLeScanListener);
        } catch (ParserException e) {

        }
    }

    /**
     * Removes through unRegOnDeviceInfoListener, matching the registration method above.
     */
    public void unRegOnUpdateDeviceCapabilitiesListener(
            IOnUpdateDeviceCapabilitiesListener onUpdateDeviceCapabilitiesListener) {
        try {
            deviceManager.unRegOnDeviceInfoListener(onUpdateDeviceCapabilitiesListener);
        } catch (ParserException e) {

        }
    }

    public void unRegOnUpdateDeviceConnectionListener(
            IOnUpdateDeviceConnectionListener onUpdateDeviceConnectionListener) {
        try {
            deviceManager.unRegOnUpdateDeviceConnectionListener(onUpdateDeviceConnectionListener);
        } catch (ParserException e) {

        }
    }
}
