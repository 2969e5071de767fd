/*
 * Prepares and starts a separate JVM for the application against one of three app-server back
 * ends, picked by the com.raldaro.spotlight.appserver system property. For the chosen back end it
 * reads a connection-profiles properties file and takes the profile named by its defaultProfile
 * key. From that profile it builds the jvmArgs string (heap settings, optional HTTP proxy, log
 * file settings) and the classpath through the inherited prepend/append helpers. The "websphere4"
 * and "websphere5" back ends accept a server jar instead of a home directory: the jar is unpacked
 * once under data/ws4 or data/ws5, and the profiles file is rewritten to point at the unpacked
 * folder. For "websphere4" the java command and the command line are also overridden so the child
 * runs the server's bootstrap.jar, while startDirect runs a main class inside this JVM instead.
 */
package com.raldaro.spotlight.ui.unified;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.ui.GlobalSpotlightLauncher;
import com.raldaro.spotlight.ui.LoginProfilesDialog;
import com.raldaro.spotlight.ui.SpotlightLauncher;
import com.raldaro.spotlight.ui.UnZipDialog;
import com.raldaro.spotlight.util.file.FileUtils;
import com.raldaro.spotlight.util.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class should be the main launch class for spotlight.  
 * It sets up the JVM arguments and classpath for the configured
 * application server and applies the proxy configuration
 * of the default connection profile.
 */
public class SpotlightUnifiedLauncher extends GlobalSpotlightLauncher {

	/**
	 * Key in the profiles file whose value names the active profile; each PROFILE_ suffix below is
	 * appended to that name, so profile "dev" keeps its server home under "dev.was_home".
	 */
	private static final String DEFAULT_PROFILE = "defaultProfile";

	/**
	 * Heap settings used whenever the profiles file has no jvmArgs entry.
	 */
	private static final String DEFAULT_JVM_ARGS = "-Xms64M -Xmx512M";

	/**
	 * Global, not per-profile, key whose value, when present, replaces DEFAULT_JVM_ARGS as the
	 * start of jvmArgs.
	 */
	private static final String JVM_ARGS = "jvmArgs";

	private static final String PROFILE_WAS_HOME = ".was_home";

	private static final String PROFILE_WAS_JAR = ".was_jar";

	private static final String PROFILE_SAS_CONFIG = ".sas_config";

	private static final String PROFILE_JAR = ".jar";

	private static final String PROFILE_USE_PROXY = ".useProxy";

	private static final String PROFILE_PROXY_HOST = ".proxyHost";

	private static final String PROFILE_PROXY_PORT = ".proxyPort";

	private static final String PROFILE_SECURITY_ENABLED = ".securityEnabled";

	private static final String PROFILE_TRUST_STORE = ".trustStore";

	private static final String PROFILE_KEY_STORE = ".keyStore";

	/**
	 * Global key naming the JRE folder; the "websphere4" path uses it for -Djava.home, for two
	 * ws.ext.dirs entries and for the java executable.
	 */
	private static final String JRE_FOLDER = "jreFolder";

	private static Logger log = Logger.getLogger(SpotlightUnifiedLauncher.class.getName());

	/**
	 * The keys passed to getString are the English message text itself, so a bundle without a
	 * given key makes getString throw MissingResourceException at that call.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.unified.resources.LocaleBundle");

	/**
	 * Standard constructor
	 */
	public SpotlightUnifiedLauncher() {
		// Sets the inherited appserverName field; the label from getAppServerName comes from the
		// system property, not from this field.
		appserverName = "websphere";
	}

	protected String getAppServerName() {

		// Throws NullPointerException when the "com.raldaro.spotlight.appserver" system property is
		// not set; any value other than the three listed maps to "Unknown".
		String appserver = System.getProperty("com.raldaro.spotlight.appserver");
		if (appserver.equals("weblogic")) {
			return "WebLogic Server";
		}

		if (appserver.equals("websphere4")) {
			return "WebSphere 4";
		}

		if (appserver.equals("websphere5")) {
			return "WebSphere 5";
		}

		return "Unknown";
	}

