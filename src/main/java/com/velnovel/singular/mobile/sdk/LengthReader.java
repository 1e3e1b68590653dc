/*
 * Reads a long length from a Frame; the constants -1 and -2 name status results.
 */
package com.velnovel.singular.mobile.sdk;

public abstract interface LengthReader
{
    public static final int STATUS_NONE = -1;
    public static final int STATUS_ERROR = -2;

    public abstract long readLength(Frame paramFrame)
            throws IoFailure;
}
