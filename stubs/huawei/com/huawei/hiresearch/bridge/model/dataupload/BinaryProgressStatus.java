package com.huawei.hiresearch.bridge.model.dataupload;

/** Stand-in for HiResearch's upload progress (not served). */
public class BinaryProgressStatus {
    private final long maxValue;
    private final int currentValue;

    public BinaryProgressStatus(long maxValue, int currentValue) {
        this.maxValue = maxValue;
        this.currentValue = currentValue;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }
}
