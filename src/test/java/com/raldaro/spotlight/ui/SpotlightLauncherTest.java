/*
 * Writes a connection.profiles with Test as the default and an encrypted password for Prod, then
 * runs Child in a separate headless JVM with that root, passing the profile name in lower case.
 * Child prints the monitor's command line instead of starting the monitor. The test reads that
 * output to end of stream, waits for the exit status, and checks the profile, appserver and root
 * properties, that the profile's jar leads the classpath, and that the main class comes right
 * before the '--'. It then checks the saved files: Prod has become the default, its password still
 * decrypts, and recent.profile records the appserver.
 */
package com.raldaro.spotlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldaro.spotlight.ui.weblogic.SpotlightOnWebLogicLauncher;
import com.raldaro.spotlight.util.crypto.CryptoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The WebLogic launcher started with a profile name, in a JVM of its own whose install root holds
 * the connection profiles: the profile becomes the default and the monitor's command line carries
 * it.
 */
public class SpotlightLauncherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs in the spawned JVM: starts the profile as the launcher does for a profile argument, but
     * prints the monitor's command line (ended by "--") and runs "java -version" in its place;
     * exits with the child's status once the launcher hears of its end.
     */
    public static class Child extends SpotlightOnWebLogicLauncher {

        /**
         * Prints each command element on its own line so the parent can rebuild the list, then
         * starts java -version, a real process that ends quickly, in place of the monitor.
         */
        protected Process invokeMainInProcess(String className, String[] args, String[] vmArgs) throws IOException {
            String[] command = getCommandLine(className, args, vmArgs);
            for (int i = 0; i < command.length; i++) {
                System.out.println(command[i]);
            }
            System.out.println("--");
            return Runtime.getRuntime().exec(new String[] {getJavaCommand(), "-version"});
        }

        /**
         * Called when the started process ends, and exiting with its status ends the JVM, which
         * closes the output the parent reads.
         */
        public void spotlightExited(SpotlightRuntimeManager srm, int retval) {
            System.exit(retval);
        }

        public static void main(String[] args) {
            Child launcher = new Child();
            // The test passes 'prod' and expects Prod, so the profile name is matched whatever its
            // case; exit status 1 means the profile was not accepted.
            if (!launcher.setDefaultProfile(args[0])) {
                System.exit(1);
            }
            ((GlobalSpotlightLauncher) launcher).launchSpotlight();
        }
    }

    private static Properties load(File file) throws Exception {
        Properties props = new Properties();
        FileInputStream in = new FileInputStream(file);
        props.load(in);
        in.close();
        return props;
    }

    @Test
    public void aProfileStartsTheMonitorWithItsJar() throws Exception {
        File root = tmp.getRoot();
        File jar = tmp.newFile("weblogic.jar");
        File profiles = new File(root, "data/wl/connection.profiles");
        profiles.getParentFile().mkdirs();
        Properties props = new Properties();
        props.setProperty("profilesList", "Test,Prod");
        props.setProperty("defaultProfile", "Test");
        props.setProperty("Prod.host", "prodhost");
        props.setProperty("Prod.jar", jar.getPath());
        props.setProperty("Prod.password", CryptoUtils.encrypt("secret"));
        FileOutputStream out = new FileOutputStream(profiles);
        props.store(out, null);
        out.close();

        Process child = Runtime.getRuntime().exec(new String[] {
            System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
            "-Dquest.spotlight.root=" + root, "-cp", System.getProperty("java.class.path"), Child.class.getName(), "prod"});
        // Closing the child's input means it cannot wait on standard input.
        child.getOutputStream().close();
        BufferedReader in = new BufferedReader(new InputStreamReader(child.getInputStream()));
        List command = new ArrayList();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            command.add(line);
        }
        // The output is read to end of stream before waitFor, so the child cannot block on a full
        // output pipe.
        assertEquals(command.toString(), 0, child.waitFor());

        assertTrue(command.toString(), command.contains("-Dquest.spotlight.profileName=Prod"));
        assertTrue(command.toString(), command.contains("-Dcom.raldaro.spotlight.appserver=weblogic"));
        assertTrue(command.toString(), command.contains("-Dquest.spotlight.root=" + root));
        String classPath = (String) command.get(command.indexOf("-classpath") + 1);
        // The jar path is compared in canonical form, and it must be the first classpath entry.
        assertTrue(classPath, classPath.startsWith(jar.getCanonicalPath() + File.pathSeparator));
        // The main class is the last element before the '--' marker that Child prints.
        assertEquals("com.raldaro.spotlight.client.Spotlight", command.get(command.indexOf("--") - 1));

        Properties saved = load(profiles);
        assertEquals("Prod", saved.getProperty("defaultProfile"));
        assertEquals("secret", CryptoUtils.decrypt(saved.getProperty("Prod.password")));
        assertEquals("weblogic", load(new File(root, "data/recent.profile")).getProperty("appserver"));
    }
}
