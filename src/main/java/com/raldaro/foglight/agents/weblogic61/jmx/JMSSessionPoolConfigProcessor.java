/*
 * Handles JMSSessionPool MBeans with the inherited processing unchanged, placing them under
 * jms-session-pool elements whose parent is a JMS server.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public class JMSSessionPoolConfigProcessor extends JMSSessionPoolProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String MBEAN_TYPE = "JMSSessionPool";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

}
