/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.jndi;

import java.util.Collections;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import weblogic.common.AdminServicesDef;
import weblogic.common.T3ServicesDef;
import weblogic.management.internal.MBeanHomeImpl;

/**
 * Settings for a connection to a server of the stand-in (weblogic.Server), and the context made from them.
 * The connection goes to the JMX connector on the server's listen port, whatever the URL's protocol.
 */
public class Environment {
	private String providerUrl;
	private String principal;
	private String credentials;

	/** "t3://host:port" or "http://host:port". */
	public void setProviderUrl(String url) {
		providerUrl = url;
	}

	public void setSecurityPrincipal(String user) {
		principal = user;
	}

	public void setSecurityCredentials(String password) {
		credentials = password;
	}

	/**
	 * Connects to the server: nothing listening gives CommunicationException, a wrong user or password
	 * AuthenticationException. The context closes without closing the connection, which the MBean homes
	 * looked up in it go on using. Without a provider URL, the context of the server running in this JVM
	 * (see WLInitialContextFactory).
	 */
	public Context getInitialContext() throws NamingException {
		if (providerUrl == null) {
			return new InitialContext();
		}
		int colon = providerUrl.lastIndexOf(':');
		String host = providerUrl.substring(providerUrl.indexOf("//") + 2, colon);
		MBeanHomeImpl local = new MBeanHomeImpl(host, Integer.parseInt(providerUrl.substring(colon + 1)), principal, credentials, false);
		local.connect();
		try {
			boolean adminServer = ((Boolean) local.getServerAttribute("AdminServer")).booleanValue();
			MBeanHomeImpl admin = adminServer ? new MBeanHomeImpl(local) : new MBeanHomeImpl((String) local.getServerAttribute("AdminServerHost"),
				((Number) local.getServerAttribute("AdminServerListenPort")).intValue(), principal, credentials, true);
			return new T3Context(local, admin, adminServer, (String) local.getServerAttribute("WeblogicVersion"), Collections.EMPTY_MAP);
		} catch (Exception e) {
			NamingException failure = new NamingException("Cannot read the server's runtime state");
			failure.setRootCause(e);
			throw failure;
		}
	}

	/**
	 * The names a server binds: its local and admin MBean homes, its T3 services, on the admin server
	 * only the admin MBean server, and for the code running in it the env entries of its startups.
	 */
	static class T3Context extends InitialContext implements T3ServicesDef, AdminServicesDef {
		private final MBeanHomeImpl local;
		private final MBeanHomeImpl admin;
		private final boolean adminServer;
		private final String version;
		private final Map entries;

		T3Context(MBeanHomeImpl local, MBeanHomeImpl admin, boolean adminServer, String version, Map entries) throws NamingException {
			super(true);
			this.local = local;
			this.admin = admin;
			this.adminServer = adminServer;
			this.version = version;
			this.entries = entries;
		}

		public Object lookup(String name) throws NamingException {
			if (name.equals("weblogic.management.home.localhome")) {
				return local;
			}
			if (name.equals("weblogic.management.adminhome")) {
				return admin;
			}
			if (name.equals("weblogic.management.server") && adminServer) {
				return admin.getMBeanServer();
			}
			if (name.equals("weblogic.common.T3Services")) {
				return this;
			}
			if (entries.containsKey(name)) {
				return entries.get(name);
			}
			throw new NameNotFoundException(name);
		}

		public Object lookup(Name name) throws NamingException {
			return lookup(name.toString());
		}

		public void close() {
		}

		public AdminServicesDef admin() {
			return this;
		}

		/** The product version of the server, its weblogic.jar's Implementation-Title. */
		public String version() {
			return version;
		}
	}
}
