/*
 * Connects to a WebLogic server over JNDI with a t3 or http URL and keeps the management homes and
 * MBean server it finds. When pointed at the AdminServer, it walks the domain's server
 * configuration to build one ConnectionInfo per server. Both forms of establishConnection first
 * call getT3Context, which fills the shared fields ctx, home, adminMBeanHome, mBeanServer,
 * domainMBean and domain; the later steps read those fields. getHostName opens its own context to
 * the AdminServer and overwrites ctx, home and adminMBeanHome as a side effect. isAdminServer asks
 * the runtime MBean first and falls back to comparing ports and resolved IP addresses, and servers
 * listening on localhost are reported through the collector service.
 */
package com.raldaro.spotlight.discovery;

import com.raldaro.foglight.agents.weblogic61.jmx.Helper;
import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorService;
import com.raldaro.spotlight.util.logging.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;

import weblogic.common.T3ServicesDef;
import weblogic.jndi.Environment;
import weblogic.management.MBeanHome;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class T3Discovery implements Discovery {

	private static Logger log = Logger.getLogger(T3Discovery.class.getName());
	/**
	 * Last JNDI context opened by getT3Context or getHostName; each of them closes it before
	 * returning, whether or not it succeeds.
	 */
	Context ctx = null;
	/**
	 * Entries are only ever added, never removed; getConnections and getServers both return this
	 * same Vector.
	 */
	Vector connections = new Vector();
	/**
	 * Local management home of the server just contacted; getHostName replaces it with the
	 * AdminServer's local home.
	 */
	MBeanHome home = null;
	/**
	 * Domain-wide admin home; it is handed to Helper and used to enumerate Server MBeans when the
	 * domain MBean lists none.
	 */
	MBeanHome adminMBeanHome;

	String domain;
	String host;
	String username;
	String password;
	int port;
	String clusterName;
	boolean isAdmin;
	/**
	 * Version string reported by the T3 admin service of the contacted server; version, by
	 * contrast, holds the AdminServer's runtime WeblogicVersion.
	 */
	String allServerProductVersions;
	String version;
	String adminServerName;
	String serverName;
	String connectionUrl;
	boolean useHttpTunneling = false;
	boolean useAdminServerCommunicationOnly = false;
	String adminServerHost;
	int adminServerPort;

	/**
	 * isAdminServer invokes its operation through whichever MBean server getT3Context chose.
	 */
	MBeanServer mBeanServer;
	DomainMBean domainMBean;
	
 	public Vector getConnections() {
		return connections;
	}
	public String getDomain() { return domain; }
	public String getClusterName() {
		return clusterName;
	}
	public String getWeblogicVersion() {
		return version;
	}
	public String getAllServerProductVersions() {
		return allServerProductVersions;
	}
	public boolean isAdmin() {
		return isAdmin;
	}
	public MBeanHome getMBeanHome() {
		return home;
	}
	public MBeanHome getAdminMBeanHome() {
		return adminMBeanHome;
	}
	public MBeanServer getMBeanServer() {
		return mBeanServer;
	}
	public String getAdminServerName() {
		return adminServerName;
	}
	public boolean getUseAdminServerCommunicationOnly()
	{
		return useAdminServerCommunicationOnly;
	}
	public String getConnectionUrl() {
		return connectionUrl;
	}
	public String getHost() { return host; }
	public int getPort() { return port; }
	/**
	 * Reopens the context using the saved server name and AdminServer address. Because the host
	 * field is already set by then, getT3Context connects to host and port directly and does not
	 * ask the AdminServer.
	 */
	public void reconnect() throws AuthenticationException, CommunicationException, NamingException, Exception
	{
		getT3Context(serverName, adminServerHost, adminServerPort, useHttpTunneling, useAdminServerCommunicationOnly);
	}
	/**
	 * AdminServer entry point: it connects to host:port and, when isAdminServer is true, records
	 * one ConnectionInfo per configured server. Connection errors propagate to the caller, while
	 * errors while reading the server configuration are logged and may leave connections only
	 * partly filled.
	 */
	public void establishConnection(String host, int port, String username, String password, boolean isAdminServer, boolean useHttpTunneling, boolean useAdminServerCommunicationOnly) throws Exception {

		this.host = host;
		this.useHttpTunneling = useHttpTunneling;
		int idx = host.indexOf("/");
		if (idx > 0) {
			host = host.substring(idx+1);
		}
		this.port = port;
		this.username = username;
		this.password = password;
		this.useAdminServerCommunicationOnly = useAdminServerCommunicationOnly;
		
		StringBuffer sb = new StringBuffer();
		sb.append("AdminServer connection information received from GUI.");
		sb.append(" AdminServer host: ").append(host);
		sb.append(" AdminServer port: ").append(port);
		sb.append(" UserName: ").append(username);
		sb.append(" UseHttpTunneling: ").append(useHttpTunneling);
		sb.append(" ConnectOnlyToAdminServer: ").append(useAdminServerCommunicationOnly);
		// The password is not written to this log line.
		log.config(sb.toString());
		
		// The host doubles as the server name here, and that name only appears in log lines; the
		// URL is built from the host and port fields.
		getT3Context(host,host,port, useHttpTunneling, useAdminServerCommunicationOnly);
		
		if (isAdminServer) {
			Helper.setAdminMBeanHome(adminMBeanHome);
			// the following are used to flag a common error when the managed servers ListenAddress is configured
			// with localhost as ListenAddress. (localhost is not resolvable remotely)
			Vector serversWithLocalhostListenAddr = new Vector();
			String domainName = domainMBean.getName();
						
		 	 try {
				 log.config("Finding servers in domain " + domainName + " ...");
				 weblogic.management.configuration.ServerMBean[] servers = domainMBean.getServers();
				 log.config("The domain MBean reported " + servers.length + " servers.");
				 // if the domain MBean reports no servers, fall back to enumerating the Server MBeans via the adminMBeanHome
				 if (servers.length < 1) {
					 log.config("Trying to locate servers via adminMBean.");
					 Set serversX = adminMBeanHome.getMBeansByType("Server");
					 servers = new weblogic.management.configuration.ServerMBean[serversX.size()];
					 Iterator i = serversX.iterator();
					 int index = 0;
					 while (i.hasNext()) {
					 	// Each element is cast to ServerMBean; a ClassCastException lands in the
					 	// catch below and ends the loop.
					 	weblogic.management.configuration.ServerMBean s = (weblogic.management.configuration.ServerMBean)i.next();
					 	servers[index++] = s;
					 }
					 log.config("The adminMBean reported " + servers.length + " servers.");
				 }
				int curServerListenPort = -1;
			 	String curServerListenAddress = null;
			 	String curServerName = null;
			 	for (int i=0; i<servers.length; i++) {
					curServerName = servers[i].getName();
			 		curServerListenPort = servers[i].getListenPort();
			 		curServerListenAddress = servers[i].getListenAddress();
			 		log.config("Found server " + curServerName + " ListenPort: " + curServerListenPort + " ListenAddress: " + curServerListenAddress);
			 		// listenAddr may be replaced below, while curServerListenAddress keeps the
			 		// configured value that isAdminServer receives.
			 		String listenAddr = curServerListenAddress;
			 		// Check if a server is configured with a ListenAddress = localhost.  this is an error that prevents
			 		// managed servers from being reached since localhost cannot be resolved from a remote machine.
					if (listenAddr != null && listenAddr.equals("localhost")) {
			 			log.config("Warning:  Server " + curServerName + " configured with a listenAddress of localhost");
						serversWithLocalhostListenAddr.add(curServerName);
			 		}
			 		// if the ListenAddress is null - get the ListenAddress from the server's ServerRuntime
			 		// MBean via the AdminServer
			 		if (listenAddr == null) {
						// When the admin host is localhost, a server with no configured address is
						// taken to be on the same machine, and no remote lookup is made.
						if (host.equals("localhost")) {
					 		listenAddr = host;
						}
						else {
					 		// Opens a second context to the AdminServer and overwrites ctx, home
					 		// and adminMBeanHome. It returns null when the lookup fails, and that
					 		// null is then stored in the ConnectionInfo.
					 		listenAddr = getHostName(curServerName, domainName, host, port, useHttpTunneling);
							sb = new StringBuffer();
							sb.append("Server ").append(curServerName);
							sb.append(" is configured with a null for ListenAddress. The server's RuntimeMBean host");
							if (listenAddr == null) {
								sb.append(" is null, which likely means that the serve is not running.");
							} else {
								sb.append(" is ").append(listenAddr);
							}
							log.config(sb.toString());
						}
					}

			 		// The caller's AdminServer port is compared with this server's listen port.
			 		// The configured address is passed as is, so when it is null isAdminServer
			 		// resolves host instead.
			 		boolean isAdmin = isAdminServer(curServerName, port, curServerListenPort, host, curServerListenAddress);
			 		if (isAdmin) {
						adminServerHost = host;
						adminServerPort = port;
						// serverName now names the AdminServer, so reconnect later targets it.
						serverName = curServerName;
						adminServerName = curServerName;
						// get the AdminServer version from its ServerRuntime MBean
						ServerRuntimeMBean serverRuntime = (ServerRuntimeMBean)home.getRuntimeMBean(serverName, "ServerRuntime");
						version = (String)serverRuntime.getAttribute("WeblogicVersion");
						log.config("Version of AdminServer is " + version);
			 		}

					// clusterName is not reset per server. Each server's connection info carries
					// only its own cluster name.
					ClusterMBean clusterMBean = servers[i].getCluster();
					String serverClusterName = null;
			 		if (clusterMBean != null) {
			 			// After the loop, this field holds the cluster of the last clustered
			 			// server in array order, or its earlier value if no server is clustered.
			 			clusterName = clusterMBean.getName();
			 			serverClusterName = clusterName;
				 		log.config("Server " + curServerName + " belongs to cluster " + clusterName);
			 		}

			 		// build up connection info for the server
			 		ConnectionInfo connectInfo = new ConnectionInfo(serverClusterName, domainName, curServerName, listenAddr, curServerListenPort, useHttpTunneling);
			 		// Servers are added in the order the domain or admin home returned them,
			 		// including those whose address resolved to null.
			 		connections.add(connectInfo);
			 	}
			 	if (serversWithLocalhostListenAddr.size() > 0) {
				 	// notify GUI of any servers that were configured with localhost listenAddress
			 		((PerformanceMetricsCollectorService)CollectorFactory.getInstance()).fireWeblogicLocalhostConfigException(serversWithLocalhostListenAddr);
			 	}
			 } catch (Exception e) {
			 	// A failure here ends the loop, yet establishConnection still returns normally,
			 	// and the localhost notice is skipped.
			 	log.severe("Error in obtaining configuration information about managed servers", e);
			 }
		}
	}
	
	public boolean isAdminServer(String serverName, int port, int adminServerPort, String host, String listenAddr) {
		int idx = host.indexOf("/");
		if (idx > 0) {
			host = host.substring(idx+1);
		}

		boolean setIsAdminSuccessfully = false;
		boolean isAdmin = false;
				
		// With no configured address, host's own IP is used, so the IP check below passes whenever
		// the ports match; if host cannot be resolved, listenAddr stays null.
		if (listenAddr == null) {
			try {
	 			InetAddress addr = java.net.InetAddress.getByName(host);
	 			listenAddr = addr.getHostAddress();
			} catch(UnknownHostException uhe) {
				// not able to find the address of the listenAddr - just have to go with the host passed in
			}
		}
		try {
			ServerRuntimeMBean serverRuntime = (ServerRuntimeMBean)home.getRuntimeMBean(serverName, "ServerRuntime");
			// Null arguments and signature call the no-argument operation. A null or non-Boolean
			// result throws here and goes to the fallback.
			Boolean isAdminBool = (Boolean)mBeanServer.invoke(serverRuntime.getObjectName(), "isAdminServer" , null, null);
			isAdmin = isAdminBool.booleanValue();
			setIsAdminSuccessfully = true;
		} catch(javax.management.InstanceNotFoundException infe) {
			// then no Runtime available so it must be down
			return false;
		} catch(Exception e) {
			// fall back to comparing addresses and ports below
		}
			
		if (!setIsAdminSuccessfully) {
			if (port != adminServerPort) {
				isAdmin = false;
			} else {
				try {
					InetAddress hostInetAddr = InetAddress.getByName(host);
					String hostIP = hostInetAddr.getHostAddress();
					InetAddress adminServerAddr = InetAddress.getByName(listenAddr);
					String adminServerIP = adminServerAddr.getHostAddress();
	
					if (hostIP.equals(adminServerIP)) {
						isAdmin = true;
					} else {
						isAdmin = false;
					}
				} catch (UnknownHostException uhe) {
					// A resolution failure counts as not admin and is not rethrown.
					log.severe("Unknown host exception when trying to determine if server is adminServer", uhe);
					isAdmin = false;
				}
			}
		}
		
		return isAdmin;
	}
	
	/**
	 * Opens a JNDI context to the host and port fields, loads both homes, the chosen MBean server,
	 * the active domain and the version string, then closes the context. serverName, adminHost and
	 * adminPort are used only to look up the host through the AdminServer when the host field is
	 * null. Each failure is logged and rethrown.
	 */
	private void getT3Context(String serverName, String adminHost, int adminPort, boolean useHttpTunneling, boolean useAdminServerCommunicationOnly) throws AuthenticationException, CommunicationException, NamingException, Exception {
		Environment env = new Environment();
		
		// if host is set, strip anything up to and including a '/' from it; otherwise
		// look up the host of the server through the AdminServer
		if (host != null) {
			int idx = host.indexOf("/");
			if (idx > 0) {
				host = host.substring(idx+1);
			}
		} else {
			if (host == null) {
				// getHostName overwrites ctx, home and adminMBeanHome, but the code below sets all
				// three again.
				host = getHostName(serverName, domain, adminHost, adminPort, useHttpTunneling);
				log.fine("getHostName for " + serverName + " is " + host);
			}
		}
		
		// check if host is null - if it is then we should move onto the next server
		if (host == null) {
			// Returning here leaves connectionUrl, home, mBeanServer and domainMBean from any
			// earlier call, or null on a first call.
			return;
		}

		if (useHttpTunneling) {
			connectionUrl = "http://" + host + ":" + port;
		} else {
			connectionUrl = "t3://" + host + ":" + port;
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("Attempting connection to ").append(connectionUrl);
		sb.append(" for server: ").append(serverName);
		sb.append(" Using AdminServerCommunicationOnly: ").append(useAdminServerCommunicationOnly);
		log.config(sb.toString());
		
		Context openCtx = null;
		try {
			env.setProviderUrl(connectionUrl);
     			env.setSecurityPrincipal(username);
     			env.setSecurityCredentials(password);

			ctx = env.getInitialContext();
			openCtx = ctx;

			home = (MBeanHome) ctx.lookup("weblogic.management.home.localhome");
			adminMBeanHome = (MBeanHome) ctx.lookup("weblogic.management.adminhome");

			// use the admin MBeanServer when only the AdminServer may be contacted,
			// otherwise the local MBeanServer
			if (useAdminServerCommunicationOnly) {
				mBeanServer = adminMBeanHome.getMBeanServer();
			} else {
				mBeanServer = home.getMBeanServer();
			}
			
			// Needs home from the lookup above; domain taken here replaces any value the
			// managed-server form of establishConnection stored.
			domainMBean = home.getActiveDomain();		
			domain = domainMBean.getName();
						
			// get the version of WLS currently running on all servers
			T3ServicesDef t3s = (T3ServicesDef) ctx.lookup("weblogic.common.T3Services");
			// Read through the same context, so it must come before the close below.
			allServerProductVersions = t3s.admin().version();

			log.config("Connected to " + connectionUrl + " " + serverName);			
			
			// openCtx is cleared after the explicit close so that the finally block does not close
			// the context a second time.
			ctx.close();
			openCtx = null;
		} catch (AuthenticationException ae) {
			log.severe("Error in connecting to " + connectionUrl + " " + serverName, ae);
			throw ae;
		} catch (CommunicationException ce) {
			// Unlike the other branches, this branch does not pass the exception to the log.
			log.severe("Error in connecting to " + connectionUrl + " " + serverName);
			throw ce;
		} catch (NamingException ne) {
			log.severe("Error in connecting to " + connectionUrl + " " + serverName, ne);
			throw ne;
		} catch (Exception e) {
			log.severe("Error in connecting to " + connectionUrl + " " + serverName, e);
			throw e;
		} finally {
			closeQuietly(openCtx);
		}
	}
	
	// creates a context to a managed server using the AdminServer host and ListenPort
	public void establishConnection(String host, int port, String username, String password, String serverName, String listenAddr, int adminServerPort, String domain, boolean useHttpTunneling, boolean useAdminServerCommunicationOnly) throws Exception {
		
		
		// Managed-server entry point: host and port name the managed server, while listenAddr and
		// adminServerPort point at the AdminServer and are kept for reconnect.
		this.host = host;
		this.port = port;
		this.adminServerHost = listenAddr;
		this.adminServerPort = adminServerPort;
		this.username = username;
		this.password = password;
		this.serverName = serverName;
		this.domain = domain;
		this.useHttpTunneling = useHttpTunneling;
		this.useAdminServerCommunicationOnly = useAdminServerCommunicationOnly;
		
		// The host field was just set, so getT3Context connects to it directly; the AdminServer
		// address is used only if host is null.
		getT3Context(serverName, listenAddr, adminServerPort, useHttpTunneling, useAdminServerCommunicationOnly);
		
		// Set from the managed server's own runtime, or else by comparing port with
		// adminServerPort and host with listenAddr.
		isAdmin = isAdminServer(serverName, port, adminServerPort, host, listenAddr);
	}
	
	/**
	 * Asks the AdminServer for a server's runtime ListenAddress and returns it with any prefix up
	 * to '/' removed, or returns null on any failure. It leaves the ctx, home and adminMBeanHome
	 * fields pointing at the AdminServer's objects.
	 */
	private String getHostName(String serverName, String domainName, String adminServerHost, int adminServerPort, boolean useHttpTunneling) {
		String listenAddress = null;
		Context openCtx = null;
		try {
			String url = "";
			if (useHttpTunneling) {
				url = "http://"+adminServerHost+":"+adminServerPort;
			} else {
				url = "t3://"+adminServerHost+":"+adminServerPort;
			}
			Environment env = new Environment();
			env.setProviderUrl(url);
     			env.setSecurityPrincipal(username);
     			env.setSecurityCredentials(password);
			ctx = env.getInitialContext();
			openCtx = ctx;
			home = (MBeanHome) ctx.lookup("weblogic.management.home.localhome");
			adminMBeanHome = (MBeanHome) ctx.lookup("weblogic.management.adminhome");
			// Runtime ObjectName built from server name, type, domain and location, where the
			// location is the server name itself.
			WebLogicObjectName objName = new WebLogicObjectName(serverName,"ServerRuntime",domainName, serverName);
			// route the request through the redirector MBean on the AdminServer
			if (useAdminServerCommunicationOnly) {
				WebLogicObjectName won = new WebLogicObjectName("QuestSoftwareComRedirector","QuestSoftwareInternal","QuestSoftware");
				// Four arguments with matching type names, in this order: target ObjectName,
				// attribute wanted, domain and server. The two arrays must stay the same length
				// and order.
				Object params[] = new Object[4];
				String[] paramTypes = new String[4];
				params[0] = objName;
				paramTypes[0] = "javax.management.ObjectName";
				params[1] = "ListenAddress";
				paramTypes[1] = "java.lang.String";
				params[2] = domainName;
				paramTypes[2] = "java.lang.String";
				params[3] = serverName;
				paramTypes[3] = "java.lang.String";
				listenAddress = (String)adminMBeanHome.getMBeanServer().invoke(won, "getAttribute", params, paramTypes);
			} else {
				ServerRuntimeMBean serverRuntimeMBean = (ServerRuntimeMBean)adminMBeanHome.getMBean(objName);
				listenAddress = (String)serverRuntimeMBean.getAttribute("ListenAddress");
			}
			// A null ListenAddress throws NullPointerException here, which the final catch logs
			// and turns into a null result. ctx is then closed in the finally block.
			int idx = listenAddress.indexOf("/");
			if (idx > 0) {
				listenAddress = listenAddress.substring(idx+1);
			}
			ctx.close();
			openCtx = null;
		} catch(javax.management.InstanceNotFoundException infe) {
			log.severe("Could not determine host for server " + serverName, infe);
		} catch (AttributeNotFoundException anfe) {
			log.severe("Could not determine host for server " + serverName, anfe);
		} catch (MBeanException mbe) {
			log.severe("Could not determine host for server " + serverName, mbe);
		} catch (ReflectionException re) {
			log.severe("Could not determine host for server " + serverName, re);
		} catch (MalformedObjectNameException mone) {
			log.severe("Could not determine host for server " + serverName, mone);
		} catch (NamingException ne) {
			log.severe("Could not determine host for server " + serverName, ne);
		} catch (Exception e) {
			log.severe("Could not determine host for server " + serverName, e);
		} finally {
			closeQuietly(openCtx);
		}
		return listenAddress;
	}

	/**
	 * Closes a context that may be null. A close failure is logged at fine level and not rethrown,
	 * so it cannot replace an exception already leaving the callers' try blocks.
	 */
	private static void closeQuietly(Context c) {
		if (c != null) {
			try {
				c.close();
			} catch (NamingException ne) {
				log.fine("Could not close JNDI context: " + ne);
			}
		}
	}
	
	/**
	 * Returns the same Vector as getConnections, not a copy, so a change made through either is
	 * seen by both.
	 */
	public Vector getServers() {
		return connections;
	}
}
