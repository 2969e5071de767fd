/*
 * Fills web application runtime data into a data object that the caller supplies. It adds one
 * child per servlet MBean and passes each child to a servlet processor. The two-argument process
 * does nothing, so this class acts only when another processor passes the data object in. The
 * servlet processor and its tag are created once, from the first servlet, and reused for all
 * servlets. When a web app name is given, a servlet class is derived from each servlet's Name key.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import weblogic.management.WebLogicMBean;

public class WebAppComponentRuntimeProcessor extends WebAppComponentProcessor
{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	public static final String DEFAULT_JSP_PACKAGE = "jsp_servlet";

	/**
	 * Stays null until a call finds servlets and a processor can be created. If creation fails, a
	 * later call tries again.
	 */
	protected MBeanProcessor servletProcessor = null;
	protected String servletTag;

	public String getMBeanType()
	{
		return "WebAppComponentRuntime";
	}

	protected String getUniqueName(ObjectName on)
	{
		Object o = metricsManager.getAttribute(on, "WebAppComponent");
		// Without a WebAppComponent attribute, the inherited unique name is used. Otherwise the
		// key matches the Name_ApplicationConfig_web-application form that the config processor
		// builds.
		if (o == null) return super.getUniqueName(on);

		ObjectName webAppComponentON = Helper.resolveObjectName(o);

		return new StringBuffer()
			.append(webAppComponentON.getKeyProperty("Name")).append('_')
			.append(webAppComponentON.getKeyProperty("ApplicationConfig")).append('_')
			.append(getXMLTag()).toString();
	}

	/**
	 * Returns the ObjectName of the parent of this object.
	 */
	public ObjectName getParent(ObjectName on)
	{
		return getObjectNameAttribute(on, "WebAppComponent");
	}

	public void process(ObjectName on, Map repository) {}

	public void process(ObjectName on, Map repository, XMLDataObject xmlDO)
	{
		process(on, repository, xmlDO, null);
	}

	void process(ObjectName on, Map repository, XMLDataObject xmlDO, String webAppName)
	{
		copyAttributes(on, xmlDO, attributes, complexAttributes); // in case there aren't any servlets

		ObjectName[] servlets = (ObjectName[]) metricsManager.getAttribute(on, "Servlets");
		if (servlets == null || servlets.length == 0) return;

		if (servletProcessor == null)
		{
			ObjectName servletON = null;
			// The processor is chosen from servlets[0] alone, and every servlet in the array is
			// then handled by it.
			if (!isAdmin && discovery.getUseAdminServerCommunicationOnly())
			{
				try
				{
					WebLogicMBean wmb = discovery.getAdminMBeanHome().getMBean(servlets[0]);
					if (wmb == null) return;
					servletON = wmb.getObjectName();
				}
				catch (InstanceNotFoundException infe)
				{
					Helper.getLogger().warn(infe.getMessage() + ": " + servlets[0]);
					return;
				}
			}
			else
			{
				ObjectInstance oi = metricsManager.getObjectInstance(servlets[0]);
				if (oi == null) return;

				servletON = oi.getObjectName();
			}

			servletProcessor = MBeanProcessorFactory.getProcessor(isAdmin, mbeanHome, servletON);
			if (servletProcessor == null) return;
			servletProcessor.setMetricsManager(metricsManager);
			servletProcessor.setDiscovery(discovery);

			servletTag = servletProcessor.getXMLTag();
		}

		ObjectName servlet;
		XMLDataObject servletDO;
		String servletClass;
		for (int i = 0; i < servlets.length; i++)
		{
			servlet = servlets[i];
			// A new child named by the servlet processor is created per servlet and attached
			// before it is filled.
			servletDO = new XMLDataObject(servletTag, servletProcessor.getName(servlet));
			xmlDO.addChild(servletDO);

			if (webAppName != null)
			{
				servletClass = getServletClass(servlet, webAppName);
				if (servletClass != null)
					servletDO.setAttribute("servlet-class", servletClass);
			}

			servletProcessor.process(servlet, repository, servletDO);
		}
	}

	protected String getServletClass(ObjectName servletON, String webAppName)
	{
		String servletClass = null;
		try
		{
			// Example: Location=srv1, ServerRuntime=srv1, web app shop and Name
			// srv1_srv1_shop_Hello_42. The prefix srv1_srv1_shop_ is removed, giving Hello_42.
			// Cutting at the last underscore then leaves Hello.
			servletClass = servletON.getKeyProperty("Name");
			String prefix = new StringBuffer()
				.append(servletON.getKeyProperty("Location")).append('_')
				.append(servletON.getKeyProperty("ServerRuntime")).append('_')
				.append(webAppName).append('_').toString();

			int ndx;
			ndx = servletClass.indexOf(prefix);
			if (ndx != -1)
				servletClass = servletClass.substring(prefix.length());
			ndx = servletClass.lastIndexOf('_');
			// A name with no underscore, or with only a leading one, is kept whole.
			if (ndx > 0)
				servletClass = servletClass.substring(0, ndx);	// chop off internal WL thing.
		}
		catch (Exception e)
		{
			// On any exception, the value reached so far is returned. This may be the raw Name or
			// null.
			Helper.getLogger().warn(e.getMessage() + ": " + servletON);
		}

		return servletClass;
	}
}
