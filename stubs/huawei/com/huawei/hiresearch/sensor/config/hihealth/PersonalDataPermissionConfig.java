package com.huawei.hiresearch.sensor.config.hihealth;

/** Stand-in for HiResearch's profile permissions (not served). */
public class PersonalDataPermissionConfig extends DataPermissionConfig {
    public void userProfileFeature() {
        add("userProfileFeature");
    }

    public void userSexAge() {
        add("userSexAge");
    }
}
