package com.huawei.hiresearch.sensor.config.hihealth;

/** Stand-in for HiResearch's health permissions (not served). */
public class HealthDataPermissionConfig extends DataPermissionConfig {
    public void sleep() {
        add("sleep");
    }

    public void weight() {
        add("weight");
    }

    public void heartRate() {
        add("heartRate");
    }

    public void bloodPressure() {
        add("bloodPressure");
    }

    public void bloodSugar() {
        add("bloodSugar");
    }

    public void spo2() {
        add("spo2");
    }

    public void heartRealTime() {
        add("heartRealTime");
    }
}
