package com.velnovel.singular.mobile.sdk;

public class DefaultRetryPolicy implements RetryPolicy {
    public static final DefaultRetryPolicy INSTANCE = new DefaultRetryPolicy();

    /** Every request may carry a body, so each is a {@link HeaderEntry}. */
    @Override
    public Call2 create(Descriptor line) {
        return new HeaderEntry(line);
    }
}
