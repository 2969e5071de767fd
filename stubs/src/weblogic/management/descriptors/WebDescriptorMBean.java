/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.descriptors;

/** The deployment descriptors of a web application. */
public interface WebDescriptorMBean {
}
