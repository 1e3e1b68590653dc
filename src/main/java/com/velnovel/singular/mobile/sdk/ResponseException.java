/*
 * Unchecked exception that can be built empty, with a message, or with message and cause.
 */
package com.velnovel.singular.mobile.sdk;

public class ResponseException extends RuntimeException {

  public ResponseException() {
  }

  public ResponseException(String message) {
    super(message);
  }

  public ResponseException(String message, Throwable cause) {
    super(message, cause);
  }
}
