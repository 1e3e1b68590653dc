/*
 * Single-method contract handling a Call2 with a Chain, throwing IoFailure or IOException.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public abstract interface RequestWriter
{
    public abstract void handle(Call2 call, Chain chain)
            throws IoFailure, IOException;
}
