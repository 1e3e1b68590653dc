/*
 * Unchecked exception that adds no state or constructors of its own.
 */
package com.velnovel.singular.mobile.sdk;

public class FrameDecodeException extends RuntimeException {
}
