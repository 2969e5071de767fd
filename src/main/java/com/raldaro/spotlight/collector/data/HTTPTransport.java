/*
 * Represents an HTTP transport as a Transport whose type is fixed to "HTTP" and which adds an SSL
 * flag. Every constructor ends up in the two-argument one, and a missing flag defaults to false.
 * The text form extends the superclass text and is cached on first use.
 */
package com.raldaro.spotlight.collector.data;

import java.io.Serializable;

public class HTTPTransport
	extends Transport
	implements Serializable
{
	static final long serialVersionUID = 1L;

	public final boolean sslEnabled;
	
	private String toString;
	
	public HTTPTransport(EndPoint endpoint, boolean sslEnabled) {
		super("HTTP", endpoint);
		this.sslEnabled = sslEnabled;
	}
	
	public HTTPTransport(EndPoint endpoint)	{this(endpoint, false);}
	
	public HTTPTransport(String hostName, int port, boolean sslEnabled)	{this(new EndPoint(hostName, port), sslEnabled);}

	public HTTPTransport(String hostName, int port)	{this(new EndPoint(hostName, port), false);}
	
	public boolean isSSLEnabled() {return sslEnabled;}
	
	public String toString() {
		// The text is built once and then reused. For example, with an SSL endpoint it is the
		// superclass text "HTTP:" plus the endpoint text plus ":SSL", and ":SSL" is left off when
		// the flag is false.
		if (toString == null) {
			StringBuffer sb = new StringBuffer(super.toString());
			if (sslEnabled) sb.append(":SSL");
			toString = sb.toString();
		}
		
		return toString;
	}
}
