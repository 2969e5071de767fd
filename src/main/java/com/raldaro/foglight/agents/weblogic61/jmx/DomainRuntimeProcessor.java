package com.raldaro.foglight.agents.weblogic61.jmx;

/**
 * Runtime Domain data is also merged into the root object.
 */
public class DomainRuntimeProcessor extends DomainProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public String getMBeanType() {
	return "DomainRuntime";
	}
// This class "harvests" the data from the MBean represented by this incarnation.
// This is the RuntimeProcessor
// All the work is done by the superclass.

}
