/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.jndi;

import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import weblogic.management.internal.MBeanHomeImpl;

/**
 * The naming context of the server running in this JVM, for the code it runs: the server makes this the
 * JVM's default factory, so that new InitialContext() there gives the names it binds (see
 * Environment.T3Context). With several servers in one JVM, the one started last.
 */
public class WLInitialContextFactory implements InitialContextFactory {
	private static Context context;

	/** Binds a server's names, entries: the env entries of its startups, filled as it runs them. */
	public static void serve(MBeanHomeImpl local, MBeanHomeImpl admin, boolean adminServer, String version, Map entries) throws NamingException {
		context = new Environment.T3Context(local, admin, adminServer, version, entries);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
	}

	public Context getInitialContext(Hashtable environment) throws NamingException {
		return context;
	}
}
