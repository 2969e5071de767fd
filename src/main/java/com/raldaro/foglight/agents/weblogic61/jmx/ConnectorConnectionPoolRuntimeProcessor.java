/*
 * Handles ConnectorConnectionPoolRuntime MBeans. createDO passes the name, the unique key and the
 * "connector-connection-pool" tag to Helper.createJCAChildDO, so these pools sit under the "jca"
 * element. Processing itself is left to MBeanProcessorImpl.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

public class ConnectorConnectionPoolRuntimeProcessor extends MBeanProcessorImpl {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public static final String ELEMENT_TAG = "connector-connection-pool";
public static final String PARENT_ELEMENT_TAG = "jca";


/**
 * Returns the MBEAN_TYPE constant declared at the end of the class,
 * "ConnectorConnectionPoolRuntime".
 */
public String getMBeanType() {
	return MBEAN_TYPE;
	}

public XMLDataObject createDO(ObjectName on, Map repository) {
	return Helper.createJCAChildDO(getName(on), getUniqueName(on), getXMLTag(), repository);
}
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
public static final String MBEAN_TYPE = "ConnectorConnectionPoolRuntime";
}
