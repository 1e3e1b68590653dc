package com.veepoo.protocol.model.datas;

/** Stand-in for the Veepoo SDK's blood-oxygen record (not served). */
public class Spo2hOriginData {
    private int oxygenValue;
    private int heartValue;
    private int apneaResult;

    public int getOxygenValue() {
        return oxygenValue;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getApneaResult() {
        return apneaResult;
    }
}
