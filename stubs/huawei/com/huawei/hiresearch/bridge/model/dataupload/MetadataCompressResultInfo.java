package com.huawei.hiresearch.bridge.model.dataupload;

/** Stand-in for HiResearch's compression result (not served): never read. */
public class MetadataCompressResultInfo {
}
