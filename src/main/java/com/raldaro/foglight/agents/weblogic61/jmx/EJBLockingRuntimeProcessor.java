package com.raldaro.foglight.agents.weblogic61.jmx;

import java.util.Map;

import javax.management.ObjectName;

/**
 * EJB locking runtime MBeans are ignored.
 */
public class EJBLockingRuntimeProcessor extends EJBProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

public String getMBeanType() {
	return "EJBLockingRuntime";
	}

/**
 * This throws if called; process never reaches it.
 */
public String getXMLTag() {
	throw new RuntimeException("This should never be called.");
}

public void process(ObjectName on, Map repository) {
	//we dont need this mbean, dont do anything with it.
	}
}
