package com.raldaro.foglight.agents.weblogic61.jmx;

import javax.management.ObjectName;

public class JMSSessionPoolRuntimeProcessor extends JMSSessionPoolProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String  MBEAN_TYPE = "JMSSessionPoolRuntime";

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

    // combines the component name 'Name' attribute with the RuntimeMBean type
    protected String getUniqueName(ObjectName on) {
        // Name "P1" gives "P1_jms-session-pool".
        Object o = metricsManager.getAttribute(on, "Name");
        if (o != null) {
            return o.toString() + "_" + getXMLTag();
        }
        return super.getUniqueName(on);
    }

    // combines the parent's 'Name' attribute with the parent XML tag
    protected String getUniqueParentName(ObjectName parentON) {
        // Parent unique name, e.g. "S1_jms-server".
        Object o = metricsManager.getAttribute(parentON, "Name");
        if (o != null) {
            return o.toString() + "_" + getParentXMLTag();
        }
        return super.getUniqueParentName(parentON);
    }

}
