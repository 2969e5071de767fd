/*
 * Shared base for the cluster MBean processors. createDO makes a "cluster" data object, registers
 * it in the repository under the MBean's unique name and adds it to the clusters data object.
 * getParent returns null for every cluster.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public abstract class ClusterProcessor extends MBeanProcessorImpl {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

public XMLDataObject createDO(ObjectName on, Map repository) {
	XMLDataObject xmlDO = new XMLDataObject(getXMLTag(), getName(on));
	repository.put(getUniqueName(on), xmlDO);

	Helper.getClustersDO(repository).addChild(xmlDO);
	return xmlDO;
	}

public ObjectName getParent(ObjectName on) {
	return null;
	}

public String getParentXMLTag() {
	return "clusters";
	}

public String getXMLTag() {
	return "cluster";
	}

// This class "harvests" the data from the MBean represented by this incarnation.
}
