/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/** The name of a WebLogic MBean: "domain:Name=name,Type=type[,Location=server]". */
public class WebLogicObjectName extends ObjectName {
	/** name in the ObjectName form, e.g. "domain:Location=s,Name=q,ServerRuntime=s,Type=ExecuteQueueRuntime". */
	public WebLogicObjectName(String name) throws MalformedObjectNameException {
		super(name);
	}

	public WebLogicObjectName(String name, String type, String domain) throws MalformedObjectNameException {
		this(name, type, domain, null);
	}

	/** location is the server the MBean lives on; null for none. */
	public WebLogicObjectName(String name, String type, String domain, String location) throws MalformedObjectNameException {
		super(domain + ":Name=" + name + ",Type=" + type + (location == null ? "" : ",Location=" + location));
	}
}
