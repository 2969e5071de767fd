/*
 * Processes JMSServerRuntime MBeans using the Name attribute, read through metricsManager, for
 * both display and unique names, and falls back to the inherited naming when that attribute is
 * null.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import javax.management.ObjectName;

public class JMSServerRuntimeProcessor extends JMSServerProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String MBEAN_TYPE = "JMSServerRuntime";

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

    // combines the name attribute with the RuntimeMBean type
    protected String getUniqueName(ObjectName on) {
        Object o = metricsManager.getAttribute(on, "Name");
        if (o != null) {
            // Example: Name jmsA gives "jmsA_jms-server", matching the parent unique name that the
            // destination and session pool runtime processors build from the same Name.
            return o.toString() + "_" + getXMLTag();
        }
        return super.getUniqueName(on);
    }

}
