/*
 * Applies the admin destination processing to MBeans of type JMSTopic and labels each resulting
 * data object with the Topic destination type.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public class JMSTopicAdminProcessor extends JMSDestinationAdminProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String  MBEAN_TYPE = "JMSTopic";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

    protected String getDestinationType() {
        return TYPE_TOPIC;
    }

}
