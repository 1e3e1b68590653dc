package com.veepoo.protocol.listener.data;

import com.veepoo.protocol.model.datas.OriginData;
import com.veepoo.protocol.model.datas.OriginHalfHourData;
import com.veepoo.protocol.model.datas.SleepData;

/** Stand-in for the Veepoo SDK's health-data listener (not served). */
public interface IAllHealthDataListener {
    void onSleepDataChange(SleepData sleepData);

    void onReadSleepComplete();

    void onOringinFiveMinuteDataChange(OriginData originData);

    void onOringinHalfHourDataChange(OriginHalfHourData originHalfHourData);

    void onReadOriginComplete();

    void onProgress(float progress);
}
