/*
 * Processes web application configuration MBeans and hands the linked runtime MBean to a runtime
 * processor that writes into the same data object. Unless Helper allows WebLogic applications, it
 * hides internal ones. It also records whether the component is a web service. The runtime
 * processor is created once, on first use, and whether only admin server communication is used
 * decides how the runtime MBean is looked up.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import weblogic.management.WebLogicMBean;

public class WebAppComponentConfigProcessor extends WebAppComponentProcessor
{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	/**
	 * Created from the first runtime MBean found and reused for every later call on this instance.
	 */
	protected MBeanProcessor runtimeProcessor;

	public String getMBeanType()
	{
		return "WebAppComponent";
	}

	protected String getUniqueName(ObjectName on)
	{
		return new StringBuffer()
			.append(on.getKeyProperty("Name")).append('_')
			.append(on.getKeyProperty("ApplicationConfig")).append('_')
			.append(getXMLTag()).toString();
	}

	public void process(ObjectName on, Map repository)
	{
		if (discovery.getUseAdminServerCommunicationOnly())
			mbeanHome = discovery.getMBeanHome();

		XMLDataObject xmlDO = findOrCreateDO(on, repository);
		if (xmlDO.isHidden()) return;

		if (!Helper.showWebLogicApps())
		{
			ObjectName parentON = getParent(on);
			Object o = metricsManager.getAttribute(parentON, "InternalApp");
			if (o != null && o instanceof Boolean && ((Boolean) o).booleanValue())
			{
				// When the parent MBean's InternalApp attribute is true, the whole parent
				// application object is hidden, not only this web application.
				xmlDO.getParent().setHidden(true);
				return;
			}
		}

		copyAttributes(on, xmlDO, attributes, complexAttributes);

		// This is true only when the MBean's Type key is WebServiceComponentConfig.
		xmlDO.setAttribute("is-web-service", 
			new Boolean(on.getKeyProperty("Type").equals("WebServiceComponentConfig")));

		ObjectName runtime = getObjectNameAttribute(on, "WebAppComponentRuntime");
		if (runtime == null) return;

		if (runtimeProcessor == null)
		{
			// On a non-admin server limited to admin communication, the runtime MBean is fetched
			// through the admin MBean home. Otherwise it is resolved through the metrics manager.
			if (!isAdmin && discovery.getUseAdminServerCommunicationOnly())
			{
				WebLogicMBean wbm = null;
				try
				{
					wbm = discovery.getAdminMBeanHome().getMBean(runtime);
					if (wbm == null) return;

					runtimeProcessor =
						MBeanProcessorFactory.getProcessor(isAdmin,
							discovery.getMBeanHome(), wbm.getObjectName());
				}
				catch (InstanceNotFoundException infe)
				{
					return;
				}
			}
			else
			{
				ObjectInstance oi = metricsManager.getObjectInstance(runtime);
				if (oi == null) return;

				runtimeProcessor = MBeanProcessorFactory.getProcessor(isAdmin, mbeanHome, oi);
			}

			runtimeProcessor.setMetricsManager(metricsManager);
			runtimeProcessor.setDiscovery(discovery);
		}

		// Extended mode passes the web app Name so that the runtime processor can derive a
		// servlet-class for each servlet.
		if (Helper.isExtended() && (runtimeProcessor instanceof WebAppComponentRuntimeProcessor))
		{
			String webAppName = on.getKeyProperty("Name");
			((WebAppComponentRuntimeProcessor) runtimeProcessor).process(runtime, repository, xmlDO, webAppName);
		}
		else
			runtimeProcessor.process(runtime, repository, xmlDO);
	}
}
