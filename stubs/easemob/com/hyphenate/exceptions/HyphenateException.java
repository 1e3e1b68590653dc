package com.hyphenate.exceptions;

/** Stand-in for Easemob's failure (not served): 203 means the account exists already. */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
