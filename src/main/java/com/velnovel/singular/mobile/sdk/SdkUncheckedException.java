/*
 * Extends RuntimeException, so it is unchecked, and it adds nothing further.
 */
package com.velnovel.singular.mobile.sdk;

public class SdkUncheckedException extends RuntimeException {}
