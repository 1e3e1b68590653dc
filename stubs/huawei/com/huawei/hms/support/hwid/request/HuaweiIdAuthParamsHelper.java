package com.huawei.hms.support.hwid.request;

/** Stand-in for Huawei HMS's sign-in options builder (not served). */
public class HuaweiIdAuthParamsHelper {
    private boolean authorizationCode;

    /**
     * This stub copies only the authorization-code flag from the given params, while HMS's helper
     * keeps the rest of the request, such as its scopes, through createParams.
     */
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        authorizationCode = params.isAuthorizationCode();
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(authorizationCode);
    }
}
