/*
 * Fills an execute-queue XML object from the admin-side ExecuteQueue MBean, but only as a
 * fallback. If the object already carries total-threads, which the runtime processor sets, copying
 * is skipped.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class ExecuteQueueAdminProcessor extends ExecuteQueueProcessor {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
    public static final String TEST_XML_ATTRIBUTE = "total-threads";

    public String getMBeanType() {
        return "ExecuteQueue";
    }

    public void process(final ObjectName on, final Map repository) {
        try {
            XMLDataObject xmlDO = findOrCreateDO(on, repository);
            // Only copy when runtime data has not already filled this object
            if (xmlDO.getAttribute(TEST_XML_ATTRIBUTE) == null)
                copyAttributes(on, xmlDO, attributes, complexAttributes);
        } catch (Exception e) {
            // Errors are logged at error level and swallowed, leaving the object as found.
            Helper.getLogger().error(on, e);
        }
    }
}
