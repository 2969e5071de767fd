package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;
import com.raldaro.webapps.gc.GCStatsSummary;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Adds the summary of the garbage collections that a server's GC statistics MBean
 * (webapps/gc, named Name=GarbageCollectionRuntime,Location=server) has observed to the
 * runtime attributes of that server.
 */
public class GarbageCollectionRuntimeProcessor extends ServerProcessor {
    public String getMBeanType() {
        return "GarbageCollectionRuntime";
    }

    /**
     * The server the MBean belongs to is its Location; its Name is the type's.
     */
    public String getName(final ObjectName on) {
        return on.getKeyProperty(LOCATION);
    }

    protected String getUniqueName(final ObjectName on) {
        return getName(on) + "_" + getXMLTag();
    }

    public void process(final ObjectName on, final Map repository) {
        try {
            // The observations are kept for the next reader. The summary is null until a
            // collection has been observed.
            GCStatsSummary summary = (GCStatsSummary)metricsManager.invoke(on, "getGCStatsSummary",
                new Object[] { Boolean.FALSE }, new String[] { Boolean.class.getName() });
            if (summary != null) {
                XMLDataObject serverDO = findOrCreateDO(on, repository);
                serverDO.setAttribute("gc-counts-per-bin", processArray(summary.getBinObs()), XMLDataObject.RUNTIME_LEVEL);
                serverDO.setAttribute("gc-median-size", new Long(summary.getMedianReleasedMemory()), XMLDataObject.RUNTIME_LEVEL);
                serverDO.setAttribute("gc-period-per-bin", processArray(summary.getPeriod()), XMLDataObject.RUNTIME_LEVEL);
                serverDO.setAttribute("gc-threshold-per-value", processArray(summary.getThresholds()), XMLDataObject.RUNTIME_LEVEL);
            }
        }
        catch (Exception e) {
            Helper.getLogger().error(on, e);
        }
    }
}
