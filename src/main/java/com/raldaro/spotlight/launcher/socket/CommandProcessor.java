/*
 * Callback that receives each command line read from a socket, with its reader and socket.
 */
package com.raldaro.spotlight.launcher.socket;

import java.io.BufferedReader;
import java.net.Socket;

public interface CommandProcessor
{
	public void processCommand( BufferedReader reader, String commandLine, Socket s );
}
