/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.configuration;

/** Configuration of a server. */
public interface ServerMBean extends TargetMBean {
	int getListenPort();

	/** null when the server listens on all addresses. */
	String getListenAddress();

	/** null when the server is in no cluster. */
	ClusterMBean getCluster();
}
