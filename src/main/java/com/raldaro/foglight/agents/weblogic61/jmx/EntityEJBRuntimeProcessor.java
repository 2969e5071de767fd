/*
 * Builds the entity-bean XML object for an entity EJB runtime MBean. It copies the MBean's own
 * attributes, then lets the processors of its cache, locking, pool and transaction runtime MBeans
 * contribute to the same object. In extended mode it also adds deployment-descriptor details,
 * namely class and interface names, found by matching the bean's EJBName against the entities
 * listed in the EJB descriptor.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

import weblogic.management.descriptors.ejb11.EntityMBean;
import weblogic.management.descriptors.toplevel.EJBDescriptorMBean;

public class EntityEJBRuntimeProcessor extends EJBProcessor {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public String getMBeanType() {
        return "EntityEJBRuntime";
    }

    public String getXMLTag() {
        return "entity-bean";
    }

    public void process(final ObjectName on, final Map repository) {
        try {
            XMLDataObject xmlDO = findOrCreateDO(on, repository);
            copyAttributes(on, xmlDO, attributes, complexAttributes);
            // The four nested runtimes are processed in this order. An exception from one of them,
            // such as the IllegalArgumentException for an unresolvable value, skips the rest and
            // the extended details, and is only logged as a warning.
            processMBeanAttribute(on, repository, xmlDO, "CacheRuntime");
            processMBeanAttribute(on, repository, xmlDO, "LockingRuntime");
            processMBeanAttribute(on, repository, xmlDO, "PoolRuntime");
            processMBeanAttribute(on, repository, xmlDO, "TransactionRuntime");
            if (Helper.isExtended())
                setExtraAttributes(on, xmlDO);
        } catch (Exception e) {
            Helper.getLogger().warn(on, e);
        }
    }

    protected void setExtraAttributes(final ObjectName on,
                                      final XMLDataObject xmlDO) throws Exception {
        // The local descriptor is tried first, and the remote lookup runs only when that returns
        // null; if both return null, nothing is added.
        EJBDescriptorMBean ejbDesc =
            Helper.getEJBDescriptor(on, metricsManager);
        if (ejbDesc == null)
            ejbDesc = Helper.getRemoteEJBDescriptor(on, metricsManager);
        if (ejbDesc != null) {
            EntityMBean[] entities = metricsManager.getEntities(ejbDesc);
            // A missing entity list or a missing EJBName ends the method without changing xmlDO.
            if (entities == null) return;
            Object obj = metricsManager.getAttribute(on, "EJBName");
            if (obj == null) return;
            String name = (String)obj;
            // Linear search by bean name in which the first match wins; break stops the scan, so
            // later entities with the same name are ignored.
            for (int i = 0; i < entities.length; i++) {
                EntityMBean entity = entities[i];
                String ejbName = metricsManager.getBeanName(entity);
                if (name.equals(ejbName)) {
                    xmlDO.setAttribute("ejb-class",
                                       metricsManager.getEJBClass(entity));
                    xmlDO.setAttribute("home-interface",
                                       metricsManager.getBeanHome(entity));
                    xmlDO.setAttribute("remote-interface",
                                       metricsManager.getRemote(entity));
                    // Local and local-home interfaces exist only on EJB 2.0 entity descriptors, so
                    // EJB 1.1 entities get just the class, home and remote attributes.
                    if (entity instanceof weblogic.management.descriptors.ejb20.EntityMBean) {
                        weblogic.management.descriptors.ejb20.EntityMBean ejb20Entity =
                            (weblogic.management.descriptors.ejb20.EntityMBean)entity;
                        xmlDO.setAttribute("local-interface",
                                           metricsManager.
                                               getLocal(ejb20Entity));
                        xmlDO.setAttribute("local-home-interface",
                                           metricsManager.
                                               getLocalHome(ejb20Entity));
                    }
                    break;
                }
            }
        }
    }
}
