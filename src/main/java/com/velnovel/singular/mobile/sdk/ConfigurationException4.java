/*
 * A ResponseException subtype with a no-message constructor and one that passes a message to its
 * parent.
 */
package com.velnovel.singular.mobile.sdk;

public class ConfigurationException4 extends ResponseException {
  private static final long serialVersionUID = -1348448090193107031L;

  public ConfigurationException4() {
  }

  public ConfigurationException4(String message) {
    super(message);
  }

}