	// specific to the middle tier
	protected boolean setJVMArgsAndClassPath() {

		// Dispatches on the same system property as getAppServerName; an unrecognised value
		// returns false without touching jvmArgs or the classpath.
		String appserver = System.getProperty("com.raldaro.spotlight.appserver");
		if (appserver.equals("weblogic")) {
			return setWLJVMArgsAndClassPath();
		}

		if (appserver.equals("websphere4")) {
			return setWS4JVMArgsAndClassPath();
		}

		if (appserver.equals("websphere5")) {
			return setWS5JVMArgsAndClassPath();
		}

		return false;
	}

	protected boolean setWLJVMArgsAndClassPath() {
		// Resets the prepend list before rebuilding it, so running this again does not stack
		// entries from an earlier run on top of the new ones.
		clearPrepend();
		Properties profiles = new Properties();
		try {
			FileUtils.loadProperties(profiles, SpotlightLauncher.WL_CONNECTION_PROFILES);
		} catch (IOException ioe) {
			// A failed load is only printed and logged; the method goes on with whatever the
			// Properties object holds, so the lookups below may yield null and build keys such as
			// "null.jar".
			publishException(ioe);
		}
		String defaultProfile = (String) profiles.get(DEFAULT_PROFILE);
		String jar = (String) profiles.get(defaultProfile + PROFILE_JAR);
		String useProxy = (String) profiles.get(defaultProfile + PROFILE_USE_PROXY);
		String proxyHost = (String) profiles.get(defaultProfile + PROFILE_PROXY_HOST);
		String proxyPort = (String) profiles.get(defaultProfile + PROFILE_PROXY_PORT);
		// Example: with no jvmArgs key and profile "dev" having useProxy "true", proxyHost "gw"
		// and proxyPort "8080", this gives "-Xms64M -Xmx512M -Dhttp.proxyHost=gw
		// -Dhttp.proxyPort=8080 -Dquest.spotlight.log.basefilename="dev_spotlight"", and
		// configureLogFiles then adds the two rotation switches.
		jvmArgs = (String) profiles.get(JVM_ARGS);
		if (jvmArgs == null) {
			jvmArgs = DEFAULT_JVM_ARGS;
		}
		// Only the exact lowercase string "true" turns the proxy switches on; "TRUE" or a missing
		// key leaves them out.
		if (useProxy != null && useProxy.equals("true")) {
			jvmArgs = jvmArgs + " -Dhttp.proxyHost=" + proxyHost + " -Dhttp.proxyPort=" + proxyPort;
		}
		// The log base name carries the profile name, so each profile writes its own log files.
		jvmArgs = jvmArgs + " -Dquest.spotlight.log.basefilename=\"" + defaultProfile + "_spotlight\"";

		configureLogFiles();

		// Spotlight wants to know in which directory it needs to find config.xml
		System.setProperty("quest.spotlight.defaultConfigFile", "wl/config/config.xml");

		// ------------------------------------------------------------------------------------------------
		// Let's worry about the classpath now
		// ------------------------------------------------------------------------------------------------
		if (log.isInfoEnabled()) {
			log.info(bundle.getString("Spotlight JVM Args: ") + jvmArgs);
		}

		try {
			// The profile's jar is added first; the config folders and the ext folder are added
			// only when they exist as directories, so a missing folder is skipped quietly, while a
			// FileNotFoundException from prependToClassPath ends the method with false.
			prependToClassPath(jar, false);

			File configDir = new File(GuiUtils.ROOT_PATH + "wl" + File.separator + "config");
			if (configDir.isDirectory()) {
				prependToClassPath(configDir.getAbsolutePath(), false);
			}

			//----- The "config" folder is used both by WL and WS installations so
			//      make sure we include that as well
			configDir = new File(GuiUtils.ROOT_PATH + "config");
			if (configDir.isDirectory()) {
				prependToClassPath(configDir.getAbsolutePath(), false);
			}

			// also add the ext folder
			File libExtDir = new File(GuiUtils.ROOT_PATH + "common" + File.separator + "lib" + File.separator + "ext");

			if (libExtDir.isDirectory()) {
				prependToClassPath(libExtDir.getAbsolutePath(), true);
			}

			return true;
		} catch (FileNotFoundException e) {
			publishException(e);

			return false;
		}
	}

