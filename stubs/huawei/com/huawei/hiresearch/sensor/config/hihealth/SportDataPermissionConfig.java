package com.huawei.hiresearch.sensor.config.hihealth;

/** Stand-in for HiResearch's activity permissions (not served). */
public class SportDataPermissionConfig extends DataPermissionConfig {
    public void sportSum() {
        add("sportSum");
    }

    public void motion() {
        add("motion");
    }

    public void sportRealTime() {
        add("sportRealTime");
    }
}
