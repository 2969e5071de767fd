/*
 * Processes web application component MBeans seen through the admin server. Each call records the
 * component's targets, including any virtual hosts among its web servers. It copies the other
 * attributes only while ssl-listen-port is missing from the data object. Failures are logged as
 * warnings.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class WebAppComponentAdminProcessor extends WebAppComponentProcessor
{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	protected static final String TEST_XML_ATTRIBUTE = "ssl-listen-port";

	public String getMBeanType()
	{
		return "WebAppComponent";
	}

	public void process(ObjectName on, Map repository)
	{
		try
		{
			XMLDataObject xmlDO = findOrCreateDO(on, repository);

			setTargets(on, xmlDO);

			// Once ssl-listen-port is present on the data object, later calls refresh only the
			// targets.
			if (xmlDO.getAttribute(TEST_XML_ATTRIBUTE) == null)
			{
				copyAttributes(on, xmlDO, attributes, complexAttributes);
			}
		}
		catch (Exception e)
		{
			Helper.getLogger().warn(on, e);
		}
	}

	protected String getUniqueName(ObjectName on)
	{
		// The key joins Name, Application and the XML tag with underscores. For example, Name=shop
		// and Application=store give shop_store_web-application.
		return new StringBuffer()
			.append(on.getKeyProperty("Name")).append('_')
			.append(on.getKeyProperty("Application")).append('_')
			.append(getXMLTag()).toString();
	}

	protected void setTargets(ObjectName on, XMLDataObject targetsDO)
	{
		super.setTargets(on, targetsDO);

		// Additionally collect the virtual hosts among the web server targets

		ObjectName[] targetNames = (ObjectName[]) metricsManager.getAttribute(on, "WebServers");
		if (targetNames != null && targetNames.length > 0)
		{
			StringBuffer targetVirtualHosts = new StringBuffer(256);

			String targetName;
			String targetType;
			for (int i = 0; i < targetNames.length; i++)
			{
				targetName = targetNames[i].getKeyProperty("Name");
				targetType = targetNames[i].getKeyProperty("Type");
				// Only web servers whose Type key starts with Virtual are listed.
				if (targetType.startsWith("Virtual"))
				{
					targetVirtualHosts.append(targetName).append(',');
				}
			}
			// For hosts a and b, the buffer holds a,b, and the trailing comma is removed, giving
			// a,b. If there are no virtual hosts, the attribute is not set.
			if (targetVirtualHosts.length() > 0)
			{
				// eliminate the last comma
				targetVirtualHosts.deleteCharAt(targetVirtualHosts.length() - 1);
				targetsDO.setAttribute("target-virtual-hosts", targetVirtualHosts.toString());
			}
		}
	}
}
