/*
 * Processes JMSDestinationRuntime MBeans, naming each from its Name attribute rather than its
 * ObjectName and building unique names from the Name of the MBean its Parent attribute refers to.
 * Every method falls back to the inherited naming when Name is null.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import javax.management.ObjectName;

public class JMSDestinationRuntimeProcessor extends JMSDestinationProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String MBEAN_TYPE = "JMSDestinationRuntime";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

    // use the Name attribute for naming
    public String getName(ObjectName on) {
        Object o = metricsManager.getAttribute(on, "Name");
        if (o != null) {
            return o.toString();
        }
        return super.getName(on);
    }

    // combines the server name with the RuntimeMBean name
    protected String getUniqueName(ObjectName on) {
        Object o = metricsManager.getAttribute(on, "Name");
        if (o != null) {
            // extract the parent
            ObjectName parent = Helper.resolveObjectName(metricsManager.getAttribute(on,
                    "Parent"));
            Object p = metricsManager.getAttribute(parent, "Name");
            return p.toString() + "_" + o + "_" + getXMLTag();
        }
        return super.getUniqueName(on);
    }

    // combines the parent's Name attribute with the parent XML tag
    protected String getUniqueParentName(ObjectName parentON) {
        Object o = metricsManager.getAttribute(parentON, "Name");
        if (o != null) {
            // Example: a parent Name of jmsA gives "jmsA_jms-server", the same string
            // JMSServerRuntimeProcessor builds as that server's unique name.
            return o.toString() + "_" + getParentXMLTag();
        }
        return super.getUniqueParentName(parentON);
    }

}
