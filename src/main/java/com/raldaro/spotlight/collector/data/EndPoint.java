/*
 * Holds a host and a port in final public fields, and can be serialized.
 */
package com.raldaro.spotlight.collector.data;

import java.io.Serializable;

/**
 * A host and port, printed as host:port.
 */
public class EndPoint implements Serializable {
	static final long serialVersionUID = 1L;

	public final String hostName;
	public final int port;

	public EndPoint(String hostName, int port) {
		this.hostName = hostName;
		this.port = port;
	}

	public String toString() {
		// A null host prints as null:port.
		return hostName + ':' + port;
	}
}
