/*
 * Shared base for the application MBean processors. createDO builds an "application" data object,
 * stores it in the repository under the MBean's unique name and adds it as a child of the
 * applications data object. The constructor asks the subclass for its MBean type to look up the
 * attribute map, so a subclass's getMBeanType must not rely on its own instance fields, which are
 * not yet set at that point.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public abstract class ApplicationProcessor extends MBeanProcessorImpl {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
public static final String TAG = "application";

public ApplicationProcessor() {
	//get the attributes for this mbean type
	attributes = MBeanProcessorFactory.getAttributes(getMBeanType());
	attributes.put("FullPath", "uri");
	}

public XMLDataObject createDO(ObjectName on, Map repository) {
	XMLDataObject xmlDO = new XMLDataObject(getXMLTag(), getName(on));
	repository.put(getUniqueName(on), xmlDO);

	Helper.getApplicationsDO(repository).addChild(xmlDO);
	return xmlDO;
	}

public ObjectName getParent(ObjectName on) {
	return null;
	}

public String getParentXMLTag() {
	return "applications";
	}

public String getXMLTag() {
	return "application";
	}

/**
 * Attribute the admin subclass looks for on an existing data object; when it is missing, that
 * subclass copies the MBean attributes.
 */
protected static final String TEST_ATTRIBUTE = "deployed";

// This class "harvests" the data from the MBean represented by this incarnation.
}
