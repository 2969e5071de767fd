/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.internal.MBeanHomeImpl;

/** The management of the server running in this JVM, as the code it runs reaches it (WebLogic 6.1's static form). */
public class Admin {
	/** The home of the whole domain, the admin server's. */
	public static MBeanHome getAdminMBeanHome() throws NamingException {
		return (MBeanHome) new InitialContext().lookup("weblogic.management.adminhome");
	}

	/** This server's configuration MBean, as it keeps it. */
	public static ServerMBean getLocalServer() throws Exception {
		MBeanHomeImpl home = (MBeanHomeImpl) new InitialContext().lookup("weblogic.management.home.localhome");
		return (ServerMBean) home.getMBean((ObjectName) home.getServerAttribute("Server"));
	}
}
