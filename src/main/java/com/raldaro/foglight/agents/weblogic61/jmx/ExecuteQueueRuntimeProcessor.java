/*
 * Adds a total-threads count to the execute-queue object after the inherited processing, taken as
 * the length of the ExecuteThreads array. The admin processor checks this attribute so that it
 * does not overwrite runtime data.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

import weblogic.management.runtime.ExecuteThread;

public class ExecuteQueueRuntimeProcessor extends ExecuteQueueProcessor {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public String getMBeanType() {
        return "ExecuteQueueRuntime";
    }

    public void process(final ObjectName on, final Map repository) {
        super.process(on, repository);
        XMLDataObject xmlDO = findOrCreateDO(on, repository);
        ExecuteThread[] totalThreads = (ExecuteThread[])
            metricsManager.getAttribute(on, "ExecuteThreads");
        // When the attribute read returns null, no count is set.
        if (totalThreads != null)
            xmlDO.setAttribute("total-threads",
                               new Integer(totalThreads.length));
    }
}
