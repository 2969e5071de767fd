/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.descriptors.ejb11;

/** The descriptor of one enterprise bean. */
public interface EnterpriseBeanMBean {
	String getName();

	String getEJBClass();
}
