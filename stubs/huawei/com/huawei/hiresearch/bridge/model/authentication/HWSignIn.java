package com.huawei.hiresearch.bridge.model.authentication;

/** Stand-in for HiResearch's sign-in request (not served). */
public class HWSignIn {
    private final String projectCode;
    private final String hwOpenId;
    private final String accessToken;
    private final String unionId;

    public HWSignIn(String projectCode, String hwOpenId, String accessToken, String unionId) {
        this.projectCode = projectCode;
        this.hwOpenId = hwOpenId;
        this.accessToken = accessToken;
        this.unionId = unionId;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
