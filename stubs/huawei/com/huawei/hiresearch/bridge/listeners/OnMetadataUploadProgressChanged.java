package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;

/** Stand-in for HiResearch's upload progress listener (not served). */
public interface OnMetadataUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus compressProgressStatus);

    void onCompressComplete(MetadataCompressResultInfo resultInfo);

    void onUploadProgress(BinaryProgressStatus uploadProgressStatus);
}
