/*
 * Makes a new decoder or encoder from a connection config's charset, applying its malformed-input
 * and unmappable-character actions.
 */
package com.velnovel.singular.mobile.sdk;

import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public final class ConnectionSupport {

    /** The config's charset decoder with its error actions, or null when it names no charset. */
    public static CharsetDecoder createDecoder(ConnectionConfig config) {
        if (config.getCharset() == null) {
            return null;
        }
        return config.getCharset().newDecoder()
                .onMalformedInput(orReport(config.getMalformedInputAction()))
                .onUnmappableCharacter(orReport(config.getUnmappableInputAction()));
    }

    /**
     * Like createDecoder, returns null when the config has no charset, and builds a new encoder on
     * each call.
     */
    public static CharsetEncoder createEncoder(ConnectionConfig config) {
        if (config.getCharset() == null) {
            return null;
        }
        return config.getCharset().newEncoder()
                .onMalformedInput(orReport(config.getMalformedInputAction()))
                .onUnmappableCharacter(orReport(config.getUnmappableInputAction()));
    }

    /**
     * An unset action becomes REPORT, so bad input is reported as a coding error instead of being
     * replaced or skipped.
     */
    private static CodingErrorAction orReport(CodingErrorAction action) {
        return action != null ? action : CodingErrorAction.REPORT;
    }
}
