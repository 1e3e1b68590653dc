/*
 * An OkHttp interceptor that copies each request, sets every given header on the copy and sends
 * the copy on down the chain.
 */
package com.tenma.ventures.api;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the common headers it was given to every request. */
public class BaseHeaderInterceptor implements Interceptor {

    private final Map<String, String> headers;

    public BaseHeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any value already present under that name, so the map wins over
            // headers the caller set.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
