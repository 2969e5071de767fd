/*
 * Base class for processors of EJB runtime MBeans, supplying parent resolution, unique repository
 * keys and handling of nested MBean-valued attributes. The parent is found in two hops: the
 * MBean's Parent attribute gives the component runtime, and that runtime's EJBComponent attribute
 * gives the ejb-jar-level MBean. processMBeanAttribute finds a processor for the MBean held in an
 * attribute and lets it write into the same XML object. How that processor is looked up depends on
 * whether discovery is limited to admin-server communication.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

public abstract class EJBProcessor extends MBeanProcessorImpl {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public ObjectName getParent(final ObjectName on) {
        ObjectName ejbComponentRuntime = getObjectNameAttribute(on, "Parent");
        return getObjectNameAttribute(ejbComponentRuntime, "EJBComponent");
    }

    public String getParentXMLTag() {
        return "ejb-jar";
    }

    /**
     * The key is Name_ApplicationConfig_ejb-jar, built from the parent's key properties; a missing
     * property appears as the text null. For example, Name=MyJar and ApplicationConfig=App give
     * MyJar_App_ejb-jar.
     */
    protected String getUniqueParentName(final ObjectName parentON) {
        return (new StringBuffer())
            .append(parentON.getKeyProperty("Name"))
            .append("_")
            .append(parentON.getKeyProperty("ApplicationConfig"))
            .append("_")
            .append(getParentXMLTag())
            .toString();
    }

    /**
     * The key combines the bean's Name, its EJBComponentRuntime key property and the subclass's
     * XML tag, e.g. Cart_CartJar_session-stateful-bean, so beans with the same name in different
     * components get distinct keys.
     */
    protected String getUniqueName(final ObjectName on) {
        return (new StringBuffer())
            .append(on.getKeyProperty("Name"))
            .append("_")
            .append(on.getKeyProperty("EJBComponentRuntime"))
            .append("_")
            .append(getXMLTag())
            .toString();
    }

    protected void processMBeanAttribute(final ObjectName on,
                                         final Map repository,
                                         final XMLDataObject xmlDO,
                                         final String attribute) {
        ObjectInstance oi = null;
        Object o = metricsManager.getAttribute(on, attribute);
        // A null attribute value leaves nothing to delegate, so the attribute is skipped silently.
        if (o == null) return;
        MBeanProcessor processor = null;
        ObjectName processON = null;
        // In admin-only mode, only ObjectName values are followed, resolved through the admin
        // MBean home; values of any other type leave processor null and are ignored.
        if (discovery.getUseAdminServerCommunicationOnly()) {
            if (o instanceof ObjectName) {
                processON = (ObjectName)o;
                processor =
                    MBeanProcessorFactory.getProcessor(isAdmin,
                                                       discovery.
                                                       getAdminMBeanHome(),
                                                       processON);
            }
        } else {
            oi = Helper.resolveObjectInstance(o, metricsManager);
            // Outside admin-only mode, a value that cannot be resolved to an ObjectInstance is an
            // error rather than being skipped.
            if (oi == null) {
                String msg =
                    (new StringBuffer())
                        .append(on)
                        .append(" Attribute ")
                        .append(attribute)
                        .append(" is an unknown type.\n")
                        .append(o)
                        .toString();
                throw new IllegalArgumentException(msg);
            }
            processON = oi.getObjectName();
            processor =
                MBeanProcessorFactory.getProcessor(isAdmin, mbeanHome, oi);
        }
        // The delegate receives this processor's metrics manager and discovery before processing,
        // and it gets the caller's xmlDO to write into.
        if (processor != null) {
            processor.setMetricsManager(metricsManager);
            processor.setDiscovery(discovery);
            processor.process(processON, repository, xmlDO);
        }
    }
}
