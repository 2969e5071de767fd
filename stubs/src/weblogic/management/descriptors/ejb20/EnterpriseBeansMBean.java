/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.descriptors.ejb20;

/** The EJB 2.0 enterprise-beans element, which adds message-driven beans. */
public interface EnterpriseBeansMBean extends weblogic.management.descriptors.ejb11.EnterpriseBeansMBean {
	MessageDrivenMBean[] getMessageDrivens();
}
