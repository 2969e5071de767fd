/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

/** Configuration of the domain. */
public interface DomainMBean extends WebLogicMBean {
	ServerMBean[] getServers();
}
