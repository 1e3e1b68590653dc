package com.velnovel.singular.mobile.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character set the SDK's UTF-8 helpers use.
 */
public final class Encodings {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
