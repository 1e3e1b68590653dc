/*
 * Interface exposing a ContentException through a single getter.
 */
package com.velnovel.singular.mobile.sdk;

public interface ExceptionContent {
    ContentException getException();
}
