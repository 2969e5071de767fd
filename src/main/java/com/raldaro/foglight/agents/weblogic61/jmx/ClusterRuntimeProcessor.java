/*
 * Adds cluster runtime attributes at runtime level to the data object found by
 * findOrCreateParentDO. It then gives that object one "replica" child for each secondary
 * distribution name read from the ClusterRuntimeMBean. Each step logs its failure as an error
 * without rethrowing, so a failed replica lookup keeps the attributes already copied.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

import weblogic.management.runtime.ClusterRuntimeMBean;

public class ClusterRuntimeProcessor extends ServerRuntimeChildProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public String getMBeanType() {
	return "ClusterRuntime";
	}


public void process(ObjectName on, Map repository) {
	try {
		//get the DataObject of the parent element
		XMLDataObject xmlDO = findOrCreateParentDO(on, repository);

		copyAttributes(on, xmlDO, attributes, complexAttributes, XMLDataObject.RUNTIME_LEVEL);
		addSessionReplicationData(on, xmlDO, repository);
	} catch (Exception e) {
		Helper.getLogger().error(on, e);
	}
}

private void addSessionReplicationData(ObjectName on, XMLDataObject parentXMLDo, Map repository) {
	try
	{
	  ClusterRuntimeMBean crtmb = (ClusterRuntimeMBean)discovery.getAdminMBeanHome().getMBean(on);
	  //each entry has the form "server:replicaCount"
	  String[] secDistNames = crtmb.getSecondaryDistributionNames();
	  for  (int x=0; x<secDistNames.length; x++) {
		  String nextSec = secDistNames[x];
		  // The entry is split at its first colon, so "srv1:3" gives server "srv1" and count "3".
		  // An entry with no colon gives -1, and substring(0, -1) then throws; the catch below
		  // ends the loop, so later entries are skipped.
		  int delimIdx = nextSec.indexOf(":");
		  String serverName = nextSec.substring(0, delimIdx);
		  String replicaCount = nextSec.substring(delimIdx+1);

		  XMLDataObject xmlDO = new XMLDataObject(REPLICA_XML_TAG);
			xmlDO.setAttribute(SECONDARY_DIST_NAME_ATTR, serverName);
			xmlDO.setAttribute(REPLICATED_SESS_COUNT_ATTR, replicaCount);

		// The key is built from the server name, as in "srv1_replica", so a second entry for the
		// same server replaces the earlier repository mapping.
		repository.put(serverName+"_"+REPLICA_XML_TAG, xmlDO);
		parentXMLDo.addChild(xmlDO);
		}
	} catch (Exception e) {
		Helper.getLogger().error(on, e);
	}
}

// This class "harvests" the data from the MBean represented by this incarnation.
public static final String SECONDARY_DIST_NAME_ATTR = "primary-server";
public static final String REPLICATED_SESS_COUNT_ATTR = "replica-count";
public static final String REPLICA_XML_TAG = "replica";

}
