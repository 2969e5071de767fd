/*
 * Supplies the text for the WebLogic connection and logon screens as a Java resource bundle. Each
 * public constant serves as a lookup key, and for most entries it is also the text shown, so code
 * can pass a constant to getString and get back a display string. The contents table pairs every
 * constant with its value. ListResourceBundle reads that table through getContents and answers
 * lookups from it, so a key missing from the table fails with MissingResourceException instead of
 * falling back to the constant.
 */
package com.raldaro.spotlight.ui.weblogic.resources;

import java.util.ListResourceBundle;

public class LocaleBundle extends ListResourceBundle{
      /**
       * Each constant's string is its key in contents; the user sees the constant's own text only
       * when its paired value repeats it, as it does here and for most entries.
       */
      public static final String CONNECTION_PROFILE = "Connection Profile :";
	public static final String ADMIN_SERVER ="Admin Server :";
	public static final String PORT ="Port :";
	public static final String USERNAME ="Username :";
	public static final String LOCATE_WEBLOGIC_JAR="Locate weblogic.jar";
	public static final String BROWSE="Browse";
	public static final String OK="OK";

      public static final String SAVE_PROFILE="Save Profile";
      public static final String DELETE_PROFILE="Delete Profile";

      public static final String ADVANCED_CONFIGURATION = "Advanced Configuration";
      public static final String USE_TUNNELING = "Use HTTP Tunneling";
      public static final String USE_PROXY_SERVER = "Use HTTP Proxy Server";

      public static final String PROXY_HOST = "HTTP Proxy Host :";
      public static final String PROXY_PORT = "HTTP Proxy Port :";

      public static final String PASSWORD = "Password :";

      /**
       * The value differs from the key in case, so a lookup yields "Talk to Admin Server Only"
       * with a lower-case "to".
       */
      public static final String TALK_TO_SERVER = "Talk To Admin Server Only";

	/**
	 * Begins with a space, so it reads as a suffix after text placed before it, such as a path.
	 */
	public static final String IS_DIRECTORY=" is a directory";
	/**
	 * The key ends in " :" but its value in contents drops that, so a lookup yields "Weblogic.jar
	 * Not Found".
	 */
	public static final String  JAR_NOT_FOUND="Weblogic.jar Not Found :";
	/**
	 * Its value in contents omits the key's final period.
	 */
	public static final String VERIFY_FILE="Please verify that the file exists, then retry.";
	public static final String NOT_FOUND=" not found";
	public static final String COMPLETE_TEXT_FIELDS="Please complete all the text fields and retry";
	public static final String INCOMPLETE_PROFILE="Incomplete Profile";

      /**
       * Ends in a colon and a space, so text appended after it, such as a profile name, follows on
       * the same line.
       */
      public static final String CONFIRM_DELETE_PROFILE_LONG = "Do you want to delete the Connection Profile: ";
      /**
       * A lookup yields the key text followed by a question mark.
       */
      public static final String CONFIRM_DELETE_PROFILE_SHORT ="Delete Connection Profile";

      /**
       * The key has a space before its newline and the value does not; both end in a newline, so a
       * message appended after it starts on a new line.
       */
      public static final String PROXY_SELECTED = "You have checked the Use HTTP Proxy Server checkbox. \n";
      public static final String PROXY_HOST_REQUIRED = "This option requires the host and port number of the HTTP Proxy Server";
      public static final String INCOMPLETE_PROXY_INFO = "Incomplete Proxy Server Information";

      public static final String JVM_ARGS = "JVM Args: ";
      public static final String SPOTLIGHT_JVM_ARGS = "Spotlight JVM Args: ";

	public static final String WEBLOGIC_TITLE="Spotlight for WebLogic Server";

      public static final String LOCALHOST_SERVERS = "The following servers have their listen address set to localhost: ";
      /**
       * Starts with a newline so it can follow another message; its value in contents drops the
       * final period.
       */
      public static final String REMOTE_ACCESS_WARNING = "\nIf they are running on a remote machine, it may not be possible to access them for monitoring data.";
      public static final String SERVER_CONFIGURATION_WARNING = "Server Configuration Warning";

      public static final String WEBLOGIC_JAR_VERSION = "The weblogic.jar used by Spotlight is version: ";
      public static final String CONNECT_SERVER_VERSION = "You are trying to connect to a server running version: ";
      public static final String JAR_NOT_COMPATIBLE = "The weblogic.jar file specified in this profile might not be compatible.";
      
	/**
	 * Ends in a newline, so a message appended after it starts on its own line.
	 */
	public static final String INCORRECT_JAR = "Incorrect weblogic.jar specified.\n";
	public static final String EDIT_CONNECTION_PROFILE = "Please restart and edit the connection profile.";
	/**
	 * Its value gains a trailing space after the colon, so text appended after the looked-up value
	 * is separated from it.
	 */
	public static final String CONFIGURATION_EXCEPTION = "Configuration Exception:";
    /**
     * A lookup yields "Spotlight for WebLogic Logon", with "for" in place of "on".
     */
    public static final String SPOTLIGHT_LOGON = "Spotlight on WebLogic Logon";

	/**
	 * The value in contents is split over two literals, but joined they equal this key exactly.
	 */
	public static final String INVALID_USERNAME_PASSWORD = "You entered an invalid username or password.\nPlease enter a valid username and password to login to WebLogic.";
	public static final String	WEBLOGIC_LICENSE_ERROR = "WebLogic Server License Error";
    public static final String WEBLOGIC_SERVER = "WebLogic Server";

