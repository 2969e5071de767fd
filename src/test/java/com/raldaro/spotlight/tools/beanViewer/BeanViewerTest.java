/*
 * Starts an RMI registry and a JMX connector server over the platform MBean server on a free port,
 * then runs BeanViewer against it and expects a HeadlessException once it reaches its window. A
 * second test checks that CommandLineArgParser reads options whatever their case, keeps defaults
 * and returns the port as an integer.
 */
package com.raldaro.spotlight.tools.beanViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.Assume;
import org.junit.Test;

/**
 * BeanViewer against a JMX RMI connector of this JVM: it connects and reads every MBean, and stops
 * only where the window would open, as tests run headless.
 */
public class BeanViewerTest {

    @Test
    public void readsTheMBeansOfTheAgentAtHostAndPort() throws Exception {
        // The test depends on the window failing to open, so it is skipped when a display exists.
        Assume.assumeTrue(GraphicsEnvironment.isHeadless());
        // Binding port 0 asks the system for a free port, which is released at once so the
        // registry can bind it.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        Registry registry = LocateRegistry.createRegistry(port);
        JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(
            new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi"), null,
            ManagementFactory.getPlatformMBeanServer());
        server.start();
        try {
            BeanViewer.main(new String[] {"-Host", "localhost", "-Port", String.valueOf(port)});
            fail("the window needs a display");
        }
        catch (HeadlessException e) {
            // connected and built a table per MBean
        }
        finally {
            server.stop();
            // The forced unexport releases the registry so its port is freed.
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }

    @Test
    public void optionsAreReadWhateverTheirCase() {
        CommandLineArgParser parser = new CommandLineArgParser();
        parser.setDefault("host", "localhost");
        parser.parseCommandLineArgs(new String[] {"-PORT", "7010", "-username", "weblogic", "-Password", "pw"});
        assertEquals("localhost", parser.getValue("host"));
        // The port value comes back as an Integer, not as the string that was given.
        assertEquals(new Integer(7010), parser.getValue("port"));
        assertEquals("weblogic", parser.getValue("username"));
        assertEquals("pw", parser.getValue("password"));
    }
}
