package com.veepoo.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.veepoo.protocol.listener.base.IBleWriteResponse;
import com.veepoo.protocol.listener.base.IConnectResponse;
import com.veepoo.protocol.listener.base.INotifyResponse;
import com.veepoo.protocol.listener.data.IAllHealthDataListener;
import com.veepoo.protocol.listener.data.ICustomSettingDataListener;
import com.veepoo.protocol.listener.data.IDeviceFuctionDataListener;
import com.veepoo.protocol.listener.data.IHRVOriginDataListener;
import com.veepoo.protocol.listener.data.IPersonInfoDataListener;
import com.veepoo.protocol.listener.data.IPwdDataListener;
import com.veepoo.protocol.listener.data.ISocialMsgDataListener;
import com.veepoo.protocol.listener.data.ISpo2hOriginDataListener;
import com.veepoo.protocol.model.datas.FunctionDeviceSupportData;
import com.veepoo.protocol.model.datas.FunctionSocailMsgData;
import com.veepoo.protocol.model.datas.HRVOriginData;
import com.veepoo.protocol.model.datas.OriginHalfHourData;
import com.veepoo.protocol.model.datas.PersonInfoData;
import com.veepoo.protocol.model.datas.PwdData;
import com.veepoo.protocol.model.datas.SleepData;
import com.veepoo.protocol.model.datas.Spo2hOriginData;
import com.veepoo.protocol.model.enums.EOprateStauts;
import com.veepoo.protocol.model.settings.CustomSettingData;

import java.util.Collections;
import java.util.List;

import standin.StubInput;

/**
 * Stand-in for the Veepoo bracelet SDK (not served): a bracelet that is found, connects and
 * reports the data a run gives it in {@code healthuser.stub.veepoo} (see standin.StubInput):
 * {"devices":[{"name":"B3","address":"AA:BB:CC:DD:EE:FF","rssi":-60}], "pwdData":{...},
 * "functions":{"newCalcSport":"SUPPORT","precisionSleep":"SUPPORT","wathcDay":3,...},
 * "sleep":[SleepData...], "halfHour":[OriginHalfHourData...],
 * "hrv":[{"date":"2024-01-01","score":80,"origin":[HRVOriginData...]}], "spo2h":[Spo2hOriginData...]}
 * (field names as in model.datas; a time is {"hour":8,"minute":30}). Only a listed address
 * connects, and reads answer only while connected. Callbacks come on the main looper.
 */
public class VPOperateManager {
    private static final long FOUND_MS = 500;
    private static final long SCAN_MS = 6000;
    private static final Object SCAN = new Object();
    private static VPOperateManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchResponse scanning;
    private String connected;

    static class Band {
        List<SearchResult> devices;
        PwdData pwdData;
        FunctionDeviceSupportData functions;
        List<SleepData> sleep;
        List<OriginHalfHourData> halfHour;
        List<HrvDay> hrv;
        List<Spo2hOriginData> spo2h;
    }

    static class HrvDay {
        String date;
        int score;
        List<HRVOriginData> origin;
    }

    public static synchronized VPOperateManager getMangerInstance(Context context) {
        if (instance == null) {
            instance = new VPOperateManager();
        }
        return instance;
    }

    public void startScanDevice(final SearchResponse response) {
        stopScanDevice();
        scanning = response;
        Band band = band();
        long now = SystemClock.uptimeMillis();
        handler.postAtTime(response::onSearchStarted, SCAN, now);
        List<SearchResult> devices = band.devices == null ? Collections.<SearchResult>emptyList() : band.devices;
        for (int i = 0; i < devices.size(); i++) {
            final SearchResult device = devices.get(i);
            handler.postAtTime(() -> response.onDeviceFounded(device), SCAN, now + FOUND_MS * (i + 1));
        }
        handler.postAtTime(() -> {
            scanning = null;
            response.onSearchStopped();
        }, SCAN, now + SCAN_MS);
    }

    public void stopScanDevice() {
        handler.removeCallbacksAndMessages(SCAN);
        SearchResponse response = scanning;
        scanning = null;
        if (response != null) {
            response.onSearchCanceled();
        }
    }

