package com.huawei.hiresearch.sensor.config.hihealth;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in base of HiResearch's permission groups (not served): the kinds of data asked for. */
public abstract class DataPermissionConfig {
    private final Set<String> permissions = new LinkedHashSet<>();

    protected void add(String permission) {
        permissions.add(permission);
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
