/*
 * Two names for UTF-8, ENCODING and CHARSET, kept as constants.
 */
package com.velnovel.singular.mobile.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetDefaults {
    public static final Charset ENCODING = StandardCharsets.UTF_8;
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
