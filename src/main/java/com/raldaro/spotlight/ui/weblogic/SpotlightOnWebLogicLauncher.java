package com.raldaro.spotlight.ui.weblogic;

import com.raldaro.spotlight.ui.GlobalSpotlightLauncher;
import com.raldaro.spotlight.ui.SpotlightLauncher;
import com.raldaro.spotlight.util.file.FileUtils;
import com.raldaro.spotlight.util.logging.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Launcher tailored to the specific WebLogic app server.
 *
 */
public class SpotlightOnWebLogicLauncher extends GlobalSpotlightLauncher {

    private static final String CONNECTION_PROFILES = WL_CONNECTION_PROFILES;
    private static final String DEFAULT_PROFILE = "defaultProfile";
    private static final String DEFAULT_JVM_ARGS = "-Xms64M -Xmx512M";
    private static final String JVM_ARGS = "jvmArgs";
    private static final String PROFILE_JAR = ".jar";
    private static final String PROFILE_USE_PROXY = ".useProxy";
    private static final String PROFILE_PROXY_HOST = ".proxyHost";
    private static final String PROFILE_PROXY_PORT = ".proxyPort";

    /**
     * Cached by the log initializer below; stays null until that initializer first runs.
     */
    static Class launcherClass;

    /**
     * Log for this class.
     */
    private static Logger log  = Logger.getLogger((launcherClass == null ? (launcherClass = loadClass("com.raldaro.spotlight.ui.weblogic.SpotlightOnWebLogicLauncher")): launcherClass).getName());


    public SpotlightOnWebLogicLauncher() {
        super();

        // Set as a JVM-wide system property, so code that reads it later sees the WebLogic server
        // type.
        System.setProperty("com.raldaro.spotlight.appserver", "weblogic");
    }

    /**
     * Sets the JVM arguments and classpath based on the default profile specified in the
     * connection profiles file.
     *
     * @return true if the profile was read correctly, or
     * false if there was some type of error.
     */
    protected boolean setJVMArgsAndClassPath() {

        // Clears any earlier prepended classpath entries so a repeated call does not pile them up.
        clearPrepend();

        Properties profiles = new Properties();

        // Read the default profile
        try {
            // Both load failures return false, so the caller can tell an unusable profile from a
            // good one.
            FileUtils.loadProperties(profiles, CONNECTION_PROFILES);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            log.warning("" + fnfe.getMessage());
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            log.warning("" + e.getMessage());
            return false;
        }

        // If defaultProfile is missing, the key lookups below use the text "null" as the prefix,
        // and jar, useProxy and the proxy values come back null.
        String defaultProfile = (String) profiles.get(DEFAULT_PROFILE);
        String jar = (String)profiles.get(defaultProfile  + PROFILE_JAR);
        String useProxy =	(String)profiles.get(defaultProfile  + PROFILE_USE_PROXY );
        String proxyHost =	(String)profiles.get(defaultProfile  + PROFILE_PROXY_HOST );
        String proxyPort =	(String)profiles.get(defaultProfile  + PROFILE_PROXY_PORT );

        // jvmArgs comes from a top-level key, shared by every profile, not one named after the
        // default profile.
        jvmArgs = (String)profiles.get(JVM_ARGS);

        if (jvmArgs == null) {
            jvmArgs = DEFAULT_JVM_ARGS;
        }

        // Add proxy host/port to JVM arguments
        if(useProxy != null && useProxy.equals("true")) {
            // proxyHost and proxyPort are not checked, so a missing value turns into the text
            // "null" in the argument.
            jvmArgs += " -Dhttp.proxyHost=" + proxyHost +
                    " -Dhttp.proxyPort=" + proxyPort ;
        }

        // Spotlight logs are written to a file named after the connection profile: defaultProfile_spotlight
        jvmArgs += " -Dquest.spotlight.log.basefilename=\"" + defaultProfile + "_spotlight\"";

        ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.weblogic.resources.LocaleBundle");

        System.out.println(bundle.getString("JVM Args: ") + jvmArgs);
        if(log.isInfoEnabled())
            log.info(bundle.getString("Spotlight JVM Args: ")+jvmArgs);

        try {
            // Adding the profile's jar here is the last step; true is returned only once it has
            // been added.
            prependToClassPath(jar, false);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            log.warning("" + e.getMessage());
            return false;
        }

    }


    /**
     * Returns the name for this App Server Launcher
     *
     * @return String
     */
    protected String getAppServerName() {
        // Loaded again on each call and not cached.
        ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.weblogic.resources.LocaleBundle");
        return bundle.getString("WebLogic Server");
    }

    /**
     * Starts the application
     * @param args String[]
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {


        // Called before the launcher is built, so the look and feel is set before any window is
        // created.
        SpotlightLauncher.initLookAndFeel();

        // Create a new launcher and start it.
        SpotlightOnWebLogicLauncher launcher = new SpotlightOnWebLogicLauncher();
        launcher.startSpotlight(args);

    }

    /**
     * Return the <code>Class</code> object associated with the given class name.
     *
     * @param className The name of class to retrieve, as passed to {@link Class#forName(String)}.
     * @return The retrieved class, as returned by {@link Class#forName(String)}.
     * @throws NoClassDefFoundError If {@link ClassNotFoundException} occurs.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as an Error; when called from the static log
            // initializer, class loading fails.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
