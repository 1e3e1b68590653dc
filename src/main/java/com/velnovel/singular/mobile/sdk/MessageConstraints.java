package com.velnovel.singular.mobile.sdk;

/**
 * Limits on a message head: header count and line length, 0 for none.
 */
public class MessageConstraints implements ReaderConfig {
    public static final MessageConstraints DEFAULT = new MessageConstraints(0, 0);

    private final int maxHeaders;
    private final int maxLength;

    public MessageConstraints(int maxHeaders, int maxLength) {
        this.maxHeaders = maxHeaders;
        this.maxLength = maxLength;
    }

    public int getMaxHeaders() {
        return maxHeaders;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
