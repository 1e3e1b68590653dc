package com.veepoo.protocol.listener.data;

import com.veepoo.protocol.model.datas.HRVOriginData;

/** Stand-in for the Veepoo SDK's HRV listener (not served). */
public interface IHRVOriginDataListener {
    void onHRVOriginListener(HRVOriginData hrvOriginData);

    void onDayHrvScore(int day, String date, int score);

    void onReadOriginProgress(float progress);

    void onReadOriginProgressDetail(int day, String date, int allPackage, int currentPackage);

    void onReadOriginComplete();
}
