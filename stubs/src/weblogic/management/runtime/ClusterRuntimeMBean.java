/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

/** Run-time state of a cluster as one of its servers sees it. */
public interface ClusterRuntimeMBean extends WebLogicMBean {
	/** One "server:replicaCount" entry per server holding secondary session replicas. */
	String[] getSecondaryDistributionNames();
}
