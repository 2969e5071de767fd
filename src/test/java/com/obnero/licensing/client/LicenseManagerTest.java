/*
 * Runs licenseserver.LicenseServer on a local port and drives a LicenseManager against it. The
 * server address is saved to a configuration file in a temporary folder and read back by a second
 * manager. That address is then used for test, lease and return requests, which the server
 * refuses. The requests are checked in the Debug log. Its print stream, enable flag and tags are
 * global, so they are restored in a finally block.
 */
package com.obnero.licensing.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnero.licensing.util.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The license server panel's calls (set, test, get and return a server license) through the
 * configured server address, against the license server stand-in, which refuses every request.
 */
public class LicenseManagerTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Starts the stand-in on a free port of this machine and returns the port once it listens. */
  public static int startStandIn() throws Exception {
    // Binding port 0 makes the system choose a free port. Closing the probe lets the server bind
    // that same number.
    ServerSocket probe = new ServerSocket(0);
    final int port = probe.getLocalPort();
    probe.close();
    Thread server = new Thread() {
      public void run() {
        try {
          // main keeps serving on the port, so it runs on its own thread. The IOException is
          // wrapped unchecked because run cannot declare it.
          licenseserver.LicenseServer.main(new String[] {String.valueOf(port)});
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      }
    };
    // A daemon thread does not keep the JVM running once the tests end.
    server.setDaemon(true);
    server.start();
    // Connects until the server accepts, sleeping 100 ms between tries. After the 51st failed try,
    // about five seconds in, the last IOException is thrown.
    for (int i = 0; ; i++) {
      try {
        new Socket("localhost", port).close();
        return port;
      } catch (IOException e) {
        if (i == 50) {
          throw e;
        }
        Thread.sleep(100);
      }
    }
  }

  @Test
  public void serverIsSetTestedAndRefusesEveryLicenseRequest() throws Exception {
    int port = startStandIn();
    File conf = new File(tmp.getRoot(), "server.conf");
    LicenseManager manager = new LicenseManager("SoJ2EE", "1.0", conf, false, null);
    // A configuration file that does not exist yet yields neither a server nor an admin URL.
    assertNull(manager.getLicensingServer());
    assertNull(manager.getServerAdminURL());

    String server = "localhost:" + port;
    manager.setLicensingServer(server);
    LicenseManager reread = new LicenseManager("SoJ2EE", "1.0", conf, true, null);
    assertEquals(server, reread.getLicensingServer());
    assertEquals("http://" + server + "/", reread.getServerAdminURL().toString());

    ByteArrayOutputStream debug = new ByteArrayOutputStream();
    // The request and REFUSED lines are read from this buffer, so debugging must be on and the tag
    // must let the messages through.
    Debug.setPrintStream(new PrintStream(debug, true));
    Debug.setEnabled(true);
    Debug.setTag("*");
    try {
      // Each call returns false because the server refuses. The log must show TEST, LEASE and
      // RETURN requests, with the product name and version given to the constructor.
      assertFalse(manager.testServerConnection(server));
      assertFalse(manager.getNewServerLicense());
      assertFalse(manager.returnLicense());
    } finally {
      Debug.setEnabled(false);
      Debug.setTags(null);
      Debug.setPrintStream(System.err);
    }
    String log = debug.toString();
    assertTrue(log, log.indexOf("REFUSED") != -1 && log.indexOf("request: TEST") != -1);
    assertTrue(log, log.indexOf("request: LEASE SoJ2EE 1.0") != -1);
    assertTrue(log, log.indexOf("request: RETURN SoJ2EE 1.0") != -1);

    // Setting null clears the saved address, so a fresh manager on the file again reads no server.
    manager.setLicensingServer(null);
    assertNull(new LicenseManager("SoJ2EE", "1.0", conf, true, null).getLicensingServer());
  }
}
