/*
 * Contract for finding a domain's servers: connect once, then read the connection list, domain and
 * cluster name.
 */
package com.raldaro.spotlight.discovery;

import java.util.Vector;

public interface Discovery {
	public Vector getConnections();
	public String getDomain();
	public String getClusterName();
	public void establishConnection(String host, int port, String username, String password, boolean isAdminServer, boolean useHttpTunneling, boolean useAdminServerCommunicationOnly) throws Exception;
}
