/*
 * Launcher command names and the XML request bodies built from them, each with an empty arguments
 * element.
 */
package com.raldaro.spotlight.launcher.socket;

public class Commands
{
	public static final String GUI_TO_FRONT = "GuiToFront";
	public static final String SOWL_SOCKET = "Sowl-Socket?";
	public static final String GUI_TO_FRONT_XML = "<launcher-command name=\"" + Commands.GUI_TO_FRONT + "\">" +
																										 "<arguments/>" +
																								 "</launcher-command>";
	/**
	 * LauncherHttpSocket posts this as a probe and connects only when the reply contains
	 * status="success".
	 */
	public static final String SOWL_SOCKET_QUERY = "<launcher-command name=\"" + Commands.SOWL_SOCKET + "\">" +
																									"<arguments/>" +
																								"</launcher-command>";
}
