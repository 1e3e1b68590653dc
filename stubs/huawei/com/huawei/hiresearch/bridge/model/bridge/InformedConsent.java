package com.huawei.hiresearch.bridge.model.bridge;

/** Stand-in for one of HiResearch's informed-consent documents (not served). */
public class InformedConsent {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
