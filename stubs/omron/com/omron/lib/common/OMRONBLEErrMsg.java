package com.omron.lib.common;

/** Stand-in for the Omron SDK's error (not served): a code (1 = Bluetooth off) and a message. */
public class OMRONBLEErrMsg {
    private final int errCode;
    private final String errMsg;

    public OMRONBLEErrMsg(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return errCode + " " + errMsg;
    }
}
