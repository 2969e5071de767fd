/*
 * Supplies the strings for the unified login dialog as a ListResourceBundle in which every key
 * maps to an identical value. The public constants hold the texts. The contents table pairs each
 * constant with itself, so a lookup returns exactly the key that was passed. Callers such as the
 * dialog pass the literal English text as the key, so a lookup succeeds only when the literal
 * matches a constant character for character, including trailing spaces, colons and newlines.
 */
package com.raldaro.spotlight.ui.unified.resources;

import java.util.ListResourceBundle;

/**
 * Bundle with localized strings
 */
public class LocaleBundle extends ListResourceBundle {

    /**
     * Each constant is both key and value, so editing its text also changes the key; callers still
     * passing the old literal would then get MissingResourceException.
     */
    public static final String CONNECT = "Connect";
    /**
     * The trailing colon and space are part of the key, so a lookup must include them exactly.
     */
    public static final String INVALID_APPSERVER = "UnifiedLoginPanel Error: Invalid Appserver : ";
    public static final String APPSERVER = "Appserver :";
    public static final String CONNECTION_PROFILE = "Connection Profile :";
    public static final String ADMIN_SERVER = "Admin Server :";
    public static final String PORT = "Port :";
    public static final String USERNAME = "Username :";
    public static final String EXIT = "Exit";
    public static final String LICENSE_MANAGER = "License Manager";
    public static final String INVALID_LICENSE = "Invalid License";
    public static final String PROVIDE_HOST = "Please provide host and port information, then retry";
    public static final String INCOMPLETE_CONNECTION_PROFILE = "Incomplete Connection Profile";
    /**
     * Even a long message like this is an exact-match key, and the two WebSphere home messages
     * below are separate keys.
     */
    public static final String SPECIFY_WEBSPHERE_HOME = "You must specify either a WebSphere Home directory or a WebSphere.jar file in order to launch Spotlight on WebSphere";
    public static final String SPOTLIGHT_JVM_ARGS = "Spotlight JVM Args: ";
    public static final String WEBSPHERE_JAR_FILE = "WebSphere Jar File: ";
    public static final String WEBSPHERE_JAR_FILENAME = "WebSphere Jar Filename: ";
    public static final String DESTINATION_FOLDER = "Destination Folder: ";
    /**
     * The embedded newline is part of both key and value, so any lookup must include it.
     */
    public static final String WEBSPHERE4_JAR_EXISTS = "You already have an expanded version of your WebSphere 4 Jar file at the following location:\n";
    /**
     * The leading newline is part of the key and the value.
     */
    public static final String OVERWRITE_JAR = "\nDo you want to overwrite this with the Jar you specified?";
    public static final String OVERWRITE_WEBSPHERE4_JAR = "Overwrite WebSphere 4 Jar File?";
    public static final String EXTRACT_WEBSPHERE = "Extract WebSphere.jar";
    public static final String EXTRACTING_WEBSPHERE = "Extracting WebSphere.jar File...";
    public static final String CURRENT_PATH = "Current Path: ";
    public static final String UNSPECIFIED_WEBSPHERE_HOME = "Unspecified WebSphere Home";
    public static final String JVM_ARGS = "JVM Args: ";
    public static final String DEFAULT_PROFILE_NAME = "Default Profile Name: ";
    /**
     * Differs from WEBSPHERE4_JAR_EXISTS only in its version digit, so each is a separate entry.
     */
    public static final String WEBSPHERE5_JAR_EXISTS ="You already have an expanded version of your WebSphere 5 Jar file at the following location:\n";
    public static final String OVERWRITE_WEBSPHERE5_JAR = "Overwrite WebSphere 5 Jar File?";
    public static final String SPECIFY_VALID_WEBSPHERE_HOME = "You must specify a valid WebSphere home directory";
    public static final String WEBSPHERE_LIB_NOT_FOUND = "Cannot find the WebSphere lib folder";
    public static final String WEBSPHERE_EXT_NOT_FOUND = "Cannot find the WebSphere java/jre/lib/ext folder";
    public static final String DIRECT_REQUIREMENTS = "-direct requires platform and profile";
    public static final String LAUNCH_FAILURE = "Failed to Launch Spotlight";
    /**
     * The dialog appends the appserver name after this text, for example "weblogic" followed by
     * padding spaces.
     */
    public static final String INSTALL_APPSERVER_LICENSE = "Please install a Spotlight license for appserver = ";
    /**
     * Used by the dialog as the title of the information message for an unlicensed wl install.
     */
    public static final String UNLICENSED_WEBLOGIC_FOUND = "Unlicensed Spotlight on Weblogic Server Installation Found";
    public static final String UNLICENSED_WEBSPHERE_FOUND = "Unlicensed Spotlight on WebSphere Installation Found";
    /**
     * These three are the titles of the profile tabs that the dialog adds for each enabled
     * appserver.
     */
    public static final String WL_PROFILES = "WL Profiles";
    public static final String WS4_PROFILES = "WS4 Profiles";
    public static final String WS5_PROFILES = "WS5 Profiles";
    /**
     * Text that the dialog logs when reflective creation of a profile panel fails.
     */
    public static final String EXITING_UNEXPECTED_ERROR = "Exiting because of unexpected error";


