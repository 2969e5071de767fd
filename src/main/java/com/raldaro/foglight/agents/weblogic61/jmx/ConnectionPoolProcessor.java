/*
 * Shared base for the connection pool processors. createDO passes the MBean's name, its unique key
 * and the "connection-pool" tag to Helper.createJDBCChildDO. The parent element tag is "jdbc".
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

public abstract class ConnectionPoolProcessor extends MBeanProcessorImpl {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public static final String ELEMENT_TAG = "connection-pool";
public static final String PARENT_ELEMENT_TAG = "jdbc";


public XMLDataObject createDO(ObjectName on, Map repository) {
	return Helper.createJDBCChildDO(getName(on), getUniqueName(on), getXMLTag(), repository);
}
/**
 * Always returns null; this two-argument form returns an ObjectInstance, not an ObjectName.
 */
public ObjectInstance getParent(ObjectName on, Map repository) {
	return null;
	}


public String getXMLTag() {
	return ELEMENT_TAG;
	}

public String getParentXMLTag() {
	return PARENT_ELEMENT_TAG;
	}

// This class "harvests" the data from the MBean represented by this incarnation.

}
