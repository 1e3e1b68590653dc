package com.baidu.idcardquality;

/**
 * Stand-in for Baidu's native ID-card quality model (not served): no model is loaded, so there is
 * nothing to release.
 */
public class IDcardQualityProcess {
    private static final IDcardQualityProcess INSTANCE = new IDcardQualityProcess();

    public static IDcardQualityProcess getInstance() {
        return INSTANCE;
    }

    public void releaseModel() {
    }
}
