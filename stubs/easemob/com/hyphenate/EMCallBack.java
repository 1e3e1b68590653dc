package com.hyphenate;

/** Stand-in for Easemob's call result (not served). */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
