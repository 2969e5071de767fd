/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.internal;

import java.io.Serializable;

/** Attribute values as the server hands them out. */
public class WebLogicAttribute {
	/** Stands for an attribute whose value is null. */
	public static class NullObject implements Serializable {
	}
}
