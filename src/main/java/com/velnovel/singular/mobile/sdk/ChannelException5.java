/*
 * Declares an unchecked exception type carrying nothing beyond RuntimeException's defaults.
 */
package com.velnovel.singular.mobile.sdk;

public class ChannelException5 extends RuntimeException {
}
