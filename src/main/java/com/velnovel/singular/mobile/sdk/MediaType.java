/*
 * Holds a media type name and an optional charset, either built directly or parsed from header
 * text.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * A media type with its charset parameter, if any.
 */
public class MediaType {
    /**
     * DEFAULT has neither a name nor a charset; both are null.
     */
    public static final MediaType DEFAULT = new MediaType(null, null);

    private final String name;
    private final String charset;

    public MediaType(String name, String charset) {
        this.name = name;
        this.charset = charset;
    }

    /** "type/subtype; charset=x" gives the name and the charset. */
    public static MediaType parse(String text) {
        // The first piece is always the name; if several charset parameters appear, the last one
        // wins.
        String[] parts = text.split(";");
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            // A limit of 2 keeps any further '=' inside the value; pieces without '=' are skipped.
            String[] pair = parts[i].split("=", 2);
            if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                charset = pair[1].trim();
            }
        }
        return new MediaType(parts[0].trim(), charset);
    }

    public String getName() {
        return name;
    }

    public String getCharset() {
        return charset;
    }
}
