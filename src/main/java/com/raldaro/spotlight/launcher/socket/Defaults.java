/*
 * Mutable static defaults for ports, attempts and doc-root paths; LauncherHttpSocket keeps its own
 * private copies instead.
 */
package com.raldaro.spotlight.launcher.socket;

public class Defaults
{
	public static int PORT_OFFSET_DEFAULT = 110;
	public static int DEFAULT_START_PORT = 8412;
	public static int MAX_SOCKET_CREATION_ATTEMPTS_DEFAULT = 10;
	public static String HTML_FILE_NAME = "spotlight-commands.html";
	public static String DOC_ROOT = "config/docroot";
}
