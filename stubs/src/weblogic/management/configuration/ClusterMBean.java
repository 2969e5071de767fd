/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.configuration;

/** Configuration of a cluster. */
public interface ClusterMBean extends TargetMBean {
}
