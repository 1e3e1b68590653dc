/*
 * Declares an unchecked exception type that adds no fields or methods.
 */
package com.velnovel.singular.mobile.sdk;

public class ConfigurationException3 extends RuntimeException {
}
