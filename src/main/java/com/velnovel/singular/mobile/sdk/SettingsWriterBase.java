/*
 * Abstract holder of a public final Settings reference, fixed once by the constructor.
 */
package com.velnovel.singular.mobile.sdk;

public abstract class SettingsWriterBase {
    public final Settings settings;

    public SettingsWriterBase(Settings settings) {
        this.settings = settings;
    }
}
