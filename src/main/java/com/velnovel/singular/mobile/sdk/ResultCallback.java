/*
 * Callback contract for a success value or an exception, plus a finish notification.
 */
package com.velnovel.singular.mobile.sdk;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(Exception e);
    void onFinish();
}