    public void connectDevice(final String mac, String name, final IConnectResponse connectResponse, final INotifyResponse notifyResponse) {
        boolean found = false;
        Band band = band();
        if (band.devices != null) {
            for (SearchResult device : band.devices) {
                found |= mac != null && mac.equals(device.getAddress());
            }
        }
        if (found) {
            handler.postDelayed(() -> {
                connected = mac;
                connectResponse.connectState(0, new BleGattProfile(), false);
                notifyResponse.notifyState(0);
            }, FOUND_MS);
        } else {
            handler.postDelayed(() -> connectResponse.connectState(-1, null, false), SCAN_MS);
        }
    }

    /**
     * The password is never checked here: once connected, any password gets back the scripted
     * pwdData and functions.
     */
    public void confirmDevicePwd(final IBleWriteResponse writeResponse, final IPwdDataListener pwdListener,
                                 final IDeviceFuctionDataListener functionListener, final ISocialMsgDataListener socialListener,
                                 final ICustomSettingDataListener settingListener, String password, boolean is24Hour) {
        if (!answered(writeResponse)) {
            return;
        }
        final Band band = band();
        handler.post(() -> {
            pwdListener.onPwdDataChange(band.pwdData == null ? new PwdData() : band.pwdData);
            functionListener.onFunctionSupportDataChange(band.functions == null ? new FunctionDeviceSupportData() : band.functions);
            socialListener.onSocialMsgSupportDataChange(new FunctionSocailMsgData());
            settingListener.OnSettingDataChange(new CustomSettingData());
        });
    }

    public void syncPersonInfo(IBleWriteResponse writeResponse, final IPersonInfoDataListener listener, PersonInfoData personInfo) {
        final boolean ok = answered(writeResponse);
        handler.post(() -> listener.OnPersoninfoDataChange(ok ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.OPRATE_FAIL));
    }

    /**
     * Unlike the Veepoo SDK, the day count does not limit what is read here: every scripted sleep
     * and half-hour record goes out in a single main-looper pass.
     */
    public void readAllHealthData(final IAllHealthDataListener listener, int days) {
        if (listener == null || connected == null) {
            return;
        }
        final Band band = band();
        handler.post(() -> {
            for (SleepData sleep : list(band.sleep)) {
                listener.onSleepDataChange(sleep);
            }
            listener.onReadSleepComplete();
            List<OriginHalfHourData> halfHours = list(band.halfHour);
            for (int i = 0; i < halfHours.size(); i++) {
                listener.onOringinHalfHourDataChange(halfHours.get(i));
                listener.onProgress((i + 1f) / halfHours.size());
            }
            listener.onReadOriginComplete();
        });
    }

    public void readHRVOrigin(IBleWriteResponse writeResponse, final IHRVOriginDataListener listener, int days) {
        if (!answered(writeResponse) || listener == null) {
            return;
        }
        final Band band = band();
        handler.post(() -> {
            List<HrvDay> hrv = list(band.hrv);
            for (int i = 0; i < hrv.size(); i++) {
                for (HRVOriginData origin : list(hrv.get(i).origin)) {
                    listener.onHRVOriginListener(origin);
                }
                listener.onDayHrvScore(i, hrv.get(i).date, hrv.get(i).score);
                listener.onReadOriginProgress((i + 1f) / hrv.size());
            }
            listener.onReadOriginComplete();
        });
    }

    public void readSpo2hOrigin(IBleWriteResponse writeResponse, final ISpo2hOriginDataListener listener, int days) {
        if (!answered(writeResponse) || listener == null) {
            return;
        }
        final Band band = band();
        handler.post(() -> {
            for (Spo2hOriginData data : list(band.spo2h)) {
                listener.onSpo2hOriginListener(data);
            }
            listener.onReadOriginProgress(1f);
            listener.onReadOriginComplete();
        });
    }

    /** Answers a write: 0 while a bracelet is connected, -1 otherwise. */
    private boolean answered(final IBleWriteResponse writeResponse) {
        final boolean ok = connected != null;
        if (writeResponse != null) {
            handler.post(() -> writeResponse.onResponse(ok ? 0 : -1));
        }
        return ok;
    }

    private static Band band() {
        Band band = StubInput.read("veepoo", Band.class);
        return band == null ? new Band() : band;
    }

    private static <T> List<T> list(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
