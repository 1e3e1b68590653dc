/*
 * Holds the ints and strings the app uses when talking to the instrument: device type codes,
 * connection status codes, capability strings and expected message byte sizes. The status codes
 * reuse the exact int values of LineChartConstant's chart types, so an int alone cannot tell which
 * of the two it is.
 */
package com.velnovel.singular.mobile.sdk.constants;

/**
 * APP与仪器之间通信的相关常量
 */
public class DeviceConstant {

    /**
     * DeviceType:设备的类型
     */
    public static final int DEVICE_TYPE_COG = 0x0202;
    /**
     * The four device type values are distinct, so they can be case labels in one switch.
     */
    public static final int DEVICE_TYPE_MTX = 0x0502;
    public static final int DEVICE_TYPE_VSM = 0x0302;
    public static final int DEVICE_TYPE_UNKNOWN = 0x0999;

    /**
     * Measurement capabilities of each device type
     */
    public static final String TYPE_VSM_CAPABILITIES = "0101010100000000000000000000000000000000000000000000000000000000";
    public static final String TYPE_MTX_CAPABILITIES = "0101010100010101010101010101010101010000000000000000000000000000";
    public static final int MEASUREMENT_CAPABILITIES_SIZE = 32;
    public static final int AUTHENTICATION_CHALLENGE_MSG_SIZE = 12;
    public static final int DEVICE_VERSION_NO_CAPABILITIES = 0x03ec;
    /**
     * The statuses are 0x03E9 to 0x03EB (1001 to 1003); DEVICE_VERSION_NO_CAPABILITIES, at 0x03EC
     * (1004), directly follows them.
     */
    public static final int DEVICE_STATUS_CONNECTED = 0x03E9;
    public static final int DEVICE_STATUS_DISCONNECTED = 0x03Ea;
    public static final int DEVICE_STATUS_CONNECT_FAIL = 0x03Eb;
    public static final int DEVICE_INFO_MSG_SIZE = 448;
    public static final int DEVICE_STATUS_MSG_SIZE = 18;
    public static final int MEASUREMENT_CAPABILITIES_MSG_SIZE = 44;
    public static final int PAIRING_INFO_MSG_SIZE = 16;
    /**
     * MEASUREMENT_RESULT_MSG_CONTENT is 10 less than this size (964 - 954 = 10). It also equals
     * LineChartConstant.RESULT_END (954).
     */
    public static final int MEASUREMENT_RESULT_MSG_SIZE = 964;
    public static final int MEASUREMENT_RESULT_MSG_CONTENT = 954;
}
