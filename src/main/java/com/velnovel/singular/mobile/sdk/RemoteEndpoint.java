/*
 * A BaseConnection that also exposes the local and remote addresses and ports.
 */
package com.velnovel.singular.mobile.sdk;

import java.net.InetAddress;

public interface RemoteEndpoint extends BaseConnection {
  public InetAddress getLocalAddress();
  public InetAddress getRemoteAddress();
  public int getLocalPort();
  public int getRemotePort();
}
