package com.obnero.licensing.client;

import com.obnero.licensing.common.ServerAddress;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Gets and returns the floating license of one product version from the license server named in
 * a server configuration file, and changes that server.
 */
public class LicenseManager {
  private final String product;
  private final String version;
  private final ServerConf serverConf;
  /** Server used while the configuration names none; may be null. */
  private final ServerAddress defaultServer;

  /**
   * @param serverConfFile the server configuration file
   * @param mustExist true if a missing configuration file is an error
   * @param defaultServer server used while the configuration names none, or null
   */
  public LicenseManager(String product, String version, File serverConfFile, boolean mustExist,
                        ServerAddress defaultServer) throws IOException {
    this.product = product;
    this.version = version;
    this.serverConf = new ServerConf(serverConfFile, mustExist);
    this.defaultServer = defaultServer;
  }

  private ServerAddress getServer() {
    ServerAddress server = serverConf.getPrimaryServer();
    return (server == null) ? defaultServer : server;
  }

  /** The license server as host:port, or null if there is none. */
  public String getLicensingServer() {
    ServerAddress server = getServer();
    return (server == null) ? null : server.toString();
  }

  /** Sets (null clears) the license server, given as host or host:port, in the configuration. */
  public void setLicensingServer(String server) throws IOException {
    serverConf.setPrimaryServer((server == null) ? null : new ServerAddress(server, -1, null));
  }

  /** True if the server (host or host:port) answers a test request. */
  public boolean testServerConnection(String server) {
    try {
      serverConf.testServerConnection(new ServerAddress(server, -1, null));
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /** The license server's administration page, or null if there is no server. */
  public URL getServerAdminURL() {
    ServerAddress server = getServer();
    try {
      return (server == null) ? null : server.getAdminURL();
    } catch (MalformedURLException e) {
      return null;
    }
  }

  /** Returns the product's floating license to the server; false if the server refused it. */
  public boolean returnLicense() {
    return request("RETURN");
  }

  /** Gets a floating license for the product from the server; false if the server refused it. */
  public boolean getNewServerLicense() {
    return request("LEASE");
  }

  private boolean request(String command) {
    ServerAddress server = getServer();
    if (server == null) {
      return false;
    }
    try {
      ServerConf.request(server, command + " " + product + " " + version);
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
