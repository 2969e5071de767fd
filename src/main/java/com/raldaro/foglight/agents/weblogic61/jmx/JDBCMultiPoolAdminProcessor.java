package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Admin-side JDBCMultiPool processor. Both the attribute copy and the pool names run only while
 * algorithm-type is unset.
 */
public class JDBCMultiPoolAdminProcessor
	extends MultiPoolProcessor
{
	public static final String SOURCE_VERSION =
		"$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

	public static final String MBEAN_TYPE = "JDBCMultiPool";
	public static final String ALGORITHM_TYPE_ATTRIBUTE = "algorithm-type";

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

			// Check value of algorithm-type XML attribute
			Object value = poolDO.getAttribute(ALGORITHM_TYPE_ATTRIBUTE);

			// Only copy attributes if algorithm-type attribute value is not set. This
			// prevents overwriting a bunch of stuff.
			if (value == null)
			{
				// Copy bean attribute values to XMLDataObject
				copyAttributes(on, poolDO, attributes, complexAttributes);

				// Set poolNames XML attribute of XMLDataObject
				setPoolNames(on, poolDO);
			}

			// Set targets XML attribute of XMLDataObject
			setTargets(on, poolDO);
		}
		catch (Exception e)
		{
			// Errors are logged per MBean and processing continues.
			Helper.getLogger().error(on, e);
		}
	}
}
