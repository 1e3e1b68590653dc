/*
 * Writes the parts in getParts order to one stream, encoding every line of text with the body's
 * charset. Subclasses choose the parts and write each part's header lines, and may use writeField
 * for one "name: value" line.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Writes a multipart body: each part between boundary lines, its header fields first.
 */
public abstract class MultipartBody {
    public final String subType;
    public final Charset charset;
    public final String boundary;

    public MultipartBody(String subType, Charset charset, String boundary) {
        this.subType = subType;
        this.charset = charset;
        this.boundary = boundary;
    }

    public abstract void writePartHeader(MessageBuilder part, OutputStream out) throws IOException;

    public abstract List<MessageBuilder> getParts();

    public void writeField(HeaderField field, OutputStream out) throws IOException {
        out.write((field.getName() + ": " + field.getValue() + "\r\n").getBytes(charset));
    }

    public void writeTo(OutputStream out) throws IOException {
        for (MessageBuilder part : getParts()) {
            out.write(("--" + boundary + "\r\n").getBytes(charset));
            writePartHeader(part, out);
            // The blank line ends the part's headers before its content, and the line break after
            // the content separates it from the next boundary.
            out.write("\r\n".getBytes(charset));
            part.getSource().writeTo(out);
            out.write("\r\n".getBytes(charset));
        }
        // The closing boundary carries a trailing "--"; with no parts, this is the only line
        // written.
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
    }
}
