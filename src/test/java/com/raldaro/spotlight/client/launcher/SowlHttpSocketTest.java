/*
 * Tests SowlHttpSocket, the monitor's HTTP command socket. The tests check that it takes the first
 * free port of a sequence, and that LauncherHttpSocket finds it. statusLine drives raw requests at
 * a fresh socket, optionally in two writes, and reads back the status line. This shows that a body
 * split across packets is still answered and that a page request carrying a Referer is served.
 */
package com.raldaro.spotlight.client.launcher;

import static org.junit.Assert.assertEquals;

import com.raldaro.spotlight.launcher.socket.LauncherHttpSocket;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The monitor's command socket as the launcher reaches it: LauncherHttpSocket asks it
 * "Sowl-Socket?" over HTTP and keeps a connection to the port that answers.
 */
public class SowlHttpSocketTest {

    @Test
    public void theLauncherSocketFindsTheMonitorSocket() throws Exception {
        // Binding port 0 and closing the socket picks a port that is very likely still free when
        // SowlHttpSocket binds it.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        // Start at port, with a step of 1 and one try.
        SowlHttpSocket sowl = new SowlHttpSocket(port, 1, 1);
        // LauncherHttpSocket reports the port that answered its Sowl-Socket? command, which must
        // be the socket's own.
        assertEquals(port, new LauncherHttpSocket(sowl.getPort()).getPort());
    }

    @Test
    public void aPortInUseIsPassedOver() throws Exception {
        ServerSocket busy = new ServerSocket(0);
        ServerSocket probe = new ServerSocket(0);
        int free = probe.getLocalPort();
        probe.close();
        try {
            // Starting at the busy port with a step of free minus busy and two tries, the second
            // port tried is free. For busy 50000 and free 50007, the step is 7, so 50000 fails and
            // 50007 is taken.
            SowlHttpSocket sowl = new SowlHttpSocket(busy.getLocalPort(), free - busy.getLocalPort(), 2);
            assertEquals(free, sowl.getPort());
        }
        finally {
            busy.close();
        }
    }

    /** Sends the request to a new socket, the part after split after a pause, and returns the status line. */
    private static String statusLine(String request, int split) throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        SowlHttpSocket sowl = new SowlHttpSocket(port, 1, 1);
        Socket s = new Socket("localhost", sowl.getPort());
        // The read timeout turns a socket that never answers into a failed test rather than a
        // hang.
        s.setSoTimeout(10000);
        try {
            OutputStream out = s.getOutputStream();
            out.write(request.substring(0, split).getBytes("US-ASCII"));
            out.flush();
            // The pause makes the second write arrive separately, so the server must wait for the
            // rest rather than handle the first part alone.
            Thread.sleep(500);
            out.write(request.substring(split).getBytes("US-ASCII"));
            out.flush();
            return new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII")).readLine();
        }
        finally {
            s.close();
        }
    }

    @Test
    public void aCommandWhoseBodyArrivesInTwoPartsIsAnswered() throws Exception {
        String body = "<launcher-command name=\"Sowl-Socket?\"><arguments/></launcher-command>";
        String head = "POST / HTTP/1.1\r\nContent-Length: " + body.length() + "\r\n\r\n";
        // The first write carries the headers and the first 20 characters of the body. The server
        // has to keep reading until Content-Length is reached before it answers.
        assertEquals("HTTP/1.1 200 OK", statusLine(head + body, head.length() + 20));
    }

    @Test
    public void aPageRequestedFromAPageWithAFileNameIsServed() throws Exception {
        // The Referer names a page file, index.html, not just the host root.
        String request = "GET /spotlight-commands.html HTTP/1.1\r\nReferer: http://localhost/index.html\r\n\r\n";
        assertEquals("HTTP/1.1 200 OK", statusLine(request, request.length()));
    }
}
