/*
 * Base for JMS destination processors that fixes the element tag to jms-destination and takes the
 * JMS server element tag as its parent, so destinations nest under jms-server.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public abstract class JMSDestinationProcessor extends MBeanProcessorImpl {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String ELEMENT_TAG = "jms-destination";
    public static final String PARENT_ELEMENT_TAG = JMSServerProcessor.ELEMENT_TAG;

    public String getXMLTag() {
        return ELEMENT_TAG;
    }

    public String getParentXMLTag() {
        return PARENT_ELEMENT_TAG;
    }

}
