package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Runtime EJB data is keyed by the parent EJBComponent, so it merges into the config object for
 * that component.
 */
public class EJBComponentRuntimeProcessor extends EJBComponentProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

protected MBeanProcessor beanProcessor;
protected String beanTag;


public String getMBeanType() {
	return "EJBComponentRuntime";
	}

/**
 * The name is taken from the parent EJBComponent's Name property when that parent is known.
 */
public String getName(ObjectName on) {
	//we need to get the name from the parent EJBComponent MBean
	Object o = metricsManager.getAttribute(on, "EJBComponent");
	if (o==null) return super.getName(on); //no parent known, fall back to the default name

	ObjectName parentON = Helper.resolveObjectName(o);
	return parentON.getKeyProperty("Name");
}

/**
 * Resolves the parent EJBComponent and then asks the superclass for that component's parent. The
 * result is null when no EJBComponent attribute is available.
 */
public ObjectName getParent(ObjectName on) {
	ObjectName parentON = null;

	//get the name of the parent EJBComponent MBean
	Object o = metricsManager.getAttribute(on, "EJBComponent");

	if (o != null) {
		parentON = Helper.resolveObjectName(o);
		parentON = super.getParent(parentON);
		}

	return parentON;
}

protected String getUniqueName(ObjectName on) {
	//the name is built from the ObjectName of the parent EJBComponent MBean

	Object o = metricsManager.getAttribute(on, "EJBComponent");

	//no parent known, fall back to the default name
	if (o==null) return super.getUniqueName(on);

	//get the ObjectName, then get it's name and append
	//it to the logical name of this MBean for uniqueness
	ObjectName ejbComponentON = Helper.resolveObjectName(o);

	String delim = "_";
	// This builds the same key as EJBComponentConfigProcessor, so both find the same data object.
	StringBuffer sb = new StringBuffer();
	sb.append(ejbComponentON.getKeyProperty("Name"));	sb.append(delim);
	sb.append(ejbComponentON.getKeyProperty("ApplicationConfig"));	sb.append(delim);
	sb.append(getXMLTag());
	return sb.toString();
}



public void process(ObjectName on, Map repository) {
	try	{
		//get the DataObject that was created for this element
		XMLDataObject xmlDO = findOrCreateDO(on, repository);
		// Attributes are copied on every call, with no check for an earlier copy.
		copyAttributes(on, xmlDO, attributes, complexAttributes);
	} catch (Exception e) {
		Helper.getLogger().warn(on, e);
	}
}


}
