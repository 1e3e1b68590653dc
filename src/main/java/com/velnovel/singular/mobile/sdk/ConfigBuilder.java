/*
 * Collects parts and options, then builds a multipart body and wraps it in a ContentSnapshot whose
 * answers all come from that body. Settings start as DefaultSettings.DEFAULT; an unset charset or
 * boundary falls back to TextCharsets.DEFAULT or a random UUID only when build runs.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Collects the parts of a multipart body and builds it.
 */
public class ConfigBuilder {
    private final List<MessageBuilder> parts = new ArrayList<>();
    private DefaultSettings settings = DefaultSettings.DEFAULT;
    private Charset charset;
    private String boundary;

    public ConfigBuilder setSettings(DefaultSettings settings) {
        this.settings = settings;
        return this;
    }

    public ConfigBuilder setCharset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public ConfigBuilder setContent(String boundary) {
        this.boundary = boundary;
        return this;
    }

    public ConfigBuilder addFilter(MessageBuilder part) {
        parts.add(part);
        return this;
    }

    public ContentSnapshot build() {
        // The part list is copied, so parts added after build do not reach this body; each build
        // without a boundary gets a fresh UUID.
        final MultipartBody body = new StreamingRequestBody(settings.name(), charset != null ? charset : TextCharsets.DEFAULT,
                boundary != null ? boundary : UUID.randomUUID().toString(), new ArrayList<>(parts));
        return new ContentSnapshot() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                body.writeTo(out);
            }

            @Override
            public long size() {
                // The length is known only when every part's length is; size then writes the whole
                // body into memory to count it, so a large body is held in full, and a write
                // failure also gives -1.
                if (!isRepeatable()) {
                    return -1;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    body.writeTo(out);
                } catch (IOException e) {
                    return -1;
                }
                return out.size();
            }

            @Override
            public boolean isEmpty() {
                // Empty and ready both mean that some part reports a negative length; a body with
                // no parts counts as repeatable.
                return !isRepeatable();
            }

            @Override
            public boolean isRepeatable() {
                for (MessageBuilder part : body.getParts()) {
                    if (part.getSource().getContentLength() < 0) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean isReady() {
                return !isRepeatable();
            }

            @Override
            public ContentMetadata getFingerprint() {
                return null;
            }

            @Override
            public ContentMetadata getMetadata() {
                return null;
            }
        };
    }
}
