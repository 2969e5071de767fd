/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management;

import javax.management.DynamicMBean;

/** An MBean of the WebLogic domain, as handed out by an MBeanHome. */
public interface WebLogicMBean extends DynamicMBean {
	String getName();

	WebLogicObjectName getObjectName();

	WebLogicMBean getParent();
}
