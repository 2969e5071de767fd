/*
 * Each test builds a fake installation in a temporary folder and wraps it in an AppServer; its
 * config/webserver.xml names a port found free by binding and then closing a socket. When a
 * SpotlightLauncherSocketListener is started on that file with a GlobalSpotlightLauncher that
 * returns a fixed profile list, the proxy must see the launcher as running and read back its
 * version and profiles. When no listener runs, the proxy must see the launcher as stopped, and
 * startSpotlight must run the installed program with the profile as its only argument, which a
 * shell script records in a file.
 */
package com.raldaro.spotlight.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldaro.spotlight.ui.GlobalSpotlightLauncher;
import com.raldaro.spotlight.ui.SpotlightLauncherSocketListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * LauncherProxyImpl driving an installation: through the HTTP commands of its launcher when one runs
 * (a SpotlightLauncherSocketListener handing them to a GlobalSpotlightLauncher, as the launcher does),
 * by starting the installed launcher program when none runs.
 */
public class LauncherProxyImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each method, so each test gets its own proxy.
     */
    private LauncherProxy proxy = new LauncherProxyImpl();

    /**
     * An installation in the temp folder whose launcher port, in its config/webserver.xml, is free.
     */
    private AppServer install(String program) throws Exception {
        // Port 0 lets the system choose a free port; the socket is closed so that the listener can
        // bind that port later.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        FileWriter out = new FileWriter(new File(tmp.newFolder("config"), "webserver.xml"));
        out.write("<webserver><listener port=\"" + port + "\" backlog=\"5\"/><content docroot=\"" + tmp.getRoot()
                + "\"/><accept><ip-address>127.0.0.1</ip-address><hostname>localhost</hostname></accept></webserver>");
        out.close();
        // The last argument is the same port that the webserver.xml holds.
        return new AppServer("Spotlight on WebLogic Server", "1.0.0", tmp.getRoot().getPath(), program, port);
    }

    @Test
    public void aRunningLauncherAnswersTheProxy() throws Exception {
        AppServer as = install("no-program");
        SpotlightLauncherSocketListener listener = new SpotlightLauncherSocketListener(
                as.getInstalledDir() + File.separator + "config" + File.separator + "webserver.xml");
        listener.setWebServerListener(new GlobalSpotlightLauncher() {
            // Returns a fixed list that the proxy must hand back unchanged, including the space in
            // "test domain".
            protected List listProfiles() {
                return Arrays.asList(new String[] {"prod", "test domain"});
            }
        });
        listener.start();

        assertTrue(proxy.isSpotlightLauncherRunning(as));
        assertEquals(GlobalSpotlightLauncher.VERSION, proxy.getLauncherVersion(as));
        assertEquals(Arrays.asList(new String[] {"prod", "test domain"}), proxy.listProfiles(as));
    }

    @Test
    public void aStoppedLauncherIsStartedWithTheProfile() throws Exception {
        File args = new File(tmp.getRoot(), "args");
        File program = new File(tmp.newFolder("Spotlight on WebLogic"), "launcher");
        FileWriter out = new FileWriter(program);
        // The script writes the argument count and first argument under a temporary name and then
        // renames the file, so args appears only once it is complete; "1:my profile" shows the
        // space did not split the argument.
        out.write("#!/bin/sh\necho \"$#:$1\" > '" + args + ".tmp' && mv '" + args + ".tmp' '" + args + "'\n");
        out.close();
        program.setExecutable(true);
        AppServer as = install(program.getPath());

        assertFalse(proxy.isSpotlightLauncherRunning(as));
        proxy.startSpotlight(as, "my profile");
        // Polls up to 100 times at 50 ms, about 5 seconds, for the started program to write its
        // file.
        for (int i = 0; i < 100 && !args.exists(); i++) {
            Thread.sleep(50);
        }
        BufferedReader in = new BufferedReader(new FileReader(args));
        assertEquals("1:my profile", in.readLine());
        in.close();
    }
}
