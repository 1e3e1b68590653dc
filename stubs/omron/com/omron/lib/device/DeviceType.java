package com.omron.lib.device;

/** Stand-in for the Omron SDK's monitor models (not served). */
public enum DeviceType {
    BLOOD_9200T, U32J
}
