/*
 * Applies the configuration destination processing to JMSQueue MBeans, so their data objects are
 * tagged Queue and receive copied attributes and destination keys.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public class JMSQueueConfigProcessor extends JMSDestinationConfigProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String  MBEAN_TYPE = "JMSQueue";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

    protected String getDestinationType() {
        return TYPE_QUEUE;
    }
}
