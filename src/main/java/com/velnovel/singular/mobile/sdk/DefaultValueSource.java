/*
 * Creates message providers: each createProvider call wraps the given input and reader config in a
 * new ProviderImpl that shares this source's parser factory and retry policy. A null factory or
 * policy passed to the constructor is replaced by the default instance. Construction failures come
 * back as null, both from createProvider and for the shared INSTANCE.
 */
package com.velnovel.singular.mobile.sdk;

public class DefaultValueSource implements ValueSource<Call2> {

    public static final DefaultValueSource INSTANCE;

    static {
        DefaultValueSource instance;
        try {
            instance = new DefaultValueSource();
        } catch (ConstructionException e) {
            // If the no-argument constructor throws, INSTANCE is null, so users of INSTANCE must
            // check for it.
            instance = null;
        }
        INSTANCE = instance;
    }

    private final MessageParserFactory sourceFactory;

    private final RetryPolicy retryPolicy;

    public DefaultValueSource() {
        this(null, null);
    }

    public DefaultValueSource(MessageParserFactory sourceFactory, RetryPolicy retryPolicy) {
        this.sourceFactory = sourceFactory == null ? DefaultParserFactory.INSTANCE : sourceFactory;
        this.retryPolicy = retryPolicy == null ? DefaultRetryPolicy.INSTANCE : retryPolicy;
    }

    @Override
    public MessageFactory<Call2> createProvider(
            InputStreamReader2 input, ReaderConfig config) {
        try {
            ProviderImpl provider = new ProviderImpl(
                    input, this.sourceFactory, this.retryPolicy,
                    config
            );
            return provider;
        } catch (ConstructionException e) {
            return null;
        }
    }
}
