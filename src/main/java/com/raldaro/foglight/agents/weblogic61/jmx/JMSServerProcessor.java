/*
 * Base for JMS server processors that places each server's data object directly beneath the jms
 * element instead of under a resolved parent MBean. The element tag is jms-server and the parent
 * tag is jms.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

public abstract class JMSServerProcessor extends MBeanProcessorImpl {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String ELEMENT_TAG = "jms-server";
    public static final String PARENT_ELEMENT_TAG = "jms";

    public XMLDataObject createDO(ObjectName on, Map repository) {
        // JMSServers are created as JMS children directly, since
        // getParent returns null
        return Helper.createJMSChildDO(getName(on), getUniqueName(on),
                getXMLTag(), repository);
    }

    /**
     * Always null, so no parent ObjectInstance is ever resolved for a JMS server.
     */
    public ObjectInstance getParent(ObjectName on, Map repository) {
        return null;
    }

    public String getXMLTag() {
        return ELEMENT_TAG;
    }

    public String getParentXMLTag() {
        return PARENT_ELEMENT_TAG;
    }
}
