/*
 * Shared base for the connection factory processors. createDO hands the MBean's display name, its
 * unique repository key and the "connection-factory" tag to Helper.createJMSChildDO. The parent
 * tag is "jms".
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

public abstract class ConnectionFactoryProcessor extends MBeanProcessorImpl {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public static final String ELEMENT_TAG = "connection-factory";
public static final String PARENT_ELEMENT_TAG = "jms";


public XMLDataObject createDO(ObjectName on, Map repository) {
	return Helper.createJMSChildDO(getName(on), getUniqueName(on), getXMLTag(), repository);
}
/**
 * Returns null for every MBean; this form takes the repository map and returns an ObjectInstance.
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
