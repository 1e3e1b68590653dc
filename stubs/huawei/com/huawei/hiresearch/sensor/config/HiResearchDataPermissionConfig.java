package com.huawei.hiresearch.sensor.config;

import com.huawei.hiresearch.sensor.config.hihealth.DataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.DeviceDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.SportDataPermissionConfig;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for HiResearch's whole permission request (not served). */
public class HiResearchDataPermissionConfig {
    private DataPermissionConfig userProfile;
    private DataPermissionConfig health;
    private DataPermissionConfig sport;
    private DataPermissionConfig device;

    public void setUserProfile(PersonalDataPermissionConfig userProfile) {
        this.userProfile = userProfile;
    }

    public void setHealth(HealthDataPermissionConfig health) {
        this.health = health;
    }

    public void setSport(SportDataPermissionConfig sport) {
        this.sport = sport;
    }

    public void setDevice(DeviceDataPermissionConfig device) {
        this.device = device;
    }

    /** Every kind of data asked for. */
    public Set<String> permissions() {
        Set<String> all = new HashSet<>();
        for (DataPermissionConfig group : new DataPermissionConfig[]{userProfile, health, sport, device}) {
            if (group != null) {
                all.addAll(group.getPermissions());
            }
        }
        return all;
    }
}
