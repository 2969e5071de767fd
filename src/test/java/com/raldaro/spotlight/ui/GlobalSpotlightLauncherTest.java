/*
 * Before each test, writes a webserver.xml for a free port that accepts only localhost, starts a
 * SpotlightLauncherSocketListener on it with a GlobalSpotlightLauncher as handler, and builds the
 * base URL. Tests send launcher commands through LauncherUtils and check the launcher-response
 * element's command, status, value and exception. Other tests check that a second listener on the
 * same port stops while the first keeps serving, and that a request body split across two writes
 * is read whole.
 */
package com.raldaro.spotlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raldaro.spotlight.util.launcher.LauncherUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The launcher's HTTP commands, sent by LauncherUtils to a SpotlightLauncherSocketListener that hands
 * them to a GlobalSpotlightLauncher.
 */
public class GlobalSpotlightLauncherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File webserverXml;

    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 gets a free port from the system, and the socket is closed so the listener can
        // bind that port.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        webserverXml = tmp.newFile("webserver.xml");
        FileWriter out = new FileWriter(webserverXml);
        out.write("<webserver><listener port=\"" + port + "\" backlog=\"5\"/><content docroot=\"" + tmp.getRoot()
                + "\"/><accept><ip-address>127.0.0.1</ip-address><hostname>localhost</hostname></accept></webserver>");
        out.close();
        SpotlightLauncherSocketListener listener = new SpotlightLauncherSocketListener(webserverXml.getPath());
        listener.setWebServerListener(new GlobalSpotlightLauncher());
        // The listener is a Thread, so start returns at once and it serves requests alongside the
        // tests.
        listener.start();
        url = "http://localhost:" + port;
    }

    /**
     * Wraps an optional profile in an argument element, sends the command, and checks that the
     * reply is a launcher-response echoing the command name before returning it.
     */
    private Element send(String command, String profile) {
        List arguments = new ArrayList();
        if (profile != null) {
            Element argument = new Element("argument");
            argument.setAttribute("name", "profile");
            argument.addContent(profile);
            arguments.add(argument);
        }
        Element response = LauncherUtils.sendCommand(url, LauncherUtils.buildCommand(command, arguments));
        assertNotNull(command, response);
        assertEquals("launcher-response", response.getName());
        assertEquals(command, response.getAttributeValue("command"));
        return response;
    }

    @Test
    public void commandsAnswerWithALauncherResponse() {
        assertTrue(LauncherUtils.isSpotlightLauncherRunning(webserverXml.getPath()));
        Element version = send("GetLauncherVersion", null);
        assertEquals("success", version.getAttributeValue("status"));
        assertEquals(GlobalSpotlightLauncher.VERSION, version.getChildText("value"));
        assertEquals("success", send("ListProfiles", null).getAttributeValue("status"));
        // With nothing started, the value element holds no profile children.
        assertEquals(0, send("GetRunningSpotlights", null).getChild("value").getChildren("profile").size());
    }

    @Test
    public void failuresAreReportedInTheResponse() {
        Element unknown = send("NoSuchCommand", null);
        assertEquals("failure", unknown.getAttributeValue("status"));
        assertEquals("Unknown command: NoSuchCommand", unknown.getChildText("exception"));
        Element missing = send("StartSpotlight", "NoSuchProfile");
        assertEquals("failure", missing.getAttributeValue("status"));
        assertEquals("Invalid Profile: NoSuchProfile", missing.getChildText("exception"));
        // Without a profile argument, StartSpotlight fails with this message instead of a profile
        // lookup error.
        assertEquals("No Profile Specified", send("StartSpotlight", null).getChildText("exception"));
    }

    @Test
    public void aListenerOnAPortInUseStops() throws Exception {
        SpotlightLauncherSocketListener second = new SpotlightLauncherSocketListener(webserverXml.getPath());
        second.start();
        // The second listener cannot bind the port the first one holds, so its thread should end
        // well within five seconds.
        second.join(5000);
        assertFalse(second.isAlive());
        // The first listener still answers after the second one has failed.
        assertEquals("success", send("GetLauncherVersion", null).getAttributeValue("status"));
    }

    @Test
    public void aBodyThatArrivesInTwoPartsIsReadWhole() throws Exception {
        // The body is ASCII, so its byte length is the Content-Length that is sent.
        byte[] body = "<launcher-command name=\"GetLauncherVersion\"><arguments/></launcher-command>".getBytes("US-ASCII");
        Socket s = new Socket("127.0.0.1", new URL(url).getPort());
        s.setSoTimeout(10000);
        try {
            OutputStream out = s.getOutputStream();
            out.write(("POST / HTTP/1.1\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("US-ASCII"));
            // The first 20 bytes go out, then a pause, so the server sees the body arrive in two
            // reads.
            out.write(body, 0, 20);
            out.flush();
            Thread.sleep(500);
            out.write(body, 20, body.length - 20);
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
            assertEquals("HTTP/1.1 200 OK", in.readLine());
        } finally {
            s.close();
        }
    }
}
