/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.common;

/** The server's T3 services, bound in JNDI as "weblogic.common.T3Services". */
public interface T3ServicesDef {
	AdminServicesDef admin();
}
