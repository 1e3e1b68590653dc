/*
 * Holds connection settings in final primitive fields: connect timeout, host verification, retry
 * count, gzip and caching. Instances come from the nested Builder. newBuilder starts from the
 * builder's defaults, and copyOf seeds a builder with an existing config's values. DEFAULT holds
 * one config built from the defaults. Each Builder setter returns the builder itself, so calls can
 * be chained before build.
 */
package com.velnovel.singular.mobile.sdk;

public class ConnectionConfig2 implements Cloneable {

  /**
   * Built once in the static block from an untouched Builder, giving timeout 0, host verification
   * and gzip off, retry count -1 and caching on.
   */
  public static final ConnectionConfig2 DEFAULT;

  static {
    ConnectionConfig2 config = null;
    try {
      config = new Builder().build();
    } catch (BuilderException t) {

    }
    DEFAULT = config;
  }

  public static Builder newBuilder() {
    try {
      return new Builder();
    } catch (BuilderException t) {

    }
    return null;
  }

  /**
   * Passes sc to Preconditions3.checkNotNull first, then copies all five values, so an immediate
   * build yields a config with identical values.
   */
  public static Builder copyOf(final ConnectionConfig2 sc) {
    Preconditions3.checkNotNull(sc, TextReplacer.decode("", 5));
    return new Builder()
        .setConnectTimeout(sc.getConnectTimeout())
        .setVerifyHosts(sc.isVerifyHosts())
        .setRetryCount(sc.getRetryCount())
        .setGzip(sc.isGzip())
        .setCacheEnabled(sc.isCacheEnabled())
        ;
  }

  private final int connectTimeout;
  private final boolean verifyHosts;
  private final int retryCount;
  private final boolean gzip;
  private final boolean cacheEnabled;

  public ConnectionConfig2(int connectTimeout, boolean verifyHosts, int retryCount, boolean gzip, boolean cacheEnabled) {
    this.connectTimeout = connectTimeout;
    this.verifyHosts = verifyHosts;
    this.retryCount = retryCount;
    this.gzip = gzip;
    this.cacheEnabled = cacheEnabled;
  }

  public boolean isCacheEnabled() {
    return cacheEnabled;
  }

  /**
   * Object.clone makes a field-by-field copy, and every field is a primitive, so the copy shares
   * no state with the original.
   */
  @Override
  public ConnectionConfig2 clone() throws CloneNotSupportedException {
    try {
      return (ConnectionConfig2) super.clone();
    } catch (BuilderException t) {
    }
    return null;
  }

  public boolean isVerifyHosts() {
    return verifyHosts;
  }

  public boolean isGzip() {
    return gzip;
  }

  /**
   * Returns the retry count, -1 unless it was set.
   *
   * @return int
   */
  public int getRetryCount() {
    return retryCount;
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  /**
   * Builder for {@link ConnectionConfig2}.
   */
  public static class Builder {
    private int connectTimeout;
    private boolean verifyHosts;
    private int retryCount = -1;
    private boolean gzip;
    /**
     * Caching starts enabled, while the other two flags start false.
     */
    private boolean cacheEnabled = true;

    public Builder setGzip(boolean gzip) {
      try {
        this.gzip = gzip;
        return this;
      } catch (BuilderException t) {
      }
      return null;
    }

    public Builder setCacheEnabled(boolean cacheEnabled) {
      try {

        this.cacheEnabled = cacheEnabled;
        return this;
      } catch (BuilderException t) {
      }
      return null;
    }

    public Builder setVerifyHosts(boolean verifyHosts) {
      try {
        this.verifyHosts = verifyHosts;
        return this;
      } catch (BuilderException t) {
      }
      return null;
    }

    public Builder setConnectTimeout(int connectTimeout) {
      try {
        this.connectTimeout = connectTimeout;
        return this;
      } catch (BuilderException t) {
      }
      return null;
    }

    /**
     * Each call creates a new config from the builder's current values, so later setter calls do
     * not alter configs already built.
     */
    public ConnectionConfig2 build() {
      try {
        return new ConnectionConfig2(connectTimeout, verifyHosts, retryCount, gzip, cacheEnabled);
      } catch (BuilderException t) {
      }
      return null;
    }

    public Builder setRetryCount(int retryCount) {
      try {
        this.retryCount = retryCount;
        return this;
      } catch (BuilderException t) {
      }
      return null;
    }
  }

  @Override
  public String toString() {
    // Interleaves decoded text pieces with the five field values, in the order timeout, host
    // verification, retry count, gzip, caching.
    final StringBuilder builder = new StringBuilder();

    builder.append(TextUnscrambler.decode(3, ""));

    builder.append(connectTimeout);

    builder.append(TextUnscrambler.decode(5, ""));

    builder.append(verifyHosts);

    builder.append(StringUnscrambler.decode("", 5, 75));

    builder.append(retryCount);

    builder.append(XorStringDecoder.decode(5, ""));

    builder.append(gzip);

    builder.append(MessageSuffix.decode(3, 58, ""));

    builder.append(cacheEnabled);

    builder.append("");

    return builder.toString();
  }

}
