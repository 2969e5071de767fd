/*
 * Fills the data object for a stateless session EJB runtime MBean. It copies the MBean's own
 * attributes, then processes its PoolRuntime and TransactionRuntime attributes into the same
 * object. In extended mode it also adds the bean class and interface names taken from the bean's
 * deployment descriptor. Any exception is logged as a warning against the MBean name instead of
 * being thrown.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

import weblogic.management.descriptors.ejb11.SessionMBean;
import weblogic.management.descriptors.toplevel.EJBDescriptorMBean;

public class StatelessEJBRuntimeProcessor extends EJBProcessor
{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	public String getMBeanType()
	{
		return "StatelessEJBRuntime";
	}

	public String getXMLTag()
	{
		return "session-stateless-bean";
	}

	public void process(ObjectName on, Map repository)
	{
		try
		{
			XMLDataObject xmlDO = findOrCreateDO(on, repository);
			copyAttributes(on, xmlDO, attributes, complexAttributes);

			processMBeanAttribute(on, repository, xmlDO, "PoolRuntime");
			processMBeanAttribute(on, repository, xmlDO, "TransactionRuntime");

			if (Helper.isExtended()) setExtraAttributes(on, xmlDO);
		}
		catch (Exception e)
		{
			Helper.getLogger().warn(on, e);
		}
	}

	protected void setExtraAttributes(ObjectName on, XMLDataObject xmlDO) throws Exception
	{
		EJBDescriptorMBean ejbDesc = Helper.getEJBDescriptor(on, metricsManager);
		// When the local descriptor lookup returns null, the remote lookup is tried. If both
		// return null, no extra attributes are set.
		if (ejbDesc == null) ejbDesc = Helper.getRemoteEJBDescriptor(on, metricsManager);
		if (ejbDesc != null)
		{
			SessionMBean[] sessions = metricsManager.getSessions(ejbDesc);
			if (sessions == null) return;

			Object obj = metricsManager.getAttribute(on, "EJBName");
			if (obj == null) return;
			String name = (String) obj;

			SessionMBean session;
			String sessionName;
			for (int i = 0; i < sessions.length; i++)
			{
				session = sessions[i];
				sessionName = metricsManager.getBeanName(session);
				// Only the first descriptor entry whose bean name equals the MBean's EJBName is
				// used, because the loop breaks after it.
				if (name.equals(sessionName))
				{
					xmlDO.setAttribute("ejb-class", metricsManager.getEJBClass(session));
					xmlDO.setAttribute("home-interface", metricsManager.getBeanHome(session));
					xmlDO.setAttribute("remote-interface", metricsManager.getRemote(session));

					// Local and local-home interfaces exist only on EJB 2.0 session descriptors,
					// so they are set only for that subtype.
					if (session instanceof weblogic.management.descriptors.ejb20.SessionMBean)
					{
						weblogic.management.descriptors.ejb20.SessionMBean ejb20Session = 
							(weblogic.management.descriptors.ejb20.SessionMBean) session;
						xmlDO.setAttribute("local-interface", metricsManager.getLocal(ejb20Session));
						xmlDO.setAttribute("local-home-interface", metricsManager.getLocalHome(ejb20Session));
					}
					break;
				}
			}
		}
	}
}
