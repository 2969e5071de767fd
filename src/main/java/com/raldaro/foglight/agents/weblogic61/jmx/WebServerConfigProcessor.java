/*
 * Copies a web server configuration MBean's attributes, at config level, into the data object that
 * findOrCreateDO returns. Any exception is logged as a warning instead of being thrown.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class WebServerConfigProcessor extends ServerProcessor
{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	public String getMBeanType()
	{
		return "WebServer";
	}

	public void process(ObjectName on, Map repository)
	{
		try
		{
			XMLDataObject xmlDO = findOrCreateDO(on, repository);
			copyAttributes(on, xmlDO, attributes, complexAttributes, XMLDataObject.CONFIG_LEVEL);
		}
		catch (Exception e)
		{
			Helper.getLogger().warn(on, e);
		}
	}
}
