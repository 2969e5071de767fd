/*
 * Supplies the English display strings for the connection, installation and recording dialogs as a
 * ListResourceBundle. Each public constant is both a lookup key and English text, and the contents
 * table maps every key to a display value, so getString(BROWSE) returns "Browse". A key with no
 * row makes ResourceBundle lookups throw MissingResourceException, so each new constant needs a
 * matching row.
 */
package com.raldaro.spotlight.ui.resources;

import java.util.ListResourceBundle;

public class LocaleBundle extends ListResourceBundle {
	/**
	 * Keys are compared by String equality, so two constants with the same text would share one
	 * entry.
	 */
	public static final String BROWSE = "Browse";

	public static final String OK = "OK";

	public static final String CANCEL = "Cancel";

	/**
	 * Label texts end in " :" and that suffix is part of the key, so lookups must include it.
	 */
	public static final String PORT = "Port :";

	public static final String USERNAME = "Username :";

	public static final String PASSWORD = "Password :";

	public static final String SECOND = "Second";

	public static final String MINUTE = "Minute";

	public static final String HOUR = "Hour";

	public static final String SET_PERFORMASURE_HOME = "Set Performasure Home";

	public static final String PERFORMASURE_HOME = "Performasure Home :";

	/**
	 * The text ends with a newline, so whatever is appended after it starts on a new line.
	 */
	public static final String CHECK_PERFORMASURE_FILES = "Please check your Performasure installation for the files:\n";

	/**
	 * The leading and trailing spaces belong to both key and value, so trimming either one breaks
	 * the match.
	 */
	public static final String AND = " and ";

	public static final String INVALID_PERFORMASURE_INSTALLATION = "Invalid or Incompatible Performasure Installation";

	public static final String LOCATE_PERFORMASURE_FOLDER = "Locate Performasure Installation Folder";

	public static final String VIEW_FOLDERS = "View Folders";

	public static final String ADMIN_SERVER = "Admin Server :";

	public static final String CONNECTION_PROFILE = "Connection Profile :";

	public static final String CONNECT = "Connect";

	public static final String EXIT = "Exit";

	public static final String PROVIDE_HOST_PORT = "Please provide host and port information, then retry.";

	public static final String INCOMPLETE_PROFILE = "Incomplete Connection Profile";

	public static final String NEXUS_CONTROL_TITLE = "Performasure Nexus Control Dialog";

	public static final String NEXUS_HOST = "Nexus Host :";

	public static final String SESSION_NAME = "Session Name :";

	public static final String MY_SESSION = "MySession";

	public static final String APPEND_TIMESTAMP = "Append Timestamp";

	
	public static final String RECORDING_DURATION = "Recording Duration";
	
	public static final String INDEFINITE = "Indefinite";
	
	public static final String TIMED = "Timed :";
	
	public static final String RECORDING_DETAIL = "Recording Detail";
	
	public static final String FULL_DETAIL = "Full Detail";
	
	public static final String COMPONENT_DETAIL = "Component Detail";
	
	public static final String TIME_SLICE_SIZE = "Time Slice Size :";
	
	public static final String SAMPLING_OVERHEAD = "Sampling Overhead :";
	
	/**
	 * Each row is a key followed by its value; ListResourceBundle needs String keys, and a later
	 * row with a repeated key replaces an earlier one.
	 */
	protected Object[][] contents = { 
			{ BROWSE, "Browse" }, 
			{ OK, "OK" },
			{ CANCEL, "Cancel" }, 
			{ PORT, "Port :" }, 
			{ USERNAME,	"Username :" }, 
			{ PASSWORD,	"Password :" }, 
			{ SECOND, "Second" }, 
			{ MINUTE, "Minute" }, 
			{ HOUR, "Hour" }, 
			{ SET_PERFORMASURE_HOME, "Set Performasure Home" }, 
			{ PERFORMASURE_HOME, "Performasure Home :" }, 
			{ CHECK_PERFORMASURE_FILES, "Please check your Performasure installation for the files:\n" },
			{ AND, " and " }, 
			{ INVALID_PERFORMASURE_INSTALLATION, "Invalid or Incompatible Performasure Installation" }, 
			{ LOCATE_PERFORMASURE_FOLDER, "Locate Performasure Installation Folder" },
			{ VIEW_FOLDERS, "View Folders" }, 
			{ ADMIN_SERVER, "Admin Server :" }, 
			{ CONNECTION_PROFILE, "Connection Profile :" }, 
			{ CONNECT, "Connect" }, 
			{ EXIT, "Exit" }, 
			{ PROVIDE_HOST_PORT, "Please provide host and port information, then retry" }, 
			{ INCOMPLETE_PROFILE, "Incomplete Connection Profile" },
			{ NEXUS_CONTROL_TITLE, "Performasure Nexus Control Dialog" }, 
			{ NEXUS_HOST, "Nexus Host :" }, 
			{ SESSION_NAME, "Session Name :" },
			{ MY_SESSION, "MySession" },
			{ APPEND_TIMESTAMP, "Append Timestamp" },
			{ RECORDING_DURATION ,"Recording Duration" },
			{ INDEFINITE, "Indefinite" },
			{ TIMED, "Timed :" },
			{ RECORDING_DETAIL, "Recording Detail" },
			{ FULL_DETAIL, "Full Detail" },
			{ COMPONENT_DETAIL, "Component Detail" },
			{ TIME_SLICE_SIZE, "Time Slice Size :" },
			{ SAMPLING_OVERHEAD, "Sampling Overhead :" },
			};

	/**
	 * ListResourceBundle calls this on the first lookup and copies the rows into its own table, so
	 * later changes to the contents array are not seen.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
