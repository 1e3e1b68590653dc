package com.huawei.hiresearch.sensor.model.bean.device;

/** Stand-in for HiResearch's paired wearable (not served). */
public class WearDeviceInfo {
    private String id;
    private String deviceName;
    private String version;
    private int productType;
    private int deviceConnectState;

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getVersion() {
        return version;
    }

    public int getProductType() {
        return productType;
    }

    public int getDeviceConnectState() {
        return deviceConnectState;
    }
}
