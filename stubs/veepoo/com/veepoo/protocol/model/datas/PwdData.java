package com.veepoo.protocol.model.datas;

/** Stand-in for the Veepoo SDK's password answer (not served): the bracelet's number and versions. */
public class PwdData {
    private int deviceNumber;
    private String deviceVersion;
    private String deviceTestVersion;

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }
}
