package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MetricsManager;

import java.util.Map;

import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import org.apache.log4j.Category;

import weblogic.management.MBeanHome;
import weblogic.management.WebLogicMBean;
import weblogic.management.descriptors.WebDescriptorMBean;
import weblogic.management.descriptors.toplevel.EJBDescriptorMBean;

/**
 * Static helpers shared by the MBean processors. The repository map caches each XMLDataObject by
 * tag or unique name, so every getter below returns the same object on repeated calls and the XML
 * tree is built only once per repository.
 */
public class Helper
{
	public static final String SOURCE_VERSION =
		"$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

	public static final String APPLICATIONS_TAG = "applications";
	public static final String CLUSTERS_TAG = "clusters";
	public static final String GENERICS_TAG = "generic-mbeans";
	public static final String JCA_TAG = "jca";
	public static final String JDBC_TAG = "jdbc";
	public static final String JMS_TAG = "jms";
	public static final String JOLT_TAG = "jolt";
	public static final String JTA_TAG = "jta";
	public static final String MAIL_TAG = "mail";
	public static final String SERVERS_TAG = "servers";
	public static final String SERVICES_TAG = "services";
	public static final String WEBLOGIC_DATA_TAG = "weblogic-data";

	/**
	 * Stays null if logger setup throws in the static block, in which case getLogger() returns
	 * null.
	 */
	private static Category logger;

	private static MBeanHome home;

