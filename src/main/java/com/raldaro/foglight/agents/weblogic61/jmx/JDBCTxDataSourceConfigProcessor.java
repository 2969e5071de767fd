/*
 * Copies a JDBCTxDataSource MBean's attributes into its repository XMLDataObject on each call,
 * with no jndi-name check guarding the copy as in JDBCTxDataSourceAdminProcessor; no targets are
 * set here.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class JDBCTxDataSourceConfigProcessor
	extends TxDataSourceProcessor
{
	public static final String SOURCE_VERSION =
		"$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

	public static final String MBEAN_TYPE = "JDBCTxDataSource";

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

			// Copy bean attribute values
			copyAttributes(on, dataSourceDO, attributes, complexAttributes);
		}
		catch (Exception e)
		{
			// Exceptions are logged with the ObjectName, not rethrown.
			Helper.getLogger().error(on, e);
		}
	}
}
