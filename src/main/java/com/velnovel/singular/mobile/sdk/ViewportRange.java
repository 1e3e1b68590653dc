/*
 * Abstract base keeping a public, reassignable ViewportBounds reference set by its constructor.
 */
package com.velnovel.singular.mobile.sdk;

public abstract class ViewportRange {
    public ViewportBounds viewPortHandler;

    public ViewportRange(ViewportBounds viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }
}
