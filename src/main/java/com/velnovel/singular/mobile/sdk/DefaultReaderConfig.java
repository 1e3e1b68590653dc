/*
 * Provides a shared default reader configuration instance with no settings.
 */
package com.velnovel.singular.mobile.sdk;

public class DefaultReaderConfig implements ReaderConfig {
    public static final DefaultReaderConfig DEFAULT = new DefaultReaderConfig();
}
