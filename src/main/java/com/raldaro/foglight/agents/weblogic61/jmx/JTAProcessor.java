/*
 * Base for JTA processors that, instead of creating a data object for each MBean, returns the one
 * JTA element held in the repository. It reports no parent MBean, so every JTA MBean writes into
 * that same element, tagged jta under the services element.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

public abstract class JTAProcessor extends MBeanProcessorImpl {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String ELEMENT_TAG = "jta";
    public static final String PARENT_ELEMENT_TAG  = "services";

    public XMLDataObject createDO(ObjectName on, Map repository) {
        // the JTA element is global and taken from the repository
        return Helper.getJTADO(repository);
    }

    /**
     * Always null, so no parent lookup happens and the element's place comes only from the
     * repository's JTA entry.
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
