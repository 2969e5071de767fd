/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management;

import javax.management.MBeanServer;

/** The MBean server of a WebLogic server, as a client sees it. */
public interface RemoteMBeanServer extends MBeanServer {
}
