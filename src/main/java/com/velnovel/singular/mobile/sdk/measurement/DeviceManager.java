/*
 * Runs one monitor connection at a time for the whole process and fans its events out to five
 * listener lists. scanLeDevice reports each monitor from VelnovelMonitor.around() through the
 * main-looper Handler, spaced in time and tagged with scanToken so they can be cancelled together.
 * connect wipes the per-device fields, makes a new MessageBuffer and passes this object as the
 * monitor's Link, so onReceive and onDisconnected are called back here.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.velnovel.singular.mobile.sdk.constants.DeviceConstant;
import com.velnovel.singular.mobile.sdk.device.DeviceStatus;
import com.velnovel.singular.mobile.sdk.device.IOnDataAvailableListener;
import com.velnovel.singular.mobile.sdk.device.IOnLeScanListener;
import com.velnovel.singular.mobile.sdk.device.IOnUpdateDeviceCapabilitiesListener;
import com.velnovel.singular.mobile.sdk.device.IOnUpdateDeviceConnectionListener;
import com.velnovel.singular.mobile.sdk.device.IOnUpdateDeviceStatusListener;
import com.velnovel.singular.mobile.sdk.device.MessageBuffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.VelnovelMonitor;

/**
 * The SDK's link to the monitor: finds it, connects, puts what it sends together into messages
 * (MessageBuffer) and hands each one to the listeners. A message is 0x5D 0xEA, two length bytes,
 * the two type bytes MessageBuffer reads, then its content: device info (device type, high byte
 * first, then the version text), pairing code text, 32 capability flags, the 10 status bytes
 * DeviceStatus reads, or a 954-byte measurement record. The connection is reported as 1001 once
 * the device info is in, 1002 when it ends and 1003 when the connect fails.
 */
public class DeviceManager implements VelnovelMonitor.Link {
    /**
     * Results due after 10 000 ms are cancelled: with 40 monitors, the 34th, due at 10 200 ms, is
     * never reported.
     */
    private static final long SCAN_PERIOD = 10000L;
    /**
     * The i-th reported monitor, counting from 1, is posted 300·i ms after the scan starts.
     */
    private static final long FOUND_MS = 300L;
    /**
     * Six bytes come before the content: 2 header, 2 length and 2 type bytes.
     */
    private static final int CONTENT_START = 6;
    private static DeviceManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every scan post carries this token, so removeCallbacksAndMessages drops a whole scan at once
     * while leaving the untagged connect-failure post alone.
     */
    private final Object scanToken = new Object();
    /**
     * Devices of the current scan without duplicates; cleared in place when a new scan starts.
     */
    private final CopyOnWriteArrayList<BluetoothDevice> devices = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IOnLeScanListener> scanListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IOnUpdateDeviceCapabilitiesListener> infoListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IOnUpdateDeviceConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IOnUpdateDeviceStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IOnDataAvailableListener> dataListeners = new CopyOnWriteArrayList<>();

    private VelnovelMonitor monitor;
    private String connectedAddress;
    private MessageBuffer buffer;
    private boolean fullConnected;
    private int deviceType = DeviceConstant.DEVICE_TYPE_UNKNOWN;
    private String deviceVersion;
    private String pairingCode;
    /**
     * Exactly MEASUREMENT_CAPABILITIES_SIZE bytes once set, from a capabilities message or the
     * device type's defaults; null before either.
     */
    private byte[] capabilities;

