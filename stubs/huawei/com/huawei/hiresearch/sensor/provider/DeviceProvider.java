package com.huawei.hiresearch.sensor.provider;

import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;
import com.huawei.hiresearch.sensor.model.response.SensorResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** Stand-in for HiResearch's device list (not served): see SensorManager. */
public class DeviceProvider {
    public Observable<SensorResponse<List<WearDeviceInfo>>> getAllDeviceList() {
        return Observable.fromCallable(() -> {
            if (!SensorManager.getInstance().isGranted("deviceInfomation")) {
                return SensorResponse.fail(2, "deviceInfomation is not authorized");
            }
            SensorManager.Wearable wearable = SensorManager.wearable();
            return SensorResponse.ok(wearable == null || wearable.devices == null ? new ArrayList<>() : wearable.devices);
        });
    }
}
