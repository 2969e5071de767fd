package com.raldaro.foglight.agents.weblogic61.jmx;

import javax.management.ObjectName;

/**
 * Config view of an EJBComponent MBean.
 */
public class EJBComponentConfigProcessor extends EJBComponentProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public String getMBeanType() {
	return "EJBComponent";
	}
// This class "harvests" the data from the MBean represented by this incarnation.
// This is the ConfigProcessor

// The EJB's parent ApplicationConfig is part of the name to keep it unique.
protected String getUniqueName(ObjectName on) {
	String delim = "_";
	// The key uses the ApplicationConfig key property, for example "ejb1_app1_ejb-jar", so it
	// matches the keys built by the runtime processor.
	StringBuffer sb = new StringBuffer();
	sb.append(on.getKeyProperty("Name"));	sb.append(delim);
	sb.append(on.getKeyProperty("ApplicationConfig"));	sb.append(delim);
	sb.append(getXMLTag());
	return sb.toString();
}
}
