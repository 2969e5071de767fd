/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management;

import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import weblogic.management.configuration.DomainMBean;

/**
 * Access to the MBeans of a server, bound in JNDI as "weblogic.management.home.localhome" (the
 * server's own) and "weblogic.management.adminhome" (the whole domain, on the admin server).
 */
public interface MBeanHome {
	RemoteMBeanServer getMBeanServer();

	WebLogicMBean getMBean(ObjectName name) throws InstanceNotFoundException;

	/** The run-time MBean of the given name and type on this server. */
	WebLogicMBean getRuntimeMBean(String name, String type) throws InstanceNotFoundException;

	DomainMBean getActiveDomain();

	/** Every MBean of the domain, as WebLogicMBeans. */
	Set getAllMBeans(String domain);

	/** The MBeans of one type, e.g. "Server", as WebLogicMBeans. */
	Set getMBeansByType(String type);

	String getDomainName();
}
