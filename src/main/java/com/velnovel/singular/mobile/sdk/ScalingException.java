/*
 * Declares a plain unchecked exception subtype with only the implicit constructor.
 */
package com.velnovel.singular.mobile.sdk;

public class ScalingException extends RuntimeException {
}
