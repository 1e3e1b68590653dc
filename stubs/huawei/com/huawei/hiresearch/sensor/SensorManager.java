package com.huawei.hiresearch.sensor;

import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;
import com.huawei.hiresearch.sensor.model.response.SensorResponse;
import com.huawei.hiresearch.sensor.provider.DeviceProvider;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import standin.StubInput;

/**
 * Stand-in for HiResearch's access to a Huawei wearable through Huawei Health (not served): a
 * wearable that reports what a run gives it in {@code healthuser.stub.huawei} (see
 * standin.StubInput): {"account":{"openId":"...","authorizationCode":"..."}, "devices":[WearDeviceInfo...],
 * "sportSum":[SportSumData...], "heartRate":[HeartRateData...], "sleep":[SleepData...],
 * "realtimeHeartRate":[HeartRateRealTimeData...], "realtimeRri":[RRIRealTimeData...]} (field names as
 * in the model classes; startTime/endTime in ms). requestAuth grants what it asks for when a wearable
 * is given; each query then answers from the records of the kind it was granted.
 */
public class SensorManager {
    private static final SensorManager INSTANCE = new SensorManager();
    private final Set<String> granted = new HashSet<>();
    private final SportProvider sportProvider = new SportProvider();
    private final DeviceProvider deviceProvider = new DeviceProvider();
    private final HealthProvider healthProvider = new HealthProvider();

    /** What the wearable holds. */
    public static class Wearable {
        public List<WearDeviceInfo> devices;
        public List<SportSumData> sportSum;
        public List<HeartRateData> heartRate;
        public List<SleepData> sleep;
        public List<HeartRateRealTimeData> realtimeHeartRate;
        public List<RRIRealTimeData> realtimeRri;
    }

    public static SensorManager getInstance() {
        return INSTANCE;
    }

    /** The wearable a run gives, or null when none is given. */
    public static Wearable wearable() {
        return StubInput.read("huawei", Wearable.class);
    }

    public synchronized boolean isGranted(String permission) {
        return granted.contains(permission);
    }

    public Observable<SensorResponse<Object>> requestAuth(final HiResearchDataPermissionConfig config) {
        return Observable.fromCallable(() -> {
            if (wearable() == null) {
                return SensorResponse.fail(1, "no Huawei wearable connected");
            }
            synchronized (this) {
                granted.addAll(config.permissions());
            }
            return SensorResponse.ok(null);
        });
    }

    public SportProvider getSportProvider() {
        return sportProvider;
    }

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }

    public HealthProvider getHealthProvider() {
        return healthProvider;
    }
}
