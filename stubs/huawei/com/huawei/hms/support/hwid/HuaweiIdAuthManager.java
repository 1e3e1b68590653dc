package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import standin.StubInput;

/**
 * Stand-in for Huawei HMS account sign-in (not served): the sign-in succeeds for the account a run
 * gives under "account" in {@code healthuser.stub.huawei} (see standin.StubInput and
 * com.huawei.hiresearch.sensor.SensorManager), {"account":{"openId":"...","authorizationCode":"..."}},
 * and fails with status 2001 when none is given.
 */
public class HuaweiIdAuthManager {
    static class Given {
        AuthHuaweiId account;
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(params);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        Given given = StubInput.read("huawei", Given.class);
        if (given == null || given.account == null) {
            return new Task<>(null, new ApiException(2001, "no Huawei ID signed in"));
        }
        return new Task<>(given.account, null);
    }
}
