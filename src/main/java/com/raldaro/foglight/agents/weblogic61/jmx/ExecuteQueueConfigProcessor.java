/*
 * Handles ExecuteQueue configuration MBeans; all naming, filtering, parent and tag rules are
 * inherited from the execute-queue base class.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public class ExecuteQueueConfigProcessor extends ExecuteQueueProcessor {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public ExecuteQueueConfigProcessor() {
        super();
    }

    public String getMBeanType() {
        return "ExecuteQueue";
    }
}
