package com.huawei.hiresearch.sensor.config.hihealth;

/** Stand-in for HiResearch's device permissions (not served). */
public class DeviceDataPermissionConfig extends DataPermissionConfig {
    public void deviceInfomation() {
        add("deviceInfomation");
    }
}
