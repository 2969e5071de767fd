/*
 * Serves one socket on its own thread. It reads lines from the socket and hands each line, with
 * the reader and socket, to a CommandProcessor. This repeats until a failure or end of stream
 * closes the socket.
 */
package com.raldaro.spotlight.launcher.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class ClientHttpWorker implements Runnable
{
	private Socket client;
	private CommandProcessor processor;
	private String docroot = ".";

	public ClientHttpWorker( Socket client, CommandProcessor processor )
	{
		this.client = client;
		this.processor = processor;
	}

	public void run()
	{
		BufferedReader in = null;
		PrintWriter out = null;
		OutputStream outStream = null;
		
		// If opening the streams fails, in stays null. The first readLine then throws
		// NullPointerException, which the generic catch turns into closing the socket.
		try
		{
			in = new BufferedReader( new InputStreamReader( client.getInputStream() ) );
			outStream = client.getOutputStream();
			out = new PrintWriter(outStream, true);
		}
		catch ( IOException ioe )
		{
			
		}
		// Loops until a read or processing error, or the end of the stream, closes the socket and
		// nulls it.
		while( client != null )
		{
			try
			{
				String commandLine = in.readLine();
				
				// A null line means the peer closed its side; throwing IOException routes it into
				// the same close-and-null path as a read error.
				if( commandLine == null )
					throw new IOException( "end of stream" );
				// The processor gets the same reader, so any lines it consumes are skipped by this
				// loop's next readLine.
				processor.processCommand( in, commandLine, client );
			}
			catch ( IOException ioe )
			{
				try
				{
                    client.close();
                    client = null;
                }
                catch ( Exception e ) {}
            }
			catch ( Exception e )
			{
                try
                {
                    client.close();
                    client = null;
                }
                catch ( Exception ee ) {}
			}
    	}
	}
}
