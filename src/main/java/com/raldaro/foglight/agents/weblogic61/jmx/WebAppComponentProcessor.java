/*
 * Shared base for the web application processors. Each subclass emits web-application elements
 * under an application parent tag. getUniqueName only delegates to the superclass, and subclasses
 * override it.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import javax.management.ObjectName;

public abstract class WebAppComponentProcessor extends MBeanProcessorImpl
{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	public String getXMLTag()
	{
		return "web-application";
	}

	protected String getUniqueName(ObjectName on)
	{
		return super.getUniqueName(on);
	}

	public String getParentXMLTag()
	{
		return "application";
	}
}
