/*
 * Describes content by type name, length and three text fields.
 */
package com.velnovel.singular.mobile.sdk;

public interface Content {
    String getTypeName();

    long getContentLength();

    String getMessage();

    String getSuffix();

    String getDescription();
}
