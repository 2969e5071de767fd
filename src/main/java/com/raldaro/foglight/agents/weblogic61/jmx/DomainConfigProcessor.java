package com.raldaro.foglight.agents.weblogic61.jmx;

/**
 * Config view of the Domain MBean; the superclass does all the work.
 */
public class DomainConfigProcessor extends DomainProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public String getMBeanType() {
	return "Domain";
	}
// This class "harvests" the data from the MBean represented by this incarnation.
// This is the ConfigProcessor
// All the work is done by the superclass.


}
