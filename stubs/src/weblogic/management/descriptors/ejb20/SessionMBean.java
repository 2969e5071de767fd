/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.descriptors.ejb20;

/** The EJB 2.0 descriptor of a session bean, with its local interfaces. */
public interface SessionMBean extends weblogic.management.descriptors.ejb11.SessionMBean {
	String getLocal();

	String getLocalHome();
}
