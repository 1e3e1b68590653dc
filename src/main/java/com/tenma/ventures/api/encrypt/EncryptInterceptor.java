package com.tenma.ventures.api.encrypt;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The last interceptor of the app's client. The app's code shows no encryption scheme (the server
 * answers plain JSON that the callers read as is), so it hands each request on unchanged.
 */
public class EncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
