package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.response.BridgeResponse;

import io.reactivex.Observable;

/** Stand-in for HiResearch's sign-in (not served): a sign-in with an open id and a token is kept. */
public class AuthenticationProvider {
    private HWSignIn sign;

    public boolean isSignedIn() {
        return sign != null;
    }

    public HWSignIn getSign() {
        return sign;
    }

    public Observable<BridgeResponse<Object>> signIn(final HWSignIn signIn) {
        return Observable.fromCallable(() -> {
            if (signIn == null || empty(signIn.getHwOpenId()) || empty(signIn.getAccessToken())) {
                return BridgeResponse.fail(400, "INVALID_SIGN_IN", "open id and access token are needed");
            }
            sign = signIn;
            return BridgeResponse.ok(null);
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
