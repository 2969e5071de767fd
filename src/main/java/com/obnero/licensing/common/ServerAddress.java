package com.obnero.licensing.common;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Address of a license server: host, port and the protocol of its administration page. A port of
 * -1 takes the port from a "host:port" name, or else uses DEFAULT_PORT.
 */
public class ServerAddress {
  public static final int DEFAULT_PORT = 7170;

  private final String host;
  private final int port;
  /** Protocol of the administration page; null means http. */
  private final String adminProtocol;

  public ServerAddress(String host, int port, String adminProtocol) {
    int colon = host.lastIndexOf(':');
    if (port == -1 && colon > 0) {
      port = Integer.parseInt(host.substring(colon + 1).trim());
      host = host.substring(0, colon);
    }
    this.host = host.trim();
    this.port = (port == -1) ? DEFAULT_PORT : port;
    this.adminProtocol = (adminProtocol == null) ? "http" : adminProtocol;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  /** The server's administration page, at the root of the server's port. */
  public URL getAdminURL() throws MalformedURLException {
    return new URL(adminProtocol, host, port, "/");
  }

  /** host:port, the form the constructor reads back. */
  public String toString() {
    return host + ":" + port;
  }
}
