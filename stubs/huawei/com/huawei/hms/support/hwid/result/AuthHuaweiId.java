package com.huawei.hms.support.hwid.result;

/** Stand-in for a signed-in Huawei ID (not served). */
public class AuthHuaweiId {
    private String openId;
    private String authorizationCode;

    public String getOpenId() {
        return openId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
