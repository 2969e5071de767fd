/*
 * Processes web server MBeans seen through the admin server. It records the targets on every call
 * and copies config-level attributes only while default-server-name is missing at config level.
 * Exceptions are logged at error level.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class WebServerAdminProcessor extends ServerProcessor
{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	public static final String TEST_XML_ATTRIBUTE = "default-server-name";

	public String getMBeanType()
	{
		return "WebServer";
	}

	public void process(ObjectName on, Map repository)
	{
		try
		{
			XMLDataObject xmlDO = findOrCreateDO(on, repository);

			setTargets(on, xmlDO);

			if (xmlDO.getAttribute(TEST_XML_ATTRIBUTE, XMLDataObject.CONFIG_LEVEL) == null)
			{
				copyAttributes(on, xmlDO, attributes, complexAttributes, XMLDataObject.CONFIG_LEVEL);
			}
		}
		catch (Exception e)
		{
			Helper.getLogger().error(on, e);
		}
	}
}
