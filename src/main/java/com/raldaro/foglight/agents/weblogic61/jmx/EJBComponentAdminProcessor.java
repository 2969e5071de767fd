package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Handles the admin view of an EJBComponent MBean.
 */
public class EJBComponentAdminProcessor extends EJBComponentProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public String getMBeanType() {
	return "EJBComponent";
	}
// This class "harvests" the data from the MBean represented by this incarnation.
// This is the AdminProcessor incarnation.

protected String getUniqueName(ObjectName on) {
	//the EJB's parent application is part of the name to keep it unique
	String delim = "_";
	// The key is Name, then Application, then the tag, joined by "_", for example
	// "ejb1_app1_ejb-jar". A missing key property appends "null".
	StringBuffer sb = new StringBuffer();
	sb.append(on.getKeyProperty("Name"));	sb.append(delim);
	sb.append(on.getKeyProperty("Application"));	sb.append(delim);

	sb.append(getXMLTag());
	return sb.toString();
}

/**
 * A present "uri" attribute shows that attributes were already copied.
 */
protected static final String TEST_ATTRIBUTE = "uri";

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

}
