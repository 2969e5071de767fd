package com.obnero.licensing.client;

import com.obnero.licensing.LicensingConstants;
import com.obnero.licensing.common.ServerAddress;
import com.obnero.licensing.util.Debug;
import com.obnero.licensing.util.PropertyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.util.HashMap;

/**
 * The license server configuration file (key=value lines; server.primary.host=host:port names the
 * primary server) and the requests sent to a server. A request is one line; the server answers
 * with one line, "OK ..." when it grants the request and a refusal message otherwise.
 */
public class ServerConf {
  private final File file;
  private final HashMap properties = new HashMap();

  /**
   * Reads the configuration file. A missing file gives an empty configuration unless mustExist
   * is true, which makes it an error.
   */
  public ServerConf(File file, boolean mustExist) throws IOException {
    this.file = file;
    if (mustExist || file.exists()) {
      Reader in = new InputStreamReader(new FileInputStream(file), "8859_1");
      try {
        PropertyUtils.loadFromReader(properties, in);
      } finally {
        in.close();
      }
    }
  }

  /** The primary server, or null if none is configured. */
  public ServerAddress getPrimaryServer() {
    String server = (String) properties.get(LicensingConstants.TEXT_PRIMARY_HOST);
    return (server == null) ? null : new ServerAddress(server, -1, null);
  }

  /** Sets (null clears) the primary server and writes the configuration file. */
  public void setPrimaryServer(ServerAddress server) throws IOException {
    if (server == null) {
      properties.remove(LicensingConstants.TEXT_PRIMARY_HOST);
    } else {
      properties.put(LicensingConstants.TEXT_PRIMARY_HOST, server.toString());
    }
    Writer out = new OutputStreamWriter(new FileOutputStream(file), "8859_1");
    try {
      PropertyUtils.writeToWriter(properties, out);
    } finally {
      out.close();
    }
  }

  /** Returns normally if the server answers a TEST request with OK. */
  public void testServerConnection(ServerAddress server) throws IOException {
    request(server, "TEST");
  }

  /**
   * Sends one request to the server and reads its answer; a refusal, no answer or no connection
   * is thrown as IOException with the server's message (printed when debugging).
   */
  static void request(ServerAddress server, String request) throws IOException {
    try {
      Socket socket = new Socket(server.getHost(), server.getPort());
      try {
        Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        out.write(request + "\n");
        out.flush();
        String answer =
            new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
        if (answer == null || !answer.startsWith("OK")) {
          throw new IOException(server + ": " + (answer == null ? "no answer" : answer));
        }
      } finally {
        socket.close();
      }
    } catch (IOException e) {
      Debug.println("ServerConf", e.toString());
      throw e;
    }
  }
}
