/*
 * Request filter that returns early for calls whose delegate name matches a fixed method name,
 * ignoring case. Otherwise it sets a default header when the call lacks it.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

/**
 * 头部参数校验拦截器的基本实现。
 *
 */
public class HeaderCheckFilter implements RequestWriter {

    @Override
    public void handle(Call2 call, Chain chain) throws IoFailure, IOException {

    Preconditions3.checkNotNull(call, XorStringHelper.concat(5, 117, ""));

    String method = call.getDelegate().getName();

    if (method.equalsIgnoreCase(StringUnscrambler.copyValueOf("", 3, 27))) {
        return;
    }

    if (!call.hasHeader(MessageSuffix.endsWith(5, 113, ""))) {
        call.setHeader(BooleanFormatter.equals(5, 63, ""), XorStringDecoder.toString(6, ""));
    }

    }
}
