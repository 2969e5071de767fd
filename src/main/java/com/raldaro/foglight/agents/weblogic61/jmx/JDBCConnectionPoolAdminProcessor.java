package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Handles admin-side JDBCConnectionPool MBeans. Targets are refreshed on every call, while the
 * other attributes are copied only the first time.
 */
public class JDBCConnectionPoolAdminProcessor
	extends ConnectionPoolProcessor
{
	public static final String SOURCE_VERSION =
		"$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

	public static final String MBEAN_TYPE = "JDBCConnectionPool";
	public static final String URL = "url";

	public String getMBeanType()
	{
		return MBEAN_TYPE;
	}

	public void process(ObjectName on, Map repository)
	{
		try
		{
			// Get XMLDataObject for copying bean attribute values to
			XMLDataObject poolDO = findOrCreateDO(on, repository);

			// Check value of url XML attribute of XMLDataObject
			Object value = poolDO.getAttribute(URL);

			// Only copy attributes if url attribute value is not set. This prevents
			// overwriting a bunch of stuff.
			if (value == null)
			{
				// Copy bean attribute values to XMLDataObject
				copyAttributes(on, poolDO, attributes, complexAttributes);
			}

			// Set targets XML attribute of XMLDataObject
			setTargets(on, poolDO);
		}
		catch (Exception e)
		{
			// Errors are logged per MBean so one bad pool does not stop processing of the rest.
			Helper.getLogger().error(on, e);
		}
	}
}