	/**
	 * Failures here are printed rather than thrown so that loading the class never fails because
	 * of logging setup.
	 */
	static
	{
		try
		{
			String packageName = "com.raldaro.foglight.agents.weblogic61.jmx";
			logger = Category.getInstance(packageName);
			logger.info(packageName + " Logger initialized");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static Category getLogger()
	{
		return logger;
	}

	/**
	 * Returns the weblogic-data root, creating and caching it on first use. The root is never
	 * added as a child of anything.
	 */
	public static XMLDataObject getRootDO(Map repository)
	{
		// Get XMLDataObject for root tag
		XMLDataObject xmlDO = (XMLDataObject)repository.get(WEBLOGIC_DATA_TAG);
		if (xmlDO == null)
		{
			// Create XMLDataObject for root tag
			xmlDO = new XMLDataObject(WEBLOGIC_DATA_TAG);

			// Add XMLDataObject to repository
			repository.put(WEBLOGIC_DATA_TAG, xmlDO);
		}

		return xmlDO;
	}

	/**
	 * Applications, clusters, generic-mbeans, services and servers hang directly off the root.
	 * Because each is cached under its tag, it is added to the root only once however often it is
	 * requested.
	 */
	static XMLDataObject getApplicationsDO(Map repository)
	{
		// Get XMLDataObject for applications tag
		XMLDataObject xmlDO = (XMLDataObject)repository.get(APPLICATIONS_TAG);
		if (xmlDO == null)
		{
			// Create XMLDataObject for applications tag
			xmlDO = new XMLDataObject(APPLICATIONS_TAG);

			// Get root XMLDataObject and add new one as a child of the root
			getRootDO(repository).addChild(xmlDO);

			// Add XMLDataObject to repository
			repository.put(APPLICATIONS_TAG, xmlDO);
		}

		return xmlDO;
	}

	static XMLDataObject getClustersDO(Map repository)
	{
		// Get XMLDataObject for clusters tag
		XMLDataObject xmlDO = (XMLDataObject)repository.get(CLUSTERS_TAG);
		if (xmlDO == null)
		{
			// Create XMLDataObject for clusters tag
			xmlDO = new XMLDataObject(CLUSTERS_TAG);

			// Get root XMLDataObject and add new one as a child of the root
			getRootDO(repository).addChild(xmlDO);

			// Add XMLDataObject to repository
			repository.put(CLUSTERS_TAG, xmlDO);
		}

		return xmlDO;
	}

	static XMLDataObject getGenericMBeansDO(Map repository)
	{
		// Get XMLDataObject for generic MBeans tag
		XMLDataObject xmlDO = (XMLDataObject)repository.get(GENERICS_TAG);
		if (xmlDO == null)
		{
			// Create XMLDataObject for generic MBeans tag
			xmlDO = new XMLDataObject(GENERICS_TAG);

			// Get root XMLDataObject and add new one as a child of the root
			getRootDO(repository).addChild(xmlDO);

			// Add XMLDataObject to repository
			repository.put(GENERICS_TAG, xmlDO);
		}

		return xmlDO;
	}

	/**
	 * JDBC, JMS, JOLT, JCA, JTA and mail hang under services, so asking for any of them first
	 * creates services and the root if they are missing.
	 */
	static XMLDataObject getJDBCDO(Map repository)
	{
		// Get XMLDataObject for JDBC tag
		XMLDataObject jdbcDO = (XMLDataObject)repository.get(JDBC_TAG);
		if (jdbcDO == null)
		{
			// Get services XMLDataObject
			XMLDataObject servicesDO = getServicesDO(repository);

			// Create XMLDataObject for JDBC tag
			jdbcDO = new XMLDataObject(JDBC_TAG);

			// Add XMLDataObject to services XMLDataObject
			servicesDO.addChild(jdbcDO);

			// Add XMLDataObject to repository
			repository.put(JDBC_TAG, jdbcDO);
		}

		return jdbcDO;
	}

	static XMLDataObject getJMSDO(Map repository)
	{
		// Get XMLDataObject for JMS tag
		XMLDataObject jmsDO = (XMLDataObject)repository.get(JMS_TAG);
		if (jmsDO == null)
		{
			// Get services XMLDataObject
			XMLDataObject servicesDO = getServicesDO(repository);

			// Create XMLDataObject for JMS tag
			jmsDO = new XMLDataObject(JMS_TAG);

			// Add XMLDataObject to services XMLDataObject
			servicesDO.addChild(jmsDO);

			// Add XMLDataObject to repository
			repository.put(JMS_TAG, jmsDO);
		}

		return jmsDO;
	}

	static XMLDataObject getJOLTDO(Map repository)
	{
		// Get XMLDataObject for JOLT tag
		XMLDataObject joltDO = (XMLDataObject)repository.get(JOLT_TAG);
		if (joltDO == null)
		{
			// Get services XMLDataObject
			XMLDataObject servicesDO = getServicesDO(repository);

			// Create XMLDataObject for JOLT tag
			joltDO = new XMLDataObject(JOLT_TAG);

			// Add XMLDataObject to services XMLDataObject
			servicesDO.addChild(joltDO);

			// Add XMLDataObject to repository
			repository.put(JOLT_TAG, joltDO);
		}

		return joltDO;
	}

	static XMLDataObject getJCADO(Map repository)
	{
		// Get XMLDataObject for JCA tag
		XMLDataObject jcaDO = (XMLDataObject)repository.get(JCA_TAG);
		if (jcaDO == null)
		{
			// Get services XMLDataObject
			XMLDataObject servicesDO = getServicesDO(repository);

			// Create XMLDataObject for JCA tag
			jcaDO = new XMLDataObject(JCA_TAG);

			// Add XMLDataObject to services XMLDataObject
			servicesDO.addChild(jcaDO);

			// Add XMLDataObject to repository
			repository.put(JCA_TAG, jcaDO);
		}

		return jcaDO;
	}

	static XMLDataObject getJTADO(Map repository)
	{
		// Get XMLDataObject for JTA tag
		XMLDataObject jtaDO = (XMLDataObject)repository.get(JTA_TAG);
		if (jtaDO == null)
		{
			// Get services XMLDataObject
			XMLDataObject servicesDO = getServicesDO(repository);

			// Create XMLDataObject for JTA tag
			jtaDO = new XMLDataObject(JTA_TAG);

			// Add XMLDataObject to services XMLDataObject
			servicesDO.addChild(jtaDO);

			// Add XMLDataObject to repository
			repository.put(JTA_TAG, jtaDO);
		}

		return jtaDO;
	}

	static XMLDataObject getMailDO(Map repository)
	{
		// Get XMLDataObject for Mail tag
		XMLDataObject mailDO = (XMLDataObject)repository.get(MAIL_TAG);
		if (mailDO == null)
		{
			// Get services XMLDataObject
			XMLDataObject servicesDO = getServicesDO(repository);

			// Create XMLDataObject for Mail tag
			mailDO = new XMLDataObject(MAIL_TAG);

			// Add XMLDataObject to services XMLDataObject
			servicesDO.addChild(mailDO);

			// Add XMLDataObject to repository
			repository.put(MAIL_TAG, mailDO);
		}

		return mailDO;
	}

	static XMLDataObject getServicesDO(Map repository)
	{
		// Get XMLDataObject for services tag
		XMLDataObject servicesDO = (XMLDataObject)repository.get(SERVICES_TAG);
		if (servicesDO == null)
		{
			// Create XMLDataObject for services tag
			servicesDO = new XMLDataObject(SERVICES_TAG);

			// Get root XMLDataObject and add new one as a child of the root
			getRootDO(repository).addChild(servicesDO);

			// Add XMLDataObject to repository
			repository.put(SERVICES_TAG, servicesDO);
		}

		return servicesDO;
	}

	static XMLDataObject getServersDO(Map repository)
	{
		// Get XMLDataObject for servers tag
		XMLDataObject serversDO = (XMLDataObject)repository.get(SERVERS_TAG);
		if (serversDO == null)
		{
			// Create XMLDataObject for servers tag
			serversDO = new XMLDataObject(SERVERS_TAG);

			// Get root XMLDataObject and add new one as a child of the root
			getRootDO(repository).addChild(serversDO);

			// Add XMLDataObject to repository
			repository.put(SERVERS_TAG, serversDO);
		}

		return serversDO;
	}

	/**
	 * The child is always created and added, even when uniqueName is already in the repository.
	 * Calling this twice with the same uniqueName leaves two children under jdbc, while the map
	 * keeps only the second. The JCA, mail, JOLT and JMS variants below behave the same way.
	 */
	static XMLDataObject createJDBCChildDO(
		String xmlName,
		String uniqueName,
		String xmlTag,
		Map repository)
	{
		// Get XMLDataObject for JDBC tag
		XMLDataObject jdbcDO = getJDBCDO(repository);

		// Create an XMLDataObject for new child tag
		XMLDataObject xmlDO = new XMLDataObject(xmlTag, xmlName);

		// Add XMLDataObject to JDBC XMLDataObject
		jdbcDO.addChild(xmlDO);

		// Add XMLDataObject to repository
		repository.put(uniqueName, xmlDO);

		return xmlDO;
	}

	static XMLDataObject createJCAChildDO(
		String xmlName,
		String uniqueName,
		String xmlTag,
		Map repository)
	{
		// Get XMLDataObject for JCA tag
		XMLDataObject jcaDO = getJCADO(repository);

		// Create an XMLDataObject for new child tag
		XMLDataObject xmlDO = new XMLDataObject(xmlTag, xmlName);

		// Add XMLDataObject to JCA XMLDataObject
		jcaDO.addChild(xmlDO);

		// Add XMLDataObject to repository
		repository.put(uniqueName, xmlDO);

		return xmlDO;
	}

	static XMLDataObject createMailChildDO(
		String xmlName,
		String uniqueName,
		String xmlTag,
		Map repository)
	{
		// Get XMLDataObject for Mail tag
		XMLDataObject mailDO = getMailDO(repository);

		// Create an XMLDataObject for new child tag
		XMLDataObject xmlDO = new XMLDataObject(xmlTag, xmlName);

		// Add XMLDataObject to Mail XMLDataObject
		mailDO.addChild(xmlDO);

		// Add XMLDataObject to repository
		repository.put(uniqueName, xmlDO);

		return xmlDO;
	}

	static XMLDataObject createJOLTChildDO(
		String xmlName,
		String uniqueName,
		String xmlTag,
		Map repository)
	{
		// Get XMLDataObject for JOLT tag
		XMLDataObject joltDO = getJOLTDO(repository);

		// Create an XMLDataObject for new child tag
		XMLDataObject xmlDO = new XMLDataObject(xmlTag, xmlName);

		// Add XMLDataObject to JOLT XMLDataObject
		joltDO.addChild(xmlDO);

		// Add XMLDataObject to repository
		repository.put(uniqueName, xmlDO);

		return xmlDO;
	}

	static XMLDataObject createJMSChildDO(
		String xmlName,
		String uniqueName,
		String xmlTag,
		Map repository)
	{
		// Get XMLDataObject for JMS tag
		XMLDataObject jmsDO = getJMSDO(repository);

		// Create an XMLDataObject for new child tag
		XMLDataObject xmlDO = new XMLDataObject(xmlTag, xmlName);

		// Add XMLDataObject to JMS XMLDataObject
		jmsDO.addChild(xmlDO);

		// Add XMLDataObject to repository
		repository.put(uniqueName, xmlDO);

		return xmlDO;
	}

	/**
	 * Accepts an ObjectName, an ObjectInstance, or a DynamicMBean whose Name attribute is itself
	 * resolvable. Returns null for any other type, for null input, or when a lookup throws.
	 */
	static ObjectName resolveObjectName(Object obj)
	{
		ObjectName on = null;

		try
		{
			if (obj instanceof ObjectName)
			{
				on = (ObjectName)obj;
			}
			else if (obj instanceof ObjectInstance)
			{
				on = ((ObjectInstance)obj).getObjectName();
			}
			else if (obj instanceof DynamicMBean)
			{
				DynamicMBean mbean = (DynamicMBean)obj;
				// The Name attribute is resolved recursively, so it may be either an ObjectName or
				// an ObjectInstance.
				obj = mbean.getAttribute("Name");
				on = resolveObjectName(obj);
			}
		}
		catch (Exception ignore)
		{
			// Ignore
		}

		return on;
	}

	/**
	 * Returns null rather than throwing. For a DynamicMBean the instance is built from its
	 * resolved name and its MBeanInfo class name without querying the server.
	 */
	static ObjectInstance resolveObjectInstance(
		Object obj,
		MetricsManager metricsManager)
	{
		ObjectInstance oi = null;

		try
		{
			if (obj instanceof ObjectInstance)
			{
				oi = (ObjectInstance)obj;
			}
			else if (obj instanceof ObjectName)
			{
				oi = metricsManager.getObjectInstance((ObjectName)obj);
			}
			else if (obj instanceof DynamicMBean)
			{
				DynamicMBean mbean = (DynamicMBean)obj;
				obj = mbean.getAttribute("Name");
				ObjectName on = resolveObjectName(obj);
				if (on != null)
				{
					MBeanInfo mbeanInfo = mbean.getMBeanInfo();
					oi = new ObjectInstance(on, mbeanInfo.getClassName());
				}
			}
		}
		catch (Exception ignore)
		{
			// Ignore
		}

		return oi;
	}

	static EJBDescriptorMBean getEJBDescriptor(
		ObjectName ejbON,
		MetricsManager metricsManager)
		throws Exception
	{

		EJBDescriptorMBean ejbDesc = null;
		// Walks from the EJB to its Parent and then to the parent's EJBComponent. If either
		// attribute is null the result is null. Exceptions from the manager propagate to the
		// caller.
		ObjectName parentON =
			(ObjectName)metricsManager.getAttribute(ejbON, "Parent");
		if (parentON != null)
		{
			ObjectName ejbComponentON =
				(ObjectName)metricsManager.getAttribute(parentON, "EJBComponent");

			if (ejbComponentON != null)
			{

				//
				// A component name whose Type ends with Config is rebuilt as the
				// matching Type=EJBComponent name before the descriptor lookup.
				//
				if (ejbComponentON.getKeyProperty("Type").endsWith("Config"))
				{

					// For example, a component name with Type ending in Config,
					// ApplicationConfig=app and Name=ejb becomes
					// "domain:Application=app,Name=ejb,Type=EJBComponent". A name with no Type key
					// would make getKeyProperty return null, and endsWith would then throw.
					ejbComponentON =
						new ObjectName(
							ejbComponentON.getDomain()
								+ ":Application="
								+ ejbComponentON.getKeyProperty("ApplicationConfig")
								+ ",Name="
								+ ejbComponentON.getKeyProperty("Name")
								+ ",Type=EJBComponent");

				}

				ejbDesc =
					(EJBDescriptorMBean)metricsManager.invoke(
						ejbComponentON,
						"findOrCreateEJBDescriptor",
						new Object[]
					{
						},
						new String[]
					{
						});
			}
		}

		return ejbDesc;
	}

	/**
	 * Same lookup as getEJBDescriptor, but it goes through the MBeanHome set by setAdminMBeanHome,
	 * so that must be called first.
	 */
	static EJBDescriptorMBean getRemoteEJBDescriptor(
		ObjectName ejbON,
		MetricsManager metricsManager)
		throws Exception
	{

		MBeanHome mbeanHome = getAdminMBeanHome();

		WebLogicMBean parent = null;
		// When this lookup yields null the parent stays null and the method returns null.
		WebLogicMBean obj = metricsManager.getMBean(mbeanHome, ejbON, false);

		if (obj != null)
		{

			parent = obj.getParent();

		}

		EJBDescriptorMBean ejbDesc = null;
		if (parent != null)
		{
			ObjectName ejbComponentON =
				(ObjectName)parent.getAttribute("EJBComponent");

			if (ejbComponentON != null)
			{

				//
				// A component name whose Type ends with Config is rebuilt as the
				// matching Type=EJBComponent name before the descriptor lookup.
				//
				if (ejbComponentON.getKeyProperty("Type").endsWith("Config"))
				{

					ejbComponentON =
						new ObjectName(
							ejbComponentON.getDomain()
								+ ":Application="
								+ ejbComponentON.getKeyProperty("ApplicationConfig")
								+ ",Name="
								+ ejbComponentON.getKeyProperty("Name")
								+ ",Type=EJBComponent");

				}

				WebLogicMBean mbObj = metricsManager.getMBean(mbeanHome, ejbComponentON);

				if (mbObj != null)
				{
					ejbDesc =
						(EJBDescriptorMBean)mbObj.invoke(
							"findOrCreateEJBDescriptor",
							new Object[]
						{
							},
							new String[]
						{
							});

				}
			}
		}

		return ejbDesc;
	}

	/**
	 * The Type key must be present, otherwise the endsWith check throws. A name whose Type does
	 * not end in Config is invoked unchanged.
	 */
	static WebDescriptorMBean getWebDescriptor(
		ObjectName webAppON,
		MetricsManager metricsManager)
		throws Exception
	{

		//
		// A name whose Type ends with Config has its Type=etc. part replaced
		// with Type=WebAppComponent before findOrCreateWebDescriptor() is called.
		//
		if (webAppON.getKeyProperty("Type").endsWith("Config"))
		{

			// For example, ApplicationConfig=app and Name=web become
			// "domain:Application=app,Name=web,Type=WebAppComponent".
			webAppON =
				new ObjectName(
					webAppON.getDomain()
						+ ":Application="
						+ webAppON.getKeyProperty("ApplicationConfig")
						+ ",Name="
						+ webAppON.getKeyProperty("Name")
						+ ",Type=WebAppComponent");

		}

		WebDescriptorMBean webDesc = null;
		webDesc =
			(WebDescriptorMBean)metricsManager.invoke(
				webAppON,
				"findOrCreateWebDescriptor",
				new Object[]
			{ },
				new String[]
			{ });

		return webDesc;
	}

	static WebDescriptorMBean getRemoteWebDescriptor(
		ObjectName webAppON,
		MetricsManager metricsManager)
		throws Exception
	{

		//
		// A name whose Type ends with Config has its Type=etc. part replaced
		// with Type=WebAppComponent before findOrCreateWebDescriptor() is called.
		//
		if (webAppON.getKeyProperty("Type").endsWith("Config"))
		{

			webAppON =
				new ObjectName(
					webAppON.getDomain()
						+ ":Application="
						+ webAppON.getKeyProperty("ApplicationConfig")
						+ ",Name="
						+ webAppON.getKeyProperty("Name")
						+ ",Type=WebAppComponent");

		}

		// Depends on setAdminMBeanHome having been called. Returns null when the MBean cannot be
		// found through that home.
		MBeanHome mbeanHome = getAdminMBeanHome();

		WebDescriptorMBean webDesc = null;
		WebLogicMBean obj = metricsManager.getMBean(mbeanHome, webAppON, false);

		if (obj != null)
		{
			webDesc =
				(WebDescriptorMBean)obj.invoke(
					"findOrCreateWebDescriptor",
					new Object[] {},
					new String[] {});
		}

		return webDesc;
	}

	static boolean isExtended()
	{
		return true;
	}

	static boolean showWebLogicApps()
	{
		return false;
	}

	/**
	 * Stored statically and shared by every caller of the remote descriptor lookups.
	 */
	public static void setAdminMBeanHome(MBeanHome adminHome)
	{
		home = adminHome;
	}

	private static MBeanHome getAdminMBeanHome()
	{
		return home;
	}
}
