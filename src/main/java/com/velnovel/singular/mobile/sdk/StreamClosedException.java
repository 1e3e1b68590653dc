package com.velnovel.singular.mobile.sdk;

public class StreamClosedException extends RuntimeException {
}
