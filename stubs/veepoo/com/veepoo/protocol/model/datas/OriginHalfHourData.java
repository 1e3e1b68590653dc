package com.veepoo.protocol.model.datas;

import java.util.List;

/** Stand-in for the Veepoo SDK's day of half-hour records (not served). */
public class OriginHalfHourData {
    private int allStep;
    private List<HalfHourRateData> halfHourRateDatas;
    private List<HalfHourSportData> halfHourSportDatas;

    public int getAllStep() {
        return allStep;
    }

    public List<HalfHourRateData> getHalfHourRateDatas() {
        return halfHourRateDatas;
    }

    public List<HalfHourSportData> getHalfHourSportDatas() {
        return halfHourSportDatas;
    }
}
