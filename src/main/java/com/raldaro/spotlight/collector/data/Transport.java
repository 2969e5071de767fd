/*
 * Pairs a transport type string with an EndPoint, both final, and builds a "type:endpoint" text
 * form lazily and caches it for later calls.
 */
package com.raldaro.spotlight.collector.data;

import java.io.Serializable;

public class Transport
	implements Serializable
{
	static final long serialVersionUID = 1L;

	public final String type;
	public final EndPoint endpoint;

	private String toString;

	public Transport(String type, EndPoint endpoint) {
		this.type = type;
		this.endpoint = endpoint;
	}
		
	public Transport(String type, String hostName, int port) {
		this(type, new EndPoint(hostName,port));
	}

	public String	getType()				{ return type;					}
	public EndPoint	getEndPoint()			{ return endpoint;				}

	public String toString() {
		if (toString == null) {
			// For example, type "HTTP" gives "HTTP:" followed by the endpoint's own text, and a
			// null endpoint appends "null". The result is cached, so later changes to the
			// endpoint's text are not reflected.
			toString = new StringBuffer().append(type).append(':').append(endpoint).toString();
		}
		return toString;
	}
}
