package com.raldaro.spotlight.client.launcher;

import static org.junit.Assert.assertEquals;

import com.raldaro.spotlight.launcher.socket.LauncherHttpSocket;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * The monitor's command socket as the launcher reaches it: LauncherHttpSocket asks it
 * "Sowl-Socket?" over HTTP and keeps a connection to the port that answers.
 */
public class SowlHttpSocketTest {

    @Test
    public void theLauncherSocketFindsTheMonitorSocket() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        SowlHttpSocket sowl = new SowlHttpSocket(port, 1, 1);
        assertEquals(port, new LauncherHttpSocket(sowl.getPort()).getPort());
    }

    @Test
    public void aPortInUseIsPassedOver() throws Exception {
        ServerSocket busy = new ServerSocket(0);
        ServerSocket probe = new ServerSocket(0);
        int free = probe.getLocalPort();
        probe.close();
        try {
            SowlHttpSocket sowl = new SowlHttpSocket(busy.getLocalPort(), free - busy.getLocalPort(), 2);
            assertEquals(free, sowl.getPort());
        }
        finally {
            busy.close();
        }
    }
}
