package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.BridgeResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** Stand-in for HiResearch's study project (not served): the signed-in user joins it. */
public class StudyProjectProvider {
    private final AuthenticationProvider auth;
    private boolean consented;

    public StudyProjectProvider(AuthenticationProvider auth) {
        this.auth = auth;
    }

    public boolean isConsented() {
        return consented;
    }

    public Observable<BridgeResponse<List<InformedConsent>>> getInformedConsents() {
        return Observable.fromCallable(() -> BridgeResponse.ok((List<InformedConsent>) new ArrayList<InformedConsent>()));
    }

    public Observable<BridgeResponse<Object>> join(final HWJoinInfo info) {
        return Observable.fromCallable(() -> {
            if (!auth.isSignedIn() || info == null || !auth.getSign().getHwOpenId().equals(info.getHwOpenId())) {
                return BridgeResponse.fail(401, "NOT_SIGNED_IN", "sign in before joining");
            }
            consented = true;
            return BridgeResponse.ok(null);
        });
    }
}
