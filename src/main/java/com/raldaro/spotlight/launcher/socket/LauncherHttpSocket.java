/*
 * Probes for a launcher HTTP endpoint and opens a client socket to the first one that answers.
 * Construction POSTs the socket query to host:port. On a success reply it connects and starts a
 * ClientHttpWorker, which hands each line read back to this object's processCommand. Failed probes
 * step the port by the offset, up to the attempt limit. A static map caches one instance per
 * profile name.
 */
package com.raldaro.spotlight.launcher.socket;

import com.raldaro.spotlight.launcher.exceptions.LauncherException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

public class LauncherHttpSocket implements CommandProcessor
{
  private Socket launcherSocket;

  /**
   * Keyed by profile name; each key keeps the first instance created for it.
   */
  private static HashMap theseSockets = new HashMap();
  private static int MAX_SOCKET_CREATION_ATTEMPTS_DEFAULT = 10;
  private static int PORT_OFFSET_DEFAULT = 110;
  
  private String host;
  private int port;
  private int portOffSet;
  private int maxSocketCreationAttempts;

  public LauncherHttpSocket( int port ) throws LauncherException
  {
  	this("localhost",port);
  }

  public LauncherHttpSocket( String host, int port ) throws LauncherException
  {
  	this( host, port, PORT_OFFSET_DEFAULT );
  }

  public LauncherHttpSocket( String host , int port, int portOffset ) throws LauncherException
  {
  	this( host, port, portOffset, MAX_SOCKET_CREATION_ATTEMPTS_DEFAULT );
  }

  /**
   * The probe loop runs inside the constructor, so socket errors surface here as
   * LauncherException. When no probe succeeds, the object is still built, with no socket.
   */
  public LauncherHttpSocket( String host, int port, int portOffSet, int maxSocketCreationAttempts ) throws LauncherException
  {
  	this.host = host;
  	this.port = port;
  	this.maxSocketCreationAttempts = maxSocketCreationAttempts;
  	this.portOffSet = portOffSet;
	createSocket();
  }

  /**
   * The port matters only the first time a profile is seen; later calls return the cached instance
   * whatever port they pass, and it always targets localhost.
   */
  public static LauncherHttpSocket getLauncherHttpSocket( String profileName, int port ) throws LauncherException
  {
  		LauncherHttpSocket thisSocket = (LauncherHttpSocket)theseSockets.get( profileName );

		if( thisSocket == null )
		{
			thisSocket = new LauncherHttpSocket( port );
			theseSockets.put( profileName, thisSocket );
		}

		return thisSocket;
  }

  /**
   * Socket.getPort gives the remote port actually connected, which may be past the starting port.
   * -1 means no probe succeeded.
   */
  public int getPort()
  {
  	if( launcherSocket != null )
	  	return launcherSocket.getPort();
	else
		return -1;
  }

  public void closeSocket() throws LauncherException
  {
    try
    {
      launcherSocket.close();
    }
    catch ( IOException ioe )
    {
      throw new LauncherException( ioe.getMessage() );
    }
  }

  /**
   * Lines read by the worker thread arrive here and are discarded.
   */
  public void processCommand( BufferedReader in, String commandLine, Socket s )
  {
  }

  /**
   * Posts the command and joins the response lines with no separators. Returns null on any
   * exception, including an error status raised by getInputStream.
   */
  public StringBuffer sendCommand(String urlString, String command )
  {
  	HttpURLConnection conn = null;
  	try
  	{
		URL url = new URL(urlString);
		conn = (HttpURLConnection)url.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.connect();
		PrintStream out = new PrintStream(conn.getOutputStream());
		// println adds a line separator after the appended newline, so the body ends with two line
		// breaks.
		out.println(command+"\n");
		out.flush();
		BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream())); 
		 
		String line = br.readLine();
		StringBuffer sb = new StringBuffer();
	
		while(line!=null) 
		{ 
			sb.append(line); 
			line = br.readLine(); 
		}

		conn.disconnect();

		return sb;
	}
  	catch ( Exception e )
  	{
  		if( conn != null )
  			conn.disconnect();
  		return null;
  	}
  }
  
  private void createSocket() throws LauncherException
  {
  	int currentCreationAttempts = 0;

	BufferedReader in = null;
	PrintWriter out = null;

    // Example: port 8412, offset 110 and limit 10 probe 8412, 8522, and so on up to 9402, stopping
    // at the first success.
    while ( launcherSocket == null && currentCreationAttempts < maxSocketCreationAttempts )
    {
      try
      {
      	// The probe goes to this.host, the same host the socket itself is opened to.
      	String url = new StringBuffer().append( "http://" ).
			  	append( this.host ).
			  	append( ":" ).
			  	append( this.port ).toString();
		 	StringBuffer sb = sendCommand( url, Commands.SOWL_SOCKET_QUERY );
	
			// A null reply, such as from a refused connection, just counts as a failed attempt.
			// Only the Socket constructor can reach the catches below.
			if( sb != null )
			{
	  	 	if( sb.toString().indexOf( "status=\"success\"" ) >= 0 )
	  	   {
		        launcherSocket = new Socket( this.host, this.port );
		        ClientHttpWorker w = new ClientHttpWorker( launcherSocket, this );
		        Thread  t = new Thread(w);
		        t.start();
	       }
		  	}
      }
      catch ( UnknownHostException uhe )
      {
        throw new LauncherException( uhe.getMessage() );
      }
      catch ( IOException ioe )
      {
        throw new LauncherException( ioe.getMessage() );
      }
      finally
      {
        // This also runs after a success, so port ends one offset past the connected port; getPort
        // reads the socket instead.
        port += portOffSet;
        currentCreationAttempts++;
      }
    }
  }

  public static void main ( String args[] )
  {
  	// args[0] is the starting port; a missing or non-numeric argument throws before the try.
  	int port = new Integer( args[0] ).intValue();
  	
  	try
  	{
  	LauncherHttpSocket ls = new LauncherHttpSocket( port );
  	System.out.println( "Socket created at " +  ls.getPort() );
	String url = new StringBuffer().append( "http://" ).
			  	append( "localhost" ).
			  	append( ":" ).
			  	append( ls.getPort() ).toString();
	try {	
		// Waits 90 seconds, then asks the connected endpoint to bring its GUI to the front. Every
		// exception is ignored.
		Thread.sleep( 90000 );
  	 	ls.sendCommand( url, Commands.GUI_TO_FRONT_XML );
	 		} 	catch ( Exception e ) {}

	} catch( Exception e ) {}
		
  }
}
