package com.velnovel.singular.mobile.sdk;

@Deprecated
public final class ConfigFactory {
    public static final String MAX_HEADER_COUNT = "max-header-count";
    public static final String MAX_LINE_LENGTH = "max-line-length";

    /** Header limits from the settings; 0 or less (the default) for none. */
    public static MessageConstraints fromSettings(Settings settings) {
        return new MessageConstraints(settings.getInt(MAX_HEADER_COUNT, 0), settings.getInt(MAX_LINE_LENGTH, 0));
    }
}
