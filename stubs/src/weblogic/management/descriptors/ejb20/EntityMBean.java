/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.descriptors.ejb20;

/** The EJB 2.0 descriptor of an entity bean, with its local interfaces. */
public interface EntityMBean extends weblogic.management.descriptors.ejb11.EntityMBean {
	String getLocal();

	String getLocalHome();
}
