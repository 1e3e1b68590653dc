package com.omron.lib;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.omron.lib.common.OMRONBLEErrMsg;
import com.omron.lib.device.DeviceType;
import com.omron.lib.model.BPData;

import java.util.ArrayList;
import java.util.List;

import standin.StubInput;

/**
 * Stand-in for the Omron blood-pressure BLE SDK (not served): a monitor that binds and reports the
 * readings a run gives it in {@code healthuser.stub.omron} (see standin.StubInput), e.g.
 * {"name":"HEM-9200T","deviceId":"omron-1","address":"00:11:22:33:44:55","readings":[{"systolic":
 * 128,"diastolic":84,"pulse":72,"arrhythmiaFlg":0,"bmFlg":0,"cwsFlg":0,"measureTime":1700000000000}]}.
 * With Bluetooth off every call fails with code 1; with no monitor given (or another deviceId
 * asked for) a scan fails with code 2 after SCAN_MS. Callbacks come on the main looper.
 */
public class OMRONLib {
    private static final long FOUND_MS = 1000;
    private static final long SCAN_MS = 5000;
    private static final OMRONLib INSTANCE = new OMRONLib();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OMRONLib getInstance() {
        return INSTANCE;
    }

    public interface OmronBleCallBack {
        void onBindComplete(String deviceName, String deviceId, String address);

        void onDataReadComplete(List<BPData> data);

        void onFailure(OMRONBLEErrMsg errMsg);
    }

    static class Monitor {
        String name;
        String deviceId;
        String address;
        List<BPData> readings;
    }

    /** The vendor's app-key (licence) registration: a licence server, so it always refuses. */
    public boolean registerApp(String appKey, Context context) {
        return false;
    }

    public void bindDevice(Context context, DeviceType type, final OmronBleCallBack callBack) {
        final Monitor monitor = find(null, callBack);
        if (monitor != null) {
            handler.postDelayed(() -> callBack.onBindComplete(monitor.name, monitor.deviceId, monitor.address), FOUND_MS);
        }
    }

    public void getDeviceData(Context context, DeviceType type, String macId, final OmronBleCallBack callBack, String address) {
        final Monitor monitor = find(macId, callBack);
        if (monitor != null) {
            final List<BPData> readings = monitor.readings == null ? new ArrayList<>() : new ArrayList<>(monitor.readings);
            handler.postDelayed(() -> callBack.onDataReadComplete(readings), FOUND_MS);
        }
    }

    public void StopScan() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The monitor in range, or null after posting the failure. */
    private Monitor find(String deviceId, final OmronBleCallBack callBack) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            handler.post(() -> callBack.onFailure(new OMRONBLEErrMsg(1, "Bluetooth is off")));
            return null;
        }
        Monitor monitor = StubInput.read("omron", Monitor.class);
        if (monitor == null || (deviceId != null && monitor.deviceId != null && !monitor.deviceId.equals(deviceId))) {
            handler.postDelayed(() -> callBack.onFailure(new OMRONBLEErrMsg(2, "no monitor found")), SCAN_MS);
            return null;
        }
        return monitor;
    }
}
