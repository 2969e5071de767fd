package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Runtime pool processor. It sets state and pool-state before copying the generic attributes.
 */
public class JDBCConnectionPoolRuntimeProcessor
	extends ConnectionPoolProcessor
{
	public static final String SOURCE_VERSION =
		"$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

	public static final String MBEAN_TYPE = "JDBCConnectionPoolRuntime";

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

			// Get the State attribute value
			String state =
				(String)metricsManager.getOptionalAttribute(on, "State");

			// Get the PoolState attribute value
			String poolState = null;
			// The Boolean is stored as its text, "true" or "false". When it is null, pool-state is
			// stored as null.
			Boolean poolStateB =
				(Boolean)metricsManager.getAttribute(on, "PoolState");
			if (poolStateB != null)
			{
				poolState = poolStateB.toString();
			}

			// Set state and poolState attributes of XMLDataObject
			poolDO.setAttribute("state", state);
			poolDO.setAttribute("pool-state", poolState);

			// Copy bean attribute values to XMLDataObject
			copyAttributes(on, poolDO, attributes, complexAttributes);
		}
		catch (Exception e)
		{
			// A failure after setting the states leaves them set while the copied attributes may
			// be missing.
			Helper.getLogger().error(on, e);
		}
	}
}
