/*
 * Call2 extension with a settable ContentSource request and a readiness flag.
 */
package com.velnovel.singular.mobile.sdk;

public abstract interface SessionHandle extends Call2
{
    public abstract ContentSource getRequest();

    public abstract void setRequest(ContentSource paramContentSource);

    public abstract boolean isReady();
}
