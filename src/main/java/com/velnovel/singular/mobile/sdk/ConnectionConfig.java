/*
 * Holds connection settings in final fields: buffer size, fragment size hint, charset, the two
 * coding error actions and message constraints. The nested Builder collects raw values, and
 * build() resolves the defaults. A buffer size of zero or less becomes 8192, a negative fragment
 * hint takes the resolved buffer size, and a charset is filled in when either coding action is set
 * without one. copyOf seeds a Builder from an existing instance so that a variant can be derived.
 */
package com.velnovel.singular.mobile.sdk;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Immutable set of connection parameters: buffer size, fragment size hint,
 * charset, coding error actions and message constraints.
 *
 */
public class ConnectionConfig implements Cloneable {

    /**
     * Built from an empty Builder, so it has a buffer size and fragment hint of 8192 and a null
     * charset, coding actions and message constraints.
     */
    public static final ConnectionConfig DEFAULT;

    private final int bufferSize;

    private final int fragmentSizeHint;

    private final Charset charset;

    private final CodingErrorAction malformedInputAction;

    private final CodingErrorAction unmappableInputAction;

    //maximum message length constraints
    private final MessageConstraints messageConstraints;

    static {
        DEFAULT = new ConnectionConfig.Builder().build();
    }

    /**
     * Stores each argument as given, with no checks or defaults, so only build() applies the
     * fallbacks; a direct call with bufferSize 0 keeps 0.
     */
    public ConnectionConfig(
            final int bufferSize,
            final int fragmentSizeHint,
            final Charset charset,
            final CodingErrorAction malformedInputAction, final CodingErrorAction unmappableInputAction,
            final MessageConstraints messageConstraints) {
        super();
        this.bufferSize = bufferSize;
        this.fragmentSizeHint = fragmentSizeHint;
        this.charset = charset;
        this.malformedInputAction = malformedInputAction;
        this.unmappableInputAction = unmappableInputAction;
        this.messageConstraints = messageConstraints;
    }

    public static ConnectionConfig.Builder builder() {
        return new Builder();
    }

    /**
     * Throws through Preconditions.require when config is null. The copied values are already
     * resolved, so a hint that defaulted to the buffer size is carried as a fixed number:
     * copyOf(DEFAULT).setBufferSize(1024).build() keeps fragment hint 8192.
     */
    public static ConnectionConfig.Builder copyOf(final ConnectionConfig config) {
        Preconditions.require(config, TextDecoder.replace("", 1));
        return new ConnectionConfig.Builder()
                .setBufferSize(config.getBufferSize())
                .setFragmentSizeHint(config.getFragmentSizeHint())
                .setCharset(config.getCharset())
                .setMalformedInputAction(config.getMalformedInputAction())
                .setUnmappableInputAction(config.getUnmappableInputAction())
                .setMessageConstraints(config.getMessageConstraints());
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Makes a shallow field copy through Object.clone, so the charset, actions and constraints
     * objects are shared with the original; implementing Cloneable keeps super.clone from
     * throwing.
     */
    @Override
    public ConnectionConfig clone() throws CloneNotSupportedException {
        return (ConnectionConfig) super.clone();
    }

    public MessageConstraints getMessageConstraints() {
        return messageConstraints;
    }

    public Charset getCharset() {
        return charset;
    }

    public int getFragmentSizeHint() {
        return fragmentSizeHint;
    }

    public CodingErrorAction getUnmappableInputAction() {
        return unmappableInputAction;
    }

    @Override

    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(TextUnscrambler.regionMatches("", 107, 4));
        builder.append(bufferSize);
        builder.append(TextDecoder.replace("", 4));
        builder.append(fragmentSizeHint);
        builder.append(XorStringDecoder.toString(5, ""));
        builder.append(charset);
        builder.append(StringUnmasker.indexOf(5, ""));
        builder.append(malformedInputAction);
        builder.append(BooleanFormatter.equals(2, 122, ""));
        builder.append(unmappableInputAction);
        builder.append(LabelDecoder.insert("", 5));
        builder.append(messageConstraints);
        builder.append("");
        return builder.toString();
    }

    public CodingErrorAction getMalformedInputAction() {
        return malformedInputAction;
    }

    public static class Builder {

        private int bufferSize;

        private int fragmentSizeHint;

        private Charset charset;

        private CodingErrorAction malformedInputAction;

        private CodingErrorAction unmappableInputAction;

        private MessageConstraints messageConstraints;

        /**
         * The hint starts at -1 so that build() falls back to the buffer size unless a hint of
         * zero or more is set.
         */
        public Builder() {
            super();
            fragmentSizeHint = -1;
        }

        public ConnectionConfig.Builder setBufferSize(final int bufferSize) {
            this.bufferSize = bufferSize;

            return this;
        }

        /**
         * Sets the fragment size hint. A negative value makes {@link #build()} use the buffer size.
         */
        public ConnectionConfig.Builder setFragmentSizeHint(final int fragmentSizeHint) {
            this.fragmentSizeHint = fragmentSizeHint;

            return this;
        }

        public ConnectionConfig.Builder setCharset(final Charset charset) {
            this.charset = charset;

            return this;
        }

        public ConnectionConfig.Builder setMessageConstraints(final MessageConstraints messageConstraints) {
            this.messageConstraints = messageConstraints;

            return this;
        }

        public ConnectionConfig.Builder setMalformedInputAction(final CodingErrorAction malformedInputAction) {
            this.malformedInputAction = malformedInputAction;
            // Fills in the default charset at once if none is set yet; a later setCharset call
            // still overrides it, and build() reapplies the default if the charset is cleared to
            // null.
            if (malformedInputAction != null && charset == null) {
                charset = Charsets.DEFAULT_CHARSET;
            }

            return this;
        }

        public ConnectionConfig.Builder setUnmappableInputAction(final CodingErrorAction unmappableInputAction) {
            this.unmappableInputAction = unmappableInputAction;
            // Uses the same charset fallback as setMalformedInputAction.
            if (unmappableInputAction != null && charset == null) {
                charset = Charsets.DEFAULT_CHARSET;
            }

            return this;
        }

        /**
         * Resolves values into locals, so the Builder keeps its raw values and can be built again.
         * With nothing set, bufferSize 0 becomes 8192 and hint -1 becomes 8192; with bufferSize
         * 4096 and hint 0, the hint stays 0.
         */
        public ConnectionConfig build() {
            Charset charset = this.charset;
            if (charset == null && (unmappableInputAction != null || malformedInputAction != null)) {
                charset = Charsets.DEFAULT_CHARSET;
            }
            final int bufferSize = this.bufferSize > 0 ? this.bufferSize : 8192;

            final int fragmentSizeHint = this.fragmentSizeHint >= 0 ? this.fragmentSizeHint : bufferSize;
            return new ConnectionConfig(
                    bufferSize, fragmentSizeHint, charset,
                    malformedInputAction, unmappableInputAction,
                    messageConstraints);
        }

    }
}
