/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.descriptors.ejb11;

/** The enterprise-beans element of an ejb-jar.xml. */
public interface EnterpriseBeansMBean {
	EntityMBean[] getEntities();

	SessionMBean[] getSessions();
}