	/**
	 * Appends two log rotation switches to jvmArgs, so it must run after jvmArgs has been set;
	 * values come from this JVM's system properties and fall back to "3" backups and "5MB" per
	 * file, giving for example -Dquest.spotlight.log.backupindex="3"
	 * -Dquest.spotlight.log.maxsize="5MB".
	 */
	private void configureLogFiles() {
		// Optional log file config, if not specified explicitly use the defaults
		jvmArgs = jvmArgs + " -Dquest.spotlight.log.backupindex=\"" + System.getProperty("quest.spotlight.log.backupindex", "3") + "\"";
		jvmArgs = jvmArgs + " -Dquest.spotlight.log.maxsize=\"" + System.getProperty("quest.spotlight.log.maxsize", "5MB") + "\"";
	}

	/**
	 * Returns true on every path; when neither a home nor a jar is configured it only prints and
	 * logs a warning and leaves the server switches out of jvmArgs.
	 */
	protected boolean setWS4JVMArgsAndClassPath() {
		clearPrepend();
		// Set before the profiles are loaded, so it is in place even if the load fails.
		System.setProperty("quest.spotlight.defaultConfigFile", "ws4/config/config.xml");
		Properties profiles = new Properties();
		try {
			FileUtils.loadProperties(profiles, SpotlightLauncher.WS4_CONNECTION_PROFILES);
		} catch (IOException ioe) {
			publishException(ioe);
		}
		String defaultProfile = (String) profiles.get(DEFAULT_PROFILE);
		// Read here and used later as the file in the com.ibm.CORBA.ConfigURL switch.
		String sasFile = (String) profiles.get(defaultProfile + PROFILE_SAS_CONFIG);
		// ------------------------------------------------------------------------------------------------
		// Sort out JVM Args
		// ------------------------------------------------------------------------------------------------
		jvmArgs = (String) profiles.get(JVM_ARGS);
		if (jvmArgs == null) {
			jvmArgs = DEFAULT_JVM_ARGS;
		}

		jvmArgs = jvmArgs + " -Dquest.spotlight.log.basefilename=\"" + defaultProfile + "_was4_spotlight\"";

		configureLogFiles();

		String websphereHome = (String) profiles.get(defaultProfile + PROFILE_WAS_HOME);

		// With no home directory configured, a non-empty .was_jar entry is used instead: the jar
		// is unpacked under the data folder and that folder becomes the home.
		if ((websphereHome == null) || (websphereHome.length() == 0)) {
			String websphereJar = (String) profiles.get(defaultProfile + PROFILE_WAS_JAR);
			if ((websphereJar != null) && (websphereJar.length() != 0)) {
				System.out.println(bundle.getString("WebSphere Jar File: ") + websphereJar);
				if (log.isFineEnabled()) log.fine(bundle.getString("WebSphere Jar File: ") + websphereJar);

				// Keeps only the file name: "C:\srv\server.jar" with a backslash separator gives
				// "server.jar"; a value with no separator gives lastIndexOf -1, so the whole
				// string is kept.
				String jarFilename = websphereJar.substring(websphereJar.lastIndexOf(File.separatorChar) + 1);
				System.out.println(bundle.getString("WebSphere Jar Filename: ") + jarFilename);
				if (log.isFineEnabled()) log.fine(bundle.getString("WebSphere Jar Filename: ") + jarFilename);

				// Example: profile "dev" and jar name "server.jar" give ROOT_PATH + "data" + sep +
				// "ws4" + sep + "dev.server.jar", so each profile and jar pair gets its own
				// folder.
				String destinationFolder = GuiUtils.ROOT_PATH + "data" + File.separator + "ws4" + File.separator + defaultProfile + "." + jarFilename;
				System.out.println(bundle.getString("Destination Folder: ") + destinationFolder);
				if (log.isFineEnabled()) log.fine(bundle.getString("Destination Folder: ") + destinationFolder);

				File websphereJarExpanded = new File(destinationFolder);

				boolean expandJAR = false;
				// An existing folder is reused unless the user answers Yes, in which case it is
				// deleted first so the unpack starts from an empty folder.
				if (websphereJarExpanded.exists()) {
					int retval = JOptionPane.showConfirmDialog(owner, bundle.getString("You already have an expanded version of your WebSphere 4 Jar file at the following location:\n") + websphereJarExpanded.getAbsolutePath() + bundle.getString("\nDo you want to overwrite this with the Jar you specified?"), bundle.getString("Overwrite WebSphere 4 Jar File?"), JOptionPane.YES_NO_OPTION);
					if (retval == JOptionPane.YES_OPTION) {
						FileUtils.removeDirectory(websphereJarExpanded);
						expandJAR = true;
					}
				}

				// Unpacks when there was no folder or the user agreed to replace it; a No answer
				// keeps the old contents.
				if (!websphereJarExpanded.exists() || expandJAR) {
					UnZipDialog dlg = new UnZipDialog(owner, bundle.getString("Extract WebSphere.jar"), bundle.getString("Extracting WebSphere.jar File..."), websphereJar, destinationFolder);
					dlg.showDialog();
				}
				// The profile is rewritten to point at the unpacked folder and its jar entry is
				// blanked, so the next launch takes the home branch and does not unpack the jar
				// again.
				websphereHome = destinationFolder;
				profiles.put(defaultProfile + PROFILE_WAS_HOME, websphereHome);
				profiles.put(defaultProfile + PROFILE_WAS_JAR, "");
				try {
					// A failed save is only printed and logged; the in-memory home is still used
					// for this launch.
					FileUtils.storeProperties(profiles, SpotlightLauncher.WS4_CONNECTION_PROFILES, "This file is auto-generated by Spotlight");
				} catch (FileNotFoundException e) {
					publishException(e);
				} catch (IOException ie) {
					publishException(ie);
				}
			} else {
				System.out.println(bundle.getString("You must specify either a WebSphere Home directory or a WebSphere.jar file in order to launch Spotlight on WebSphere"));
				log.warning(bundle.getString("You must specify either a WebSphere Home directory or a WebSphere.jar file in order to launch Spotlight on WebSphere"));
			}
		}

		// The server switches are added only when a home is known, either configured or just
		// unpacked.
		if ((websphereHome != null) && (websphereHome.length() > 0)) {
			StringBuffer sb = new StringBuffer(jvmArgs);

			// Now set JRE home
			String javaHome = profiles.getProperty(JRE_FOLDER);
			// The JRE folder from the profiles file becomes java.home of the child JVM and also
			// supplies two of the ws.ext.dirs entries below.
			sb.append(" -Djava.home=\"" + javaHome + "\"");

			String currentPath = GuiUtils.ROOT_PATH;
			System.out.println(bundle.getString("Current Path: ") + currentPath);
			if (log.isFineEnabled()) log.fine(bundle.getString("Current Path: ") + currentPath);

			// Now set the CORBA config and server root
			sb.append(" -Dcom.ibm.CORBA.ConfigURL=\"file:/" + sasFile + "\"");
			sb.append(" -Dserver.root=\"" + websphereHome + "\"");

			//------------------------------------------------------------------------------------------------
			// Let's worry about the classpath now
			//------------------------------------------------------------------------------------------------
			StringBuffer externalDirs = new StringBuffer();
			// Each entry carries its own trailing ";" as separator; only the last one, the classes
			// folder, has none.
			externalDirs.append(currentPath + "common" + File.separator + "lib" + File.separator + "ext;");
			externalDirs.append(currentPath + "common" + File.separator + "lib" + File.separator + "sows;");
			externalDirs.append(currentPath + "ws4" + File.separator + "config;");
			externalDirs.append(currentPath + "config;");

			//------------------------------------------------------------------------------------------------
			// What about WebSphere specifics?
			//------------------------------------------------------------------------------------------------
			externalDirs.append(websphereHome + File.separator + "lib;");

			//------------------------------------------------------------------------------------------------
			// What about Java specifics?
			//------------------------------------------------------------------------------------------------
			externalDirs.append(javaHome + File.separator + "lib;");
			externalDirs.append(javaHome + File.separator + "lib" + File.separator + "ext;");

			// add the classes folder next to the root directory to ws.ext.dirs
			String rootDir = System.getProperty("quest.spotlight.root");
			// Takes the folder above the quest.spotlight.root path: "/opt/app/bin" gives
			// "/opt/app/" and so "/opt/app/classes"; a root with no separator gives "" and just
			// "classes".
			String parentPath = rootDir.substring(0, rootDir.lastIndexOf(File.separatorChar) + 1);
			externalDirs.append(parentPath + "classes");

			// The whole list is quoted as one switch value so paths containing spaces stay in one
			// argument.
			sb.append(" -Dws.ext.dirs=\"" + externalDirs.toString() + "\"");

			jvmArgs = sb.toString();

			System.out.println("\n\n**********");
			System.out.println("Classpath = " + externalDirs.toString());
			System.out.println("**********\n\n");
		} else {
			System.out.println(bundle.getString("Unspecified WebSphere Home"));
			log.warning(bundle.getString("Unspecified WebSphere Home"));
		}

		System.out.println(bundle.getString("JVM Args: ") + jvmArgs);
		if (log.isFineEnabled()) log.fine(bundle.getString("JVM Args: ") + jvmArgs);

		return true;
	}

