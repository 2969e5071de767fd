package com.raldaro.foglight.agents.weblogic61.jmx;

import javax.management.ObjectName;

/**
 * Shared base for EJB components, tagged "ejb-jar" under "application".
 */
public abstract class EJBComponentProcessor extends MBeanProcessorImpl {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public static final String TAG = "ejb-jar";
// This class "harvests" the data from the MBean represented by this incarnation.

protected String getUniqueName(ObjectName on) {
	return super.getUniqueName(on);
}

public String getParentXMLTag() {
	return "application";
	}

public String getXMLTag() {
	return TAG;
	}

}
