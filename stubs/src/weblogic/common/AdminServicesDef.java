/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.common;

/** Administrative services of a server. */
public interface AdminServicesDef {
	/** The product version of the servers. */
	String version();
}
