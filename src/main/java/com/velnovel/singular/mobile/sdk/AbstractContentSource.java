package com.velnovel.singular.mobile.sdk;

/**
 * A body held in memory: no type or encoding header, nothing to release.
 */
public abstract class AbstractContentSource implements ContentSource {

    @Override
    public void validate() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public ContentMetadata getFingerprint() {
        return null;
    }

    @Override
    public ContentMetadata getMetadata() {
        return null;
    }
}
