/*
 * Content source backed by a Serializable object, either held as-is and serialized straight onto
 * an output stream, or turned into a cached byte array. The bytes field decides which path each
 * method takes: size reports -1 and isEmpty reports true until bytes exist, and openStream fills
 * bytes first when they are missing. isRepeatable is fixed at true.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class ObjectByteSource extends AbstractContentSource
{
    /**
     * Null until serialization has produced a byte array; once set, writeTo copies it instead of
     * serializing again.
     */
    private byte[] bytes;
    /**
     * Left null by the second constructor when applied is true, since then only the bytes are
     * kept.
     */
    private Serializable value;

    public ObjectByteSource(Serializable backed)
    {
        Preconditions3.check(backed, StringRegionHelper.regionMatches("", 109, 3));

        value = backed;
    }

    public ObjectByteSource(Serializable backed, boolean applied) throws IOException
    {
        Preconditions3.check(backed, TextReplacer.replace("", 3));

        // With applied set, the object is serialized during construction, so an IOException
        // surfaces from the constructor itself.
        if (applied) {
            serialize(backed);
        } else
            value = backed;
    }

    private final void serialize(Serializable value) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String s = "";
        int flag = Integer.parseInt("");
        ObjectByteSource target = null;
        int i;
        String next;
        ObjectOutputStream objectOut;

        if (flag != 0) {
            i = 10;
            next = "";
            objectOut = null;
            out = null;
        } else {
            objectOut = new ObjectOutputStream(out);
            next = "";
            i = 3;
        }

        if (i != 0) {
            objectOut.writeObject(value);
        } else {
            objectOut = null;
            s = next;
        }

        if (Integer.parseInt(s) == 0) {
            objectOut.flush();
            target = this;
        }
        target.bytes = out.toByteArray();
    }

    @Override
    public void writeTo(OutputStream out)
            throws IOException
    {
        try
        {
            Preconditions3.check(out, StringUnscrambler.copyValueOf("", 3, 101));

            if (this.bytes == null) {
                // Without cached bytes the object is serialized directly onto out; the stream is
                // flushed but not closed, so the caller still owns it.
                ObjectOutputStream objectOut = new ObjectOutputStream(out);
                objectOut.writeObject(value);
                objectOut.flush();
            }
            else {
                out.write(this.bytes);
                out.flush();
            }
        }
        catch (IgnoredException ignored)
        {
        }
    }

    @Override
    public long size() {
        try {
            // -1 means the length is not known yet; a 240-byte array reports 240.
            return this.bytes == null ? -1L : this.bytes.length;
        }
        catch (IgnoredException ignored)
        {
        }
        return 0L;
    }

    @Override
    public InputStream openStream() throws IOException, IllegalStateException
    {
        if (this.bytes == null) {
            serialize(this.value);
        }

        return new ByteArrayInputStream(this.bytes);
    }

    @Override
    public boolean isEmpty()
    {
        try {
            return this.bytes == null;
        }
        catch (IgnoredException ignored)
        {
        }
        return false;
    }

    @Override
    public boolean isRepeatable()
    {
        return true;
    }
}
