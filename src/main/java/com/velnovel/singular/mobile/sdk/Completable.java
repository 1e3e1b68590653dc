/*
 * Declares one query that reports whether an implementing object is complete.
 */
package com.velnovel.singular.mobile.sdk;

public interface Completable {

    public boolean isComplete();

}
