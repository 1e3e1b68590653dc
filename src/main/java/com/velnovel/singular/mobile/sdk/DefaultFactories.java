/*
 * Exposes the shared parser factory instance as the default message parser.
 */
package com.velnovel.singular.mobile.sdk;

public final class DefaultFactories {
    public static final MessageParserFactory PARSER = DefaultParserFactory.INSTANCE;
}
