/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/** Settings for a JNDI connection to a server, and the context made from them. */
public class Environment {
	private String providerUrl;
	private String principal;
	private String credentials;

	/** e.g. "t3://host:7001". */
	public void setProviderUrl(String url) {
		providerUrl = url;
	}

	public void setSecurityPrincipal(String user) {
		principal = user;
	}

	public void setSecurityCredentials(String password) {
		credentials = password;
	}

	/** A new context with the settings made so far; unset ones are left out. */
	public Context getInitialContext() throws NamingException {
		Hashtable env = new Hashtable();
		put(env, Context.PROVIDER_URL, providerUrl);
		put(env, Context.SECURITY_PRINCIPAL, principal);
		put(env, Context.SECURITY_CREDENTIALS, credentials);
		return new InitialContext(env);
	}

	private static void put(Hashtable env, String key, String value) {
		if (value != null) {
			env.put(key, value);
		}
	}
}
