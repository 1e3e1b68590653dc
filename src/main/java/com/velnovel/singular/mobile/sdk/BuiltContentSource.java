/*
 * Lazily builds a ContentSnapshot from a ConfigBuilder and forwards the ContentSource queries and
 * writes to it. The snapshot is kept in a volatile field, and setting that field back to null
 * forces a rebuild on the next call. Each delegating method swallows LimitRuntimeException and
 * falls back to a default: 0 for size, false for the flags, null for metadata, and nothing written
 * for writeTo.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

@Deprecated
public class BuiltContentSource
        implements ContentSource
{
    private static final char[] charBuffer;

    static {
        char[] chars = null;
        try {
            chars = XorStringHelper.concat(6, 25, "").toCharArray();
        }
        catch (LimitRuntimeException ignored)
        {
        }
        charBuffer = chars;
    }

    private final ConfigBuilder builder;
    /**
     * Null means no snapshot yet; volatile so a snapshot stored by one thread is seen by others.
     */
    private volatile ContentSnapshot cached;

    public BuiltContentSource()
    {
        // Uses the default settings with no content and no charset.
        this(DefaultSettings.DEFAULT, null, null);
    }

    public BuiltContentSource(DefaultSettings charsetHolder)
    {
        this(charsetHolder, null, null);
    }

    public BuiltContentSource(DefaultSettings charsetHolder, String content, Charset charset)
    {
        // Settings, charset and content go into one builder kept for the object's life; the
        // snapshot itself is built only on first use.
        this.builder = new ConfigBuilder().setSettings(charsetHolder).setCharset(charset).setContent(content);
        this.cached = null;
    }

    private final ContentSnapshot resolve()
    {
        // Builds on the first call or after the cache is cleared, then hands back the same
        // snapshot until it is cleared again.
        if (this.cached == null) {
            this.cached = this.builder.build();
        }
        return this.cached;
    }

    @Override
    public void writeTo(OutputStream out)
            throws IOException
    {
        try {
            resolve().writeTo(out);
        }
        catch (LimitRuntimeException ignored)
        {
        }
    }

    @Override
    public long size() {
        try {
            return resolve().size();
        }
        catch (LimitRuntimeException ignored)
        {
        }
        return 0L;
    }

    @Override
    public InputStream openStream()
            throws IOException, UnsupportedOperationException
    {
        try {
            // Streaming is not offered: the UnsupportedOperationException reaches the caller, and
            // null is returned only if building its message raises LimitRuntimeException.
            throw new UnsupportedOperationException(TextUnscrambler.indexOf(3, ""));
        }
        catch (LimitRuntimeException ignored)
        {
        }
        return null;
    }

    public void addFilter(MessageBuilder filter)
    {
        ConfigBuilder target = this.builder;
        if (Integer.parseInt("") == 0) {
            target.addFilter(filter);
        }
        // Dropping the snapshot makes the next resolve rebuild, so the added filter is part of the
        // rebuilt content.
        this.cached = null;
    }

    public void addEntry(String name, WritableContent entry)
    {
        try
        {
            // The name and content are paired in a MessageBuilder and passed through addFilter,
            // which also clears the cached snapshot.
            addFilter(new MessageBuilder(name, entry));
        }
        catch (LimitRuntimeException ignored)
        {
        }
    }

    @Override
    public boolean isEmpty()
    {
        try
        {
            return resolve().isEmpty();
        }
        catch (LimitRuntimeException ignored)
        {
        }
        return false;
    }

    @Override
    public boolean isRepeatable()
    {
        try {
            return resolve().isRepeatable();
        }
        catch (LimitRuntimeException ignored)
        {
        }
        return false;
    }

    @Override
    public void validate() throws IOException, UnsupportedOperationException
    {
        try {
            // Empty content is rejected with UnsupportedOperationException; because isEmpty falls
            // back to false, validation passes when the snapshot cannot be built.
            if (isEmpty())
                throw new UnsupportedOperationException(StringRegionHelper.regionMatches("", 93, 1));
        }
        catch (LimitRuntimeException ignored)
        {
        }
    }

    @Override
    public boolean isReady()
    {
        try {
            return resolve().isReady();
        }
        catch (LimitRuntimeException ignored)
        {
        }
        return false;
    }

    @Override
    public ContentMetadata getFingerprint()
    {
        try {
            return resolve().getFingerprint();
        }
        catch (LimitRuntimeException ignored)
        {
        }
        return null;
    }

    @Override
    public ContentMetadata getMetadata()
    {
        try {
            return resolve().getMetadata();
        }
        catch (LimitRuntimeException ignored)
        {
        }
        return null;
    }
}
