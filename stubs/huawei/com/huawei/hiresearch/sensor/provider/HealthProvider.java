package com.huawei.hiresearch.sensor.provider;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SensorResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for HiResearch's health queries and live data (not served): see SensorManager. Queries
 * answer on the main looper, after the call returns; live readings come one a second on the main
 * looper, in the order given, until stopped.
 */
public class HealthProvider {
    private static final long EVERY_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object heartRate = new Object();
    private final Object rri = new Object();

    public Observable<SensorResponse<List<HeartRateData>>> queryHeartRate(final DataQuery query) {
        return Observable.<SensorResponse<List<HeartRateData>>>fromCallable(() -> {
            if (!SensorManager.getInstance().isGranted("heartRate")) {
                return SensorResponse.fail(2, "heartRate is not authorized");
            }
            SensorManager.Wearable wearable = SensorManager.wearable();
            return SensorResponse.ok(query.select(wearable == null ? null : wearable.heartRate));
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SensorResponse<List<SleepData>>> querySleepData(final DataQuery query) {
        return Observable.<SensorResponse<List<SleepData>>>fromCallable(() -> {
            if (!SensorManager.getInstance().isGranted("sleep")) {
                return SensorResponse.fail(2, "sleep is not authorized");
            }
            SensorManager.Wearable wearable = SensorManager.wearable();
            return SensorResponse.ok(query.select(wearable == null ? null : wearable.sleep));
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public void startRealtimeHeartRate(RealTimeDataReadListener<HeartRateRealTimeData> listener) {
        SensorManager.Wearable wearable = SensorManager.wearable();
        stream(heartRate, wearable == null ? null : wearable.realtimeHeartRate, listener);
    }

    public void stopRealtimeHeartRate(RealTimeDataStopListener listener) {
        stop(heartRate, listener);
    }

    public void startRealtimeRRI(RealTimeDataReadListener<RRIRealTimeData> listener) {
        SensorManager.Wearable wearable = SensorManager.wearable();
        stream(rri, wearable == null ? null : wearable.realtimeRri, listener);
    }

    public void stopRealtimeRRI(RealTimeDataStopListener listener) {
        stop(rri, listener);
    }

    private <T> void stream(Object token, List<T> readings, final RealTimeDataReadListener<T> listener) {
        handler.removeCallbacksAndMessages(token);
        if (!SensorManager.getInstance().isGranted("heartRealTime")) {
            handler.post(() -> listener.onError(2, "heartRealTime is not authorized"));
            return;
        }
        if (readings == null) {
            handler.post(() -> listener.onError(1, "no Huawei wearable connected"));
            return;
        }
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < readings.size(); i++) {
            final T reading = readings.get(i);
            handler.postAtTime(() -> listener.onDataChange(reading), token, now + EVERY_MS * i);
        }
    }

    private void stop(Object token, final RealTimeDataStopListener listener) {
        handler.removeCallbacksAndMessages(token);
        handler.post(listener::onSuccess);
    }
}