    /**
     * Each row is {key, value}. ListResourceBundle reads this table once, on the first lookup, and
     * throws NullPointerException if any key or value is null.
     */
    protected Object[][] contents = {
            {CONNECT, CONNECT},
            {INVALID_APPSERVER, INVALID_APPSERVER},
            {APPSERVER, APPSERVER},
            {CONNECTION_PROFILE, CONNECTION_PROFILE},
            {ADMIN_SERVER, ADMIN_SERVER},
            {PORT, PORT},
            {USERNAME, USERNAME},
            {EXIT, EXIT},
            {LICENSE_MANAGER, LICENSE_MANAGER},
            {INVALID_LICENSE, INVALID_LICENSE},
            {PROVIDE_HOST, PROVIDE_HOST},
            {INCOMPLETE_CONNECTION_PROFILE, INCOMPLETE_CONNECTION_PROFILE},
            {SPECIFY_WEBSPHERE_HOME, SPECIFY_WEBSPHERE_HOME},
            {SPOTLIGHT_JVM_ARGS, SPOTLIGHT_JVM_ARGS},
            {WEBSPHERE_JAR_FILE, WEBSPHERE_JAR_FILE},
            {WEBSPHERE_JAR_FILENAME, WEBSPHERE_JAR_FILENAME},
            {DESTINATION_FOLDER, DESTINATION_FOLDER},
            {WEBSPHERE4_JAR_EXISTS, WEBSPHERE4_JAR_EXISTS},
            {OVERWRITE_JAR, OVERWRITE_JAR},
            {OVERWRITE_WEBSPHERE4_JAR, OVERWRITE_WEBSPHERE4_JAR},
            {EXTRACT_WEBSPHERE, EXTRACT_WEBSPHERE},
            {EXTRACTING_WEBSPHERE, EXTRACTING_WEBSPHERE},
            {CURRENT_PATH, CURRENT_PATH},
            {UNSPECIFIED_WEBSPHERE_HOME, UNSPECIFIED_WEBSPHERE_HOME},
            {JVM_ARGS, JVM_ARGS},
            {DEFAULT_PROFILE_NAME, DEFAULT_PROFILE_NAME},
            {WEBSPHERE5_JAR_EXISTS, WEBSPHERE5_JAR_EXISTS},
            {OVERWRITE_WEBSPHERE5_JAR, OVERWRITE_WEBSPHERE5_JAR},
            {SPECIFY_VALID_WEBSPHERE_HOME, SPECIFY_VALID_WEBSPHERE_HOME},
            {WEBSPHERE_LIB_NOT_FOUND, WEBSPHERE_LIB_NOT_FOUND},
            {WEBSPHERE_EXT_NOT_FOUND, WEBSPHERE_EXT_NOT_FOUND},
            {DIRECT_REQUIREMENTS, DIRECT_REQUIREMENTS},
            {LAUNCH_FAILURE, LAUNCH_FAILURE},
            {INSTALL_APPSERVER_LICENSE, INSTALL_APPSERVER_LICENSE},
            {UNLICENSED_WEBLOGIC_FOUND, UNLICENSED_WEBLOGIC_FOUND},
            {UNLICENSED_WEBSPHERE_FOUND, UNLICENSED_WEBSPHERE_FOUND},
            {WL_PROFILES, WL_PROFILES},
            {WS4_PROFILES, WS4_PROFILES},
            {WS5_PROFILES, WS5_PROFILES},
            {EXITING_UNEXPECTED_ERROR, EXITING_UNEXPECTED_ERROR}
    };

    /**
     * Called by ListResourceBundle on the first lookup; the resulting map is cached, so replacing
     * contents after that has no effect on lookups.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
