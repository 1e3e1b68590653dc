package com.velnovel.singular.mobile.sdk;

public class ReadOptions {
    /** No limit on the length of a line. */
    public static final ReadOptions DEFAULT = new ReadOptions(0);

    private final int maxLength;

    public ReadOptions(int maxLength) {
        this.maxLength = maxLength;
    }

    public int maxLength() {
        return maxLength;
    }
}
