/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

/** Configuration of something deployments can be targeted at: a server or a cluster. */
public interface TargetMBean extends WebLogicMBean {
}
