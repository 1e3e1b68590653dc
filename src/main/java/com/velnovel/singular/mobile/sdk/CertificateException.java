package com.velnovel.singular.mobile.sdk;

public class CertificateException extends RuntimeException {
}
