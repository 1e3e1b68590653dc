package com.huawei.hiresearch.sensor.provider;

import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SensorResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Stand-in for HiResearch's activity queries (not served): see SensorManager. Answers on the main looper, after the call returns. */
public class SportProvider {
    public Observable<SensorResponse<List<SportSumData>>> querySportSum(final DataQuery query) {
        return Observable.<SensorResponse<List<SportSumData>>>fromCallable(() -> {
            if (!SensorManager.getInstance().isGranted("sportSum")) {
                return SensorResponse.fail(2, "sportSum is not authorized");
            }
            SensorManager.Wearable wearable = SensorManager.wearable();
            return SensorResponse.ok(query.select(wearable == null ? null : wearable.sportSum));
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
