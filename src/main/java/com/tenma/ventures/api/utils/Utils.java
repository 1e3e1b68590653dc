package com.tenma.ventures.api.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class Utils {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private Utils() {
    }

    /** Returns object, or throws NullPointerException with message when it is null. */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** A request body that sends json as application/json. */
    public static RequestBody createJson(String json) {
        return RequestBody.create(json, JSON);
    }
}