    private DeviceManager(Context context) {
        // Only the application context is kept, so an activity passed in is not held by the
        // long-lived instance.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so two first calls cannot build two instances; later calls ignore their context
     * argument.
     */
    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    public static long getScanPeriod() {
        return SCAN_PERIOD;
    }

    public boolean checkSupportBLE() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void scanLeDevice(boolean enable) {
        // Pending results and the cutoff of any earlier scan are cancelled first, so a call with
        // false just stops the current scan.
        handler.removeCallbacksAndMessages(scanToken);
        if (!enable || !isEnabled()) {
            return;
        }
        devices.clear();
        long now = android.os.SystemClock.uptimeMillis();
        int i = 0;
        for (final VelnovelMonitor found : VelnovelMonitor.around()) {
            // A monitor without an address is skipped and takes no time slot, since i grows only
            // for posted ones.
            if (found.address == null) {
                continue;
            }
            handler.postAtTime(() -> {
                // The device is looked up when the post runs; getRemoteDevice accepts only
                // upper-case hex addresses.
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(found.address.toUpperCase());
                // BluetoothDevice compares by address, so a monitor seen twice is listed once but
                // still reported to listeners each time.
                if (!devices.contains(device)) {
                    devices.add(device);
                }
                for (IOnLeScanListener listener : scanListeners) {
                    listener.onLeScan(device, found.rssi, new byte[0]);
                }
            }, scanToken, now + FOUND_MS * ++i);
        }
        handler.postAtTime(() -> handler.removeCallbacksAndMessages(scanToken), scanToken, now + SCAN_PERIOD);
    }

    public CopyOnWriteArrayList<BluetoothDevice> getDevices() {
        return devices;
    }

    public void connect(String address) {
        if (monitor != null) {
            disConnect();
        }
        // Per-device state is wiped first so nothing from an earlier device is reported for this
        // one; pairingCode needs its own reset because resetDeviceType leaves it.
        resetDeviceType();
        pairingCode = null;
        // A new buffer drops any partial message left from the previous link.
        buffer = new MessageBuffer(DeviceConstant.MEASUREMENT_RESULT_MSG_SIZE);
        monitor = VelnovelMonitor.connect(address, this);
        if (monitor == null) {
            // Posted rather than called, so listeners hear the failure on the main thread after
            // connect returns.
            handler.post(() -> notifyConnection(DeviceConstant.DEVICE_STATUS_CONNECT_FAIL));
        } else {
            connectedAddress = address;
        }
    }

    public void disConnect() {
        if (monitor != null) {
            monitor.disconnect();
        }
    }

    public boolean isDeviceConnected() {
        return monitor != null;
    }

    public String getConnectedDeviceAddress() {
        return connectedAddress;
    }

    public boolean isFullConnected() {
        return fullConnected;
    }

    public void setFullConnected(boolean fullConnected) {
        this.fullConnected = fullConnected;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public byte[] getMeasurementCapabilities() {
        return capabilities;
    }

    /**
     * Case-insensitive match on the connected address; any other address, no connection, or no
     * pairing message yet gives null.
     */
    public String getPairingCode(String address) {
        return address != null && address.equalsIgnoreCase(connectedAddress) ? pairingCode : null;
    }

    public void resetDeviceType() {
        deviceType = DeviceConstant.DEVICE_TYPE_UNKNOWN;
        deviceVersion = null;
        capabilities = null;
    }

    /** Hands the capabilities on again once the connected device has made them known. */
    public void checkDeviceInfoIfKnown() {
        if (monitor != null && capabilities != null) {
            for (IOnUpdateDeviceCapabilitiesListener listener : infoListeners) {
                listener.onUpdateDeviceCapabilities(capabilities);
            }
        }
    }

    @Override
    public void onReceive(byte[] data) {
        // The first append adds the new bytes; later appends add none, so any further message
        // comes from bytes already buffered, and the loop ends at the first null.
        for (byte[] message = buffer.append(data); message != null; message = buffer.append(new byte[0])) {
            // The header is cut off here, and getMessageType is read before the next append, for
            // the message just returned.
            byte[] content = Arrays.copyOfRange(message, CONTENT_START, message.length);
            switch (buffer.getMessageType()) {
                case MessageBuffer.MSG_TYPE_DEVICE_INFO:
                    onDeviceInfo(content);
                    break;
                case MessageBuffer.MSG_TYPE_PAIRING_INFO:
                    pairingCode = text(content, 0);
                    break;
                case MessageBuffer.MSG_TYPE_MEASUREMENT_CAPABILITIES:
                    // copyOf pads with zeros or cuts to MEASUREMENT_CAPABILITIES_SIZE, so the
                    // length is fixed whatever the message length; this replaces any type
                    // defaults.
                    capabilities = Arrays.copyOf(content, DeviceConstant.MEASUREMENT_CAPABILITIES_SIZE);
                    checkDeviceInfoIfKnown();
                    break;
                case MessageBuffer.MSG_TYPE_DEVICE_STATUS:
                    // A new DeviceStatus per message, shared by all status listeners of that
                    // message.
                    DeviceStatus status = new DeviceStatus();
                    status.make(content);
                    for (IOnUpdateDeviceStatusListener listener : statusListeners) {
                        listener.onUpdateDeviceStatus(status);
                    }
                    break;
                case MessageBuffer.MSG_TYPE_MEASUREMENT_RESULT:
                    // Padded or cut to MEASUREMENT_RESULT_MSG_CONTENT bytes; the same array goes
                    // to every data listener.
                    byte[] record = Arrays.copyOf(content, DeviceConstant.MEASUREMENT_RESULT_MSG_CONTENT);
                    for (IOnDataAvailableListener listener : dataListeners) {
                        listener.onDataAvailable(record);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void onDeviceInfo(byte[] content) {
        // Needs at least two content bytes; the type is big-endian, so bytes 0x01 0x02 give 258.
        deviceType = (content[0] & 0xFF) << 8 | content[1] & 0xFF;
        deviceVersion = text(content, 2);
        // Received capabilities always win: defaults are used only if none arrived before, and a
        // later capabilities message overwrites them.
        if (capabilities == null) {
            String flags = deviceType == DeviceConstant.DEVICE_TYPE_VSM ? DeviceConstant.TYPE_VSM_CAPABILITIES
                    : deviceType == DeviceConstant.DEVICE_TYPE_MTX ? DeviceConstant.TYPE_MTX_CAPABILITIES : null;
            if (flags != null) {
                capabilities = new byte[DeviceConstant.MEASUREMENT_CAPABILITIES_SIZE];
                for (int i = 0; i < capabilities.length; i++) {
                    // Each flag is two hex digits, so the string needs twice
                    // MEASUREMENT_CAPABILITIES_SIZE characters; 01FF would give 1 then -1.
                    capabilities[i] = (byte) Integer.parseInt(flags.substring(2 * i, 2 * i + 2), 16);
                }
            }
        }
        // Capability listeners hear first, then connection listeners; every device-info message
        // repeats both.
        checkDeviceInfoIfKnown();
        notifyConnection(DeviceConstant.DEVICE_STATUS_CONNECTED);
    }

    /**
     * ASCII from 'from' up to the first zero byte or the end; from equal to the length gives an
     * empty string.
     */
    private static String text(byte[] content, int from) {
        int end = from;
        while (end < content.length && content[end] != 0) {
            end++;
        }
        return new String(content, from, end - from, StandardCharsets.US_ASCII);
    }

    @Override
    public void onDisconnected() {
        // Device type, version, capabilities and pairing code stay until the next connect;
        // getPairingCode still returns null because connectedAddress is cleared.
        monitor = null;
        connectedAddress = null;
        fullConnected = false;
        notifyConnection(DeviceConstant.DEVICE_STATUS_DISCONNECTED);
    }

    private void notifyConnection(int status) {
        for (IOnUpdateDeviceConnectionListener listener : connectionListeners) {
            listener.onUpdateDeviceStatus(status);
        }
    }

    public void regLeScanListener(IOnLeScanListener listener) {
        scanListeners.addIfAbsent(listener);
    }

    public void unRegLeScanListener(IOnLeScanListener listener) {
        scanListeners.remove(listener);
    }

    public void regOnDeviceInfoListener(IOnUpdateDeviceCapabilitiesListener listener) {
        infoListeners.addIfAbsent(listener);
    }

    public void unRegOnDeviceInfoListener(IOnUpdateDeviceCapabilitiesListener listener) {
        infoListeners.remove(listener);
    }

    public void regOnUpdateDeviceConnectionListener(IOnUpdateDeviceConnectionListener listener) {
        connectionListeners.addIfAbsent(listener);
    }

    public void unRegOnUpdateDeviceConnectionListener(IOnUpdateDeviceConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void regOnUpdateDeviceStatusListener(IOnUpdateDeviceStatusListener listener) {
        statusListeners.addIfAbsent(listener);
    }

    public void unRegOnUpdateDeviceStatusListener(IOnUpdateDeviceStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void regOnDataAvailableListener(IOnDataAvailableListener listener) {
        dataListeners.addIfAbsent(listener);
    }

    public void unRegOnDataAvailableListener(IOnDataAvailableListener listener) {
        dataListeners.remove(listener);
    }
}
