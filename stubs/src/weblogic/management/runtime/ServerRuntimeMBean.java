/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

/** Run-time state of a server. */
public interface ServerRuntimeMBean extends WebLogicMBean {
}
