package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Admin-side JDBCDataSource processor. Attributes are copied once, keyed on jndi-name being unset,
 * and targets are set on every call.
 */
public class JDBCDataSourceAdminProcessor
	extends DataSourceProcessor
{
	public static final String SOURCE_VERSION =
		"$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

	public static final String MBEAN_TYPE = "JDBCDataSource";
	public static final String JNDI_NAME_ATTRIBUTE = "jndi-name";

	public String getMBeanType()
	{
		return MBEAN_TYPE;
	}

	public void process(ObjectName on, Map repository)
	{
		try
		{
			// Get XMLDataObject for copying bean attribute values to
			XMLDataObject dataSourceDO = findOrCreateDO(on, repository);

			// Check value of jndi-name XML attribute
			Object value = dataSourceDO.getAttribute(JNDI_NAME_ATTRIBUTE);

			// Only copy attributes if jndi-name attribute value is not set. This
			// prevents overwriting a bunch of stuff.
			if (value == null)
			{
				// Copy bean attribute values
				copyAttributes(on, dataSourceDO, attributes, complexAttributes);
			}

			// Set targets XML attribute of XMLDataObject
			setTargets(on, dataSourceDO);
		}
		catch (Exception e)
		{
			// Errors are logged per MBean and processing continues.
			Helper.getLogger().error(on, e);
		}
	}
}
