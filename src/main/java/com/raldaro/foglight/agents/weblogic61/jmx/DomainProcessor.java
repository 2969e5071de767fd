/*
 * Shared base for the domain processors. createDO makes no new object and makes no repository
 * entry here; it returns the root data object from Helper.getRootDO, so domain data is written
 * onto the root. The root's tag and parent tag are both "weblogic-data".
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public abstract class DomainProcessor extends MBeanProcessorImpl {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

public XMLDataObject createDO(ObjectName on, Map repository) {
	return Helper.getRootDO(repository);
}

public ObjectName getParent(ObjectName on) {
	return null;
	}

public String getParentXMLTag() {
	return "weblogic-data";
	}

public String getXMLTag() {
	return "weblogic-data";
	}


// This class "harvests" the data from the MBean represented by this incarnation.
}
