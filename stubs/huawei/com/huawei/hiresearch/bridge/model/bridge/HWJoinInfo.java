package com.huawei.hiresearch.bridge.model.bridge;

/** Stand-in for HiResearch's join request (not served): who joins the study. */
public class HWJoinInfo {
    private final String hwOpenId;

    public HWJoinInfo(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }
}
