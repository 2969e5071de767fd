package com.raldaro.foglight.agents.weblogic61.jmx;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Garbage collection runtime MBeans are matched by type but add nothing.
 */
public class GarbageCollectionRuntimeProcessor extends ServerProcessor {
    public String getMBeanType() {
        return "GarbageCollectionRuntime";
    }

    public void process(final ObjectName on, final Map repository) {
    }
}
