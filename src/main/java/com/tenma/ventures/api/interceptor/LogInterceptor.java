/*
 * Logs the request before passing it on and the response after it returns, timing the call in
 * between.
 */
package com.tenma.ventures.api.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/** Logs each request (method, URL, body) and its response (code, time, body). */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";
    private static final long MAX_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        String sent = "";
        // A body of unknown length reports -1 and so passes the size test. One-shot bodies are
        // skipped because writing one here would use it up before the real send.
        if (body != null && body.contentLength() <= MAX_BODY && !body.isOneShot()) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            sent = buffer.readUtf8();
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url() + " " + sent);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds to whole milliseconds, e.g. 1,500,000 ns logs as 1ms.
        long ms = (System.nanoTime() - start) / 1000000;
        // peekBody reads at most MAX_BODY bytes into a copy, leaving the response body for the
        // caller to read.
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms) "
                + response.peekBody(MAX_BODY).string());
        return response;
    }
}
