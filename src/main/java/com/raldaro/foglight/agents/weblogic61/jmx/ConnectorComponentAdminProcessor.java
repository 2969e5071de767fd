package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Handles the admin view of a ConnectorComponent MBean.
 */
public class ConnectorComponentAdminProcessor extends ConnectorComponentProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

public static final String MBEAN_TYPE = "ConnectorComponent";


public String getMBeanType() {
	return MBEAN_TYPE;
	}

public void process(ObjectName on, Map repository) {
	try	{
		//get the DataObject that was created for this element
		XMLDataObject connectorDO = findOrCreateDO(on, repository);

		//did we already copy it?
		Object o = connectorDO.getAttribute(JNDI_NAME_ATTRIBUTE);
		if (o==null) {
			copyAttributes(on, connectorDO, attributes, complexAttributes);
		}
		// Unlike the other admin processors, targets are set here after the copy, and failures are
		// logged as errors.
		setTargets(on, connectorDO);
	} catch (Exception e) {
		Helper.getLogger().error(on, e);
	}
}


// This class "harvests" the data from the MBean represented by this incarnation.
// This is the AdminProcessor incarnation.
public static final String JNDI_NAME_ATTRIBUTE = "jndi-name";
}
