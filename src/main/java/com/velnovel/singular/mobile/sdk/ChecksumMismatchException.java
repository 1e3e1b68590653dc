package com.velnovel.singular.mobile.sdk;

public class ChecksumMismatchException extends RuntimeException {
}
