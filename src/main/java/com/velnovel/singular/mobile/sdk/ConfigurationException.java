/*
 * Unchecked exception that carries neither message nor cause when thrown.
 */
package com.velnovel.singular.mobile.sdk;

public class ConfigurationException extends RuntimeException {
    public ConfigurationException() {
        super();
    }
}
