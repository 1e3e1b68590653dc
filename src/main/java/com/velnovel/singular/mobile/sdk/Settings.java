/*
 * Values keyed by name, read raw or as boolean or int with a caller fallback; both setters return
 * Settings.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * Named settings.
 */
public interface Settings {
    Object get(String name);

    Settings set(String name, Object value);

    boolean getBoolean(String name, boolean fallback);

    Settings setBoolean(String name, boolean value);

    int getInt(String name, int fallback);
}
