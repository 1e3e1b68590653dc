/*
 * Holds UTF-8 as the shared default charset constant.
 */
package com.velnovel.singular.mobile.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
