package com.veepoo.protocol.listener.data;

import com.veepoo.protocol.model.datas.Spo2hOriginData;

/** Stand-in for the Veepoo SDK's blood-oxygen listener (not served). */
public interface ISpo2hOriginDataListener {
    void onSpo2hOriginListener(Spo2hOriginData spo2hOriginData);

    void onReadOriginProgress(float progress);

    void onReadOriginProgressDetail(int day, String date, int allPackage, int currentPackage);

    void onReadOriginComplete();
}
