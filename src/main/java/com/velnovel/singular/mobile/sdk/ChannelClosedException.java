package com.velnovel.singular.mobile.sdk;

public class ChannelClosedException extends RuntimeException {
}
