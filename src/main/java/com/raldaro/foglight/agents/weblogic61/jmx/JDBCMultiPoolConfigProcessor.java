package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Config-side multipool processor. It copies attributes and pool names unconditionally on every
 * call, with no targets.
 */
public class JDBCMultiPoolConfigProcessor
	extends MultiPoolProcessor
{
	public static final String SOURCE_VERSION =
		"$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

	public static final String MBEAN_TYPE = "JDBCMultiPool";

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

			// Set poolNames XML attribute of XMLDataObject
			setPoolNames(on, poolDO);
		}
		catch (Exception e)
		{
			// Errors are logged per MBean and processing continues.
			Helper.getLogger().error(on, e);
		}
	}
}
