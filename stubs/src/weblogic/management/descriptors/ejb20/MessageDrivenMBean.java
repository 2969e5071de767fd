/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.descriptors.ejb20;

/** The descriptor of a message-driven bean. */
public interface MessageDrivenMBean {
	String getEJBName();

	String getEJBClass();
}
