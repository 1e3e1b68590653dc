package com.ixnevex.mobile.healthuser.event;

import com.ixnevex.mobile.healthuser.bean.DeviceInfo;

/**
 * Posted after a device is bound: MainActivity starts the check of device through its feature.
 */
public class EventDeviceTest {
    private DeviceInfo device;

    public DeviceInfo getDevice() {
        return device;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }
}
