package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;
import com.huawei.hiresearch.bridge.model.response.BridgeResponse;
import com.huawei.hiresearch.common.model.base.SensorData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** Stand-in for HiResearch's data upload (not served): a signed-in user's records are kept in memory. */
public class BridgeDataProvider {
    private final AuthenticationProvider auth;
    private final List<SensorData> uploaded = new ArrayList<>();

    public BridgeDataProvider(AuthenticationProvider auth) {
        this.auth = auth;
    }

    public <T extends SensorData> Observable<BridgeResponse<Object>> uploadSportHealth(final List<T> data, final OnMetadataUploadProgressChanged progress) {
        return Observable.fromCallable(() -> {
            if (!auth.isSignedIn()) {
                return BridgeResponse.fail(401, "NOT_SIGNED_IN", "sign in before uploading");
            }
            BinaryProgressStatus status = new BinaryProgressStatus(data.size(), data.size());
            progress.onCompressProgress(status);
            progress.onCompressComplete(new MetadataCompressResultInfo());
            synchronized (uploaded) {
                uploaded.addAll(data);
            }
            progress.onUploadProgress(status);
            return BridgeResponse.ok(null);
        });
    }
}
