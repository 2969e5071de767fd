/*
 * Holds what a collector needs to reach one server: domain, optional cluster, server name, listen
 * address, port, tunneling flag and optional context. Discovery code builds one per configured
 * server. Address, port, context and server name can be changed later, while domain, cluster and
 * tunneling stay as constructed.
 */
package com.raldaro.spotlight.discovery;

public class ConnectionInfo {
	private String domainName = null;
	private String serverName = null;
	private String listenAddr = null;
	/**
	 * Has no default; both constructors set it, so zero appears only if a caller passes zero.
	 */
	private int port;
	private String context = null;
	private String cluster = null;
	private boolean useHttpTunneling = false;

	public ConnectionInfo(String cluster, String domainName, String serverName, String listenAddr, int port, boolean useHttpTunneling) {
		super();
		this.domainName = domainName;
		this.cluster = cluster;
		this.serverName = serverName;
		this.listenAddr = listenAddr;
		this.useHttpTunneling = useHttpTunneling;
		this.port = port;
	}
	
	public ConnectionInfo(String cluster, String domainName, String serverName, String listenAddr, int port, boolean useHttpTunneling, String context) {
		this(cluster, domainName, serverName, listenAddr, port, useHttpTunneling);
		this.context = context;
	}

	public String getCluster() {
		return cluster;
	}
	public void setListenAddr(String listenAddr) {
		this.listenAddr = listenAddr;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	public String getListenAddr() {
		return listenAddr;
	}
	public int getPort() {
		return port;
	}
	public String getDomainName() {
		return domainName;
	}
	public String getContext() {
		return context;
	}
	public String getServerName() {
		return serverName;
	}
	
	public boolean getUseHttpTunneling()
	{
		return useHttpTunneling;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Server: ").append(serverName);
		sb.append(" listenAddr: ").append(listenAddr);
		sb.append(" port: ").append(port);
		return sb.toString();
	}
}