	/**
	 * Builds the classpath in two parts: the two config folders are appended, and the server and
	 * JRE libraries are prepended. Returns false, after an error dialog, when neither a home nor a
	 * jar is given, or when the home, its lib folder or its java/jre/lib/ext folder is not a
	 * directory.
	 */
	protected boolean setWS5JVMArgsAndClassPath() {
		File libFile;
		clearPrepend();
		// Clears both lists, since this back end appends as well as prepends.
		clearAppend();

		String userDir = GuiUtils.ROOT_PATH;

		// Spotlight wants to know in which directory it needs to find config.xml
		System.setProperty("quest.spotlight.defaultConfigFile", "ws5/config/config.xml");

		// ------------------------------------------------------------------------------------------------
		// Add the standard locations to the appendage directories
		// ------------------------------------------------------------------------------------------------
		Properties profiles = new Properties();
		try {
			// The appends share the try with the load, so a FileNotFoundException from either
			// append skips loading the profiles and the method continues with an empty Properties
			// object.
			appendToClassPath(GuiUtils.ROOT_PATH + "ws5" + File.separator + "config", false);
			appendToClassPath(GuiUtils.ROOT_PATH + "config", false);

			FileUtils.loadProperties(profiles, SpotlightLauncher.WS5_CONNECTION_PROFILES);
		} catch (FileNotFoundException fnfe) {
			publishException(fnfe);
		} catch (IOException ioe) {
			publishException(ioe);
		}

		// ------------------------------------------------------------------------------------------------
		// Sort out JVM Args
		// ------------------------------------------------------------------------------------------------
		String defaultProfile = (String) profiles.get(DEFAULT_PROFILE);
		if (log.isInfoEnabled()) log.info(bundle.getString("Default Profile Name: ") + defaultProfile);
		String useProxy = (String) profiles.get(defaultProfile + PROFILE_USE_PROXY);
		String proxyHost = (String) profiles.get(defaultProfile + PROFILE_PROXY_HOST);
		String proxyPort = (String) profiles.get(defaultProfile + PROFILE_PROXY_PORT);
		jvmArgs = (String) profiles.get(JVM_ARGS);
		if (jvmArgs == null) {
			jvmArgs = DEFAULT_JVM_ARGS;
		}

		// Same proxy and log-name rule as the weblogic path: profile "prod" without a proxy gives
		// the jvmArgs base plus basefilename "prod_spotlight".
		if (useProxy != null && useProxy.equals("true")) {
			jvmArgs = jvmArgs + " -Dhttp.proxyHost=" + proxyHost + " -Dhttp.proxyPort=" + proxyPort;
		}
		jvmArgs = jvmArgs + " -Dquest.spotlight.log.basefilename=\"" + defaultProfile + "_spotlight\"";

		configureLogFiles();

		System.out.println(bundle.getString("JVM Args: ") + jvmArgs);
		if (log.isInfoEnabled()) log.info(bundle.getString("Spotlight JVM Args: ") + jvmArgs);

		//------------------------------------------------------------------------------------------------
		// What about WebSphere specifics?
		//------------------------------------------------------------------------------------------------
		String websphereHome = (String) profiles.get(defaultProfile + PROFILE_WAS_HOME);
		if ((websphereHome == null) || (websphereHome.length() == 0)) {
			String websphereJar = (String) profiles.get(defaultProfile + PROFILE_WAS_JAR);
			if ((websphereJar != null) && (websphereJar.length() != 0)) {
				if (log.isFineEnabled()) log.fine(bundle.getString("WebSphere Jar File: ") + websphereJar);

				String jarFilename = websphereJar.substring(websphereJar.lastIndexOf(File.separatorChar) + 1);
				if (log.isFineEnabled()) log.fine(bundle.getString("WebSphere Jar Filename: ") + jarFilename);

				String destinationFolder = GuiUtils.ROOT_PATH + "data" + File.separator + "ws5" + File.separator + defaultProfile + "." + jarFilename;
				if (log.isFineEnabled()) log.fine(bundle.getString("Destination Folder: ") + destinationFolder);

				File websphereJarExpanded = new File(destinationFolder);

				boolean expandJAR = false;
				if (websphereJarExpanded.exists()) {
					int retval = JOptionPane.showConfirmDialog(owner, bundle.getString("You already have an expanded version of your WebSphere 5 Jar file at the following location:\n") + websphereJarExpanded.getAbsolutePath() + bundle.getString("\nDo you want to overwrite this with the Jar you specified?"), bundle.getString("Overwrite WebSphere 5 Jar File?"), JOptionPane.YES_NO_OPTION);
					if (retval == JOptionPane.YES_OPTION) {
						FileUtils.removeDirectory(websphereJarExpanded);
						expandJAR = true;
					}
				}

				// Security defaults are filled in only right after an unpack, because they point
				// into the freshly unpacked etc folder.
				if (!websphereJarExpanded.exists() || expandJAR) {
					UnZipDialog dlg = new UnZipDialog(owner, bundle.getString("Extract WebSphere.jar"), bundle.getString("Extracting WebSphere.jar File..."), websphereJar, destinationFolder);
					dlg.showDialog();

					String securityEnabled = (String) profiles.get(defaultProfile + PROFILE_SECURITY_ENABLED);
					System.out.println("securityEnabled=" + securityEnabled);

					// Unlike useProxy, this flag is compared ignoring case, so "TRUE" also counts.
					if ("true".equalsIgnoreCase(securityEnabled)) {
						String trustStore = (String) profiles.get(defaultProfile + PROFILE_TRUST_STORE);
						String keyStore = (String) profiles.get(defaultProfile + PROFILE_KEY_STORE);

						// A blank trust store defaults to the client trust file under etc, but it
						// is written into the profile only when that file exists; otherwise the
						// entry stays blank.
						if ((trustStore == null) || (trustStore.length() == 0)) {
							trustStore = websphereJarExpanded + File.separator + "etc" + File.separator + "DummyClientTrustFile.jks";
							if (log.isFineEnabled()) log.fine("trustStore=" + trustStore);

							File f = new File(trustStore);
							if (f.exists()) {
								profiles.put(defaultProfile + PROFILE_TRUST_STORE, trustStore);
								if (log.isFineEnabled()) log.fine("saved truststore...");
							}
						}

						// Same rule for the key store, using the client key file.
						if ((keyStore == null) || (keyStore.length() == 0)) {
							keyStore = websphereJarExpanded + File.separator + "etc" + File.separator + "DummyClientKeyFile.jks";
							if (log.isFineEnabled()) log.fine("keyStore=" + keyStore);

							File f = new File(keyStore);
							if (f.exists()) {
								profiles.put(defaultProfile + PROFILE_KEY_STORE, keyStore);
								if (log.isFineEnabled()) log.fine("saved keystore...");
							}
						}
					}
				}
				websphereHome = destinationFolder;
				profiles.put(defaultProfile + PROFILE_WAS_HOME, websphereHome);
				profiles.put(defaultProfile + PROFILE_WAS_JAR, "");
				try {
					// This save also carries any trust and key store paths set above, so they
					// persist together with the new home.
					FileUtils.storeProperties(profiles, SpotlightLauncher.WS5_CONNECTION_PROFILES, "This file is auto-generated by Spotlight");
				} catch (FileNotFoundException e) {
					publishException(e);
				} catch (IOException ioe) {
					publishException(ioe);
				}
			} else {
				// fatal only shows a dialog, so the explicit return false is what stops the
				// launch.
				fatal(bundle.getString("You must specify either a WebSphere Home directory or a WebSphere.jar file in order to launch Spotlight on WebSphere"));

				return false;
			}
		}
		//----------------------------------------------------------------------------------------------------------------
		// Now lets put all the classes into the prepend section of our classpath
		//----------------------------------------------------------------------------------------------------------------
		File wasHome = new File(websphereHome);
		// A home named in the profile but absent on disk, including a deleted unpacked folder, is
		// rejected here.
		if (!wasHome.isDirectory()) {
			fatal(bundle.getString("You must specify a valid WebSphere home directory"));

			return false;
		}

		File wasLibDir = new File(websphereHome + File.separator + "lib");
		if (!wasLibDir.isDirectory()) {
			fatal(bundle.getString("Cannot find the WebSphere lib folder"));

			return false;
		}

		// Every entry of lib, files and subfolders alike, is added one by one.
		File[] files = wasLibDir.listFiles();

		try {
			for (int i = 0; i < files.length; i++) {
				libFile = files[i];
				prependToClassPath(libFile.getAbsolutePath(), false);
			}

			//----------------------------------------------------------------------------------------------------------------
			// And the same again for the contents of the java lib folder
			//----------------------------------------------------------------------------------------------------------------
			File wasJavaLibDir = new File(websphereHome + File.separator + "java" + File.separator + "jre" + File.separator + "lib");
			// The JRE lib folder and common/lib/ext are passed as whole folders with true, while
			// lib contents are passed entry by entry with false.
			if (wasJavaLibDir.isDirectory()) {
				prependToClassPath(wasJavaLibDir.getAbsolutePath(), true);
			}

			File libExtDir = new File(userDir + File.separator + "common" + File.separator + "lib" + File.separator + "ext");
			if (libExtDir.isDirectory()) {
				prependToClassPath(libExtDir.getAbsolutePath(), true);
			}

			//----------------------------------------------------------------------------------------------------------------
			// And now the contents of the java lib/ext folder
			//----------------------------------------------------------------------------------------------------------------
			File wasJavaLibExtDir = new File(websphereHome + File.separator + "java" + File.separator + "jre" + File.separator + "lib" + File.separator + "ext");

			// This folder is required: its absence returns false even though the lib entries are
			// already in the prepend list.
			if (!wasJavaLibExtDir.isDirectory()) {
				fatal(bundle.getString("Cannot find the WebSphere java/jre/lib/ext folder"));

				return false;
			}

			files = wasJavaLibExtDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				libFile = files[i];
				prependToClassPath(libFile.getAbsolutePath(), false);
			}

			return true;
		} catch (FileNotFoundException e) {
			publishException(e);

			return false;
		}
	}

	/**
	 * Starts the platform's main class directly in this JVM.
	 * 
	 * @param args The platform followed by the arguments passed on to it.
	 */
	protected void startDirect(String[] args) {
		// first arg is platform, rest passed on to platform
		if (args.length < 2) {
			// Fewer than two arguments end the JVM with status 1 before any class lookup.
			System.err.println(bundle.getString("-direct requires platform and profile"));
			System.exit(1);
		}
		String className = null;
		String platform = args[0];
		// Only "websphere5" is handled here and its platform token is stripped, so
		// ["websphere5","dev"] calls main with ["dev"]; any other platform goes to
		// super.startDirect with the array unchanged, platform included.
		if (platform.equals("websphere5")) {
			className = "com.raldaro.spotlight.ui.websphere5.StartSpotlight";
			String[] na = new String[args.length - 1];
			System.arraycopy(args, 1, na, 0, na.length);
			args = na;
		}
		if (className != null) {
			try {
				Class cl = Class.forName(className);
				Method main = cl.getMethod("main", String[].class);
				// The array is wrapped in an Object[] so invoke passes it as the single String[]
				// argument instead of spreading its elements; the target is null because main is
				// static.
				main.invoke(null, new Object[] { args});
			} catch (ClassNotFoundException e) {
				// Every reflection failure, including an exception thrown by main itself and
				// wrapped in InvocationTargetException, prints the trace and exits with status 1.
				failToStart(e);
			} catch (NoSuchMethodException nsme) {
				failToStart(nsme);
			} catch (IllegalAccessException iae) {
				failToStart(iae);
			} catch (InvocationTargetException ite) {
				failToStart(ite);
			}
		} else {
			super.startDirect(args);
		}
	}

	/**
	 * Prints the trace and ends the JVM with status 1, so it never returns.
	 */
	private void failToStart(Exception e) {
		e.printStackTrace();
		System.exit(1);
	}

	/**
	 * Shows a modal error dialog with no parent and returns; callers must return on their own to
	 * stop.
	 */
	private void fatal(String message) {
		JOptionPane.showMessageDialog(null, message, bundle.getString("Failed to Launch Spotlight"), JOptionPane.ERROR_MESSAGE);
	}

	protected String[] getCommandLine(String mainClassName, String[] args, String[] vmArgs) {
		String appserver = System.getProperty("com.raldaro.spotlight.appserver");
		// Only "websphere4" gets a custom command line; every other value uses the inherited one.
		if (!appserver.equals("websphere4")) {
			return super.getCommandLine(mainClassName, args, vmArgs);
		}

		// Resulting order: java command, vmArgs, classpath switches, system property switches,
		// -jar bootstrap.jar, main class, then args; with args ["a"] it ends in "-jar
		// HOME/lib/bootstrap.jar Main a".
		ArrayList al = new ArrayList();

		// first token is command to be forked, i.e. the java launcher
		al.add(getJavaCommand());

		// next add any java switches
		if (vmArgs != null) {
			for (int i = 0; i < vmArgs.length; i++) {
				al.add(vmArgs[i]);
			}
		}

		// next add switches for java classpath
		populateClassPathArgs(al);

		// next add system properties
		populateSystemPropertyArgs(al);

		// The profiles file is read again instead of reused, so it reflects any .was_home written
		// by setWS4JVMArgsAndClassPath after an unpack.
		Properties profiles = new Properties();
		try {
			FileUtils.loadProperties(profiles, SpotlightLauncher.WS4_CONNECTION_PROFILES);
		} catch (FileNotFoundException e) {
			publishException(e);
		} catch (IOException ioe) {
			publishException(ioe);
		}
		String defaultProfile = (String) profiles.get(DEFAULT_PROFILE);
		String websphereHome = (String) profiles.get(defaultProfile + PROFILE_WAS_HOME);

		// WebSphere bootstrap jar, then the main class name
		al.add("-jar");
		al.add(websphereHome + File.separator + "lib" + File.separator + "bootstrap.jar");
		// With -jar, the main class name reaches bootstrap.jar as its first program argument
		// instead of being run by the java launcher.
		al.add(mainClassName);

		// finally, command line args
		for (int i = 0; i < args.length; i++) {
			al.add(args[i]);
		}

		// toArray fills the presized array and returns it.
		String[] result = new String[al.size()];

		return (String[]) al.toArray(result);
	}

	protected String getJavaCommand() {

		String appserver = System.getProperty("com.raldaro.spotlight.appserver");
		// Again only "websphere4" is special-cased.
		if (!appserver.equals("websphere4")) {
			return super.getJavaCommand();
		}

		Properties profiles = new Properties();
		try {
			FileUtils.loadProperties(profiles, SpotlightLauncher.WS4_CONNECTION_PROFILES);
		} catch (FileNotFoundException e) {
			publishException(e);
		} catch (IOException ioe) {
			publishException(ioe);
		}
		String defaultProfile = (String) profiles.get(DEFAULT_PROFILE);
		String websphereHome = (String) profiles.get(defaultProfile + PROFILE_WAS_HOME);
		// With a server home set, the executable comes from the profile's jreFolder, e.g. "/jre"
		// gives "/jre/bin/java"; otherwise this JVM's java.home is used.
		if ((websphereHome != null) && (websphereHome.length() > 0)) {
			String jreFolder = profiles.getProperty(JRE_FOLDER);
			return jreFolder + File.separator + "bin" + File.separator + "java";
		}

		System.out.println("Unspecified WebSphere Home");
		log.warning("Unspecified WebSphere Home");

		return new StringBuffer(System.getProperty("java.home")).append(File.separatorChar).append("bin").append(File.separatorChar).append("java").toString();
	}

	/**
	 * Prints the trace and logs the message as a warning, and the caller carries on; joining with
	 * "" turns a null message into the text "null" instead of failing.
	 */
	private void publishException(Exception e) {
		e.printStackTrace();
		// log the exception here
		log.warning("" + e.getMessage());
	}

	/**
	 * Returns the unified login profiles dialog for the given owner frame.
	 */
	protected LoginProfilesDialog getLoginProfilesDialog(JFrame owner) {
		return new UnifiedLoginProfilesDialog(owner, true);
	}

	/**
	 * Starts the application.
	 * 
	 * @param args Any additional command line arguments.
	 */
	public static void main(String[] args) throws Exception {

		// The look and feel is set before any dialog of the launcher is created.
		SpotlightLauncher.initLookAndFeel();

		// All command line arguments go to the inherited startSpotlight.
		new SpotlightUnifiedLauncher().startSpotlight(args);
	}

}
