/*
 * Copies a JDBCConnectionPool MBean's attributes into its repository XMLDataObject on every call,
 * without the admin processor's check that url is unset and without setting targets.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class JDBCConnectionPoolConfigProcessor
	extends ConnectionPoolProcessor
{
	public static final String SOURCE_VERSION =
		"$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

	public static final String MBEAN_TYPE = "JDBCConnectionPool";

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

			// Copy bean attribute values to XMLDataObject
			copyAttributes(on, poolDO, attributes, complexAttributes);
		}
		catch (Exception e)
		{
			// A failure is logged with the bean's ObjectName and swallowed, so no Exception
			// escapes process() to its caller.
			Helper.getLogger().error(on, e);
		}
	}
}
