package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

/** Stand-in for Huawei HMS's sign-in service (not served): the Intent the app starts for its result. */
public class HuaweiIdAuthService {
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.support.hwid.SIGN_IN")
                .putExtra("authorizationCode", params.isAuthorizationCode());
    }
}