	/**
	 * Each row is a key and value pair. Keys and values must be non-null, or ListResourceBundle
	 * throws NullPointerException when it first builds its lookup table.
	 */
	public Object[][] contents = {
            {LocaleBundle.CONNECTION_PROFILE, LocaleBundle.CONNECTION_PROFILE},
		{LocaleBundle.ADMIN_SERVER , LocaleBundle.ADMIN_SERVER},
		{LocaleBundle.PORT , LocaleBundle.PORT},
		{LocaleBundle.USERNAME , LocaleBundle.USERNAME},
		{LocaleBundle.LOCATE_WEBLOGIC_JAR, LocaleBundle.LOCATE_WEBLOGIC_JAR},
		{LocaleBundle.BROWSE, LocaleBundle.BROWSE},
		{LocaleBundle.OK , LocaleBundle.OK},
		{LocaleBundle.SAVE_PROFILE, LocaleBundle.SAVE_PROFILE},
		{LocaleBundle.DELETE_PROFILE, LocaleBundle.DELETE_PROFILE},
            {LocaleBundle.ADVANCED_CONFIGURATION, LocaleBundle.ADVANCED_CONFIGURATION},
            {LocaleBundle.USE_TUNNELING, LocaleBundle.USE_TUNNELING},
            {LocaleBundle.USE_PROXY_SERVER, LocaleBundle.USE_PROXY_SERVER},
            {LocaleBundle.PROXY_HOST, LocaleBundle.PROXY_HOST},
            {LocaleBundle.PROXY_PORT, LocaleBundle.PROXY_PORT},
            {LocaleBundle.PASSWORD, LocaleBundle.PASSWORD},
            
            {LocaleBundle.TALK_TO_SERVER, "Talk to Admin Server Only"},
      		{LocaleBundle.IS_DIRECTORY , LocaleBundle.IS_DIRECTORY},
		{LocaleBundle.JAR_NOT_FOUND, "Weblogic.jar Not Found"},
		{LocaleBundle.VERIFY_FILE, "Please verify that the file exists, then retry"},
            {LocaleBundle.NOT_FOUND, LocaleBundle.NOT_FOUND},
		{LocaleBundle.COMPLETE_TEXT_FIELDS, "Please complete all the text fields and retry"},
		{LocaleBundle.INCOMPLETE_PROFILE, "Incomplete Profile"},
            
            {LocaleBundle.CONFIRM_DELETE_PROFILE_LONG, LocaleBundle.CONFIRM_DELETE_PROFILE_LONG},
            {LocaleBundle.CONFIRM_DELETE_PROFILE_SHORT, "Delete Connection Profile?"},
            
            {LocaleBundle.PROXY_SELECTED, "You have checked the Use HTTP Proxy Server checkbox.\n"},
            {LocaleBundle.PROXY_HOST_REQUIRED, "This option requires the host and port number of the HTTP Proxy Server."},
            {LocaleBundle.INCOMPLETE_PROXY_INFO, LocaleBundle.INCOMPLETE_PROXY_INFO},
            
            {LocaleBundle.JVM_ARGS , LocaleBundle.JVM_ARGS},
            {LocaleBundle.SPOTLIGHT_JVM_ARGS , LocaleBundle.SPOTLIGHT_JVM_ARGS},

		{LocaleBundle.WEBLOGIC_TITLE, LocaleBundle.WEBLOGIC_TITLE},

            {LocaleBundle.LOCALHOST_SERVERS, LocaleBundle.LOCALHOST_SERVERS},
            {LocaleBundle.REMOTE_ACCESS_WARNING, "\nIf they are running on a remote machine, it may not be possible to access them for monitoring data"},
            {LocaleBundle.SERVER_CONFIGURATION_WARNING, LocaleBundle.SERVER_CONFIGURATION_WARNING},

            {LocaleBundle.WEBLOGIC_JAR_VERSION, LocaleBundle.WEBLOGIC_JAR_VERSION},
            {LocaleBundle.CONNECT_SERVER_VERSION, LocaleBundle.CONNECT_SERVER_VERSION},
            {LocaleBundle.JAR_NOT_COMPATIBLE, LocaleBundle.JAR_NOT_COMPATIBLE},
            
		{LocaleBundle.INCORRECT_JAR, "Incorrect weblogic.jar specified.\n"},
		{LocaleBundle.EDIT_CONNECTION_PROFILE, "Please restart and edit the connection profile."},
            {LocaleBundle.CONFIGURATION_EXCEPTION, "Configuration Exception: "},
    
    {LocaleBundle.SPOTLIGHT_LOGON, "Spotlight for WebLogic Logon"},

		{LocaleBundle.INVALID_USERNAME_PASSWORD, "You entered an invalid username or password." +
      "\nPlease enter a valid username and password to login to WebLogic."},
    {LocaleBundle.WEBLOGIC_LICENSE_ERROR, LocaleBundle.WEBLOGIC_LICENSE_ERROR},
    {LocaleBundle.WEBLOGIC_SERVER, LocaleBundle.WEBLOGIC_SERVER}
	};
	/**
	 * Returns the shared array itself, not a copy. ListResourceBundle calls this once, on the
	 * first lookup, and keeps its own map, so later changes to contents are not seen.
	 */
	protected Object[][] getContents(){
		return contents;
	}
}
