package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Handles the admin view of the Domain MBean, which writes onto the root data object.
 */
public class DomainAdminProcessor extends DomainProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public String getMBeanType() {
	return "Domain";
	}

/**
 * Attributes are copied only while "production-mode" is missing, and any failure is logged as a
 * warning.
 */
public void process(ObjectName on, Map repository) {
	try {
		//see if a data object has already been created for this mbean
		XMLDataObject xmlDO = findOrCreateDO(on, repository);
		setTargets(on, xmlDO);

		//if this is the dataobject incarnation of an MBeanConfig then copy the attributes
		//looking for an attribute that is unique to this incarnation
		if (xmlDO.getAttribute(TEST_ATTRIBUTE)==null)
			copyAttributes(on, xmlDO, attributes, complexAttributes);


	} catch (Exception e) {
		Helper.getLogger().warn(on, e);
	}
}
// This class "harvests" the data from the MBean represented by this incarnation.
// This is the AdminProcessor incarnation.
protected static final String TEST_ATTRIBUTE = "production-mode";

}
