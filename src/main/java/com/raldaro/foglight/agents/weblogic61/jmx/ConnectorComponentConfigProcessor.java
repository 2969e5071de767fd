package com.raldaro.foglight.agents.weblogic61.jmx;

/**
 * Config view of a ConnectorComponent MBean; the superclass does all the work.
 */
public class ConnectorComponentConfigProcessor extends ConnectorComponentProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

public static final String MBEAN_TYPE = "ConnectorComponent";


public String getMBeanType() {
	return MBEAN_TYPE;
	}



// This class "harvests" the data from the MBean represented by this incarnation.
}
