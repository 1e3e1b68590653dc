/*
 * Writes the code, one space, then the label; for example code 404 with label Not Found appends
 * 404 Not Found.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * Writes a status as its code and label.
 */
public class StatusFormatter {
    public static final StatusFormatter DEFAULT = new StatusFormatter();

    public ByteBuffer2 format(ByteBuffer2 buffer, Packet status) {
        // A null buffer gets a fresh ByteBuffer2(32).
        ByteBuffer2 out = buffer != null ? buffer : new ByteBuffer2(32);
        String text = status.getCode() + " " + status.getLabel();
        for (int i = 0; i < text.length(); i++) {
            out.append(text.charAt(i));
        }
        return out;
    }
}
