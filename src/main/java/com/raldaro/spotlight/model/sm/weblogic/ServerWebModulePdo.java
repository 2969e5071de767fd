/*
 * Models a web module deployed on one server, with servlet nodes as its children and a
 * "webModuleProxy" provider as its main data source. Most attributes are copied from the provider.
 * Servlet-wide figures are aggregated from the "serverServletPdo" children by counting, summing,
 * averaging or taking the maximum. The application name and archive URI come from the parent node
 * or from its first "applicationProxy" provider, and getRecentExecTimeAvg turns two readings of
 * the summed totals into an average execution time per invocation.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;
import java.util.Iterator;

public class ServerWebModulePdo extends PdoImpl

{
    /**
     * Servlet nodes are the only child type, and the COUNT_CHILDREN, SUM, AVERAGE and MAX
     * descriptors below all name this type as their source.
     */
    private static final String[] childrenTypes = { "serverServletPdo" };

    private static final String[] providerTypes = { "webModuleProxy" };

    private static final String[] relativeTypes = { "domainWebModulePdo", "clusterWebModulePdo" };

    /**
     * In the aggregate descriptors the fourth argument is a servlet attribute; for example,
     * servletInvocations sums each child's invocationsTotal. servletInvocationsPerSec then derives
     * from this node's summed servletInvocations. getRecentExecTimeAvg casts executionTimeTotal to
     * Long and servletInvocations to Integer, so their declared types here must stay Long and
     * Integer.
     */
    private static final AttributeDescriptor attrDescs[] =
    {
            new AttributeDescriptor("name", String.class.getName(), "webModuleProxy", "name",
                    COPY),
            new AttributeDescriptor("appName", String.class.getName(), "getAppName"),
            new AttributeDescriptor("url", String.class.getName(), "webModuleProxy", "url",
                    COPY),
            new AttributeDescriptor("archiveUri", String.class.getName(), "getArchiveUri"),
            new AttributeDescriptor("activeServlets", Integer.class.getName(), "serverServletPdo", "activeServlets",
                    COUNT_CHILDREN),
            new AttributeDescriptor("currentSessions", Integer.class.getName(), "webModuleProxy", "currentSessions",
                    COPY, true),
            new AttributeDescriptor("highWaterSessions", Integer.class.getName(), "webModuleProxy",
                    "highWaterSessions", COPY),
            new AttributeDescriptor("totalSessions", Integer.class.getName(), "webModuleProxy", "totalSessions",
                    COPY),
            new AttributeDescriptor("contextPath", String.class.getName(), "webModuleProxy", "contextPath",
                    COPY),
            new AttributeDescriptor("caseSensitiveExtensions", Boolean.class.getName(), "webModuleProxy",
                    "caseSensitiveExtensions", COPY),
            new AttributeDescriptor("authRealm", String.class.getName(), "webModuleProxy", "authRealm",
                    COPY),
            new AttributeDescriptor("indexDirectories", Boolean.class.getName(), "webModuleProxy", "indexDirectories",
                    COPY),
            new AttributeDescriptor("reloadPeriod", Integer.class.getName(), "webModuleProxy", "reloadPeriod",
                    COPY),
            new AttributeDescriptor("avgServletRespTime", Integer.class.getName(), "serverServletPdo",
                    "executionTimeAvg", AVERAGE, true),
            new AttributeDescriptor("executionTimeTotal", Long.class.getName(), "serverServletPdo",
                    "executionTimeTotal", SUM),
            new AttributeDescriptor("servletInvocations", Integer.class.getName(), "serverServletPdo",
                    "invocationsTotal", SUM),
            new AttributeDescriptor("servletInvocationsPerSec", Float.class.getName(), null, "servletInvocations",
                    PER_SEC, true),
            new AttributeDescriptor("recentExecutionTimeAvg", Integer.class.getName(), "getRecentExecTimeAvg", true),
            new AttributeDescriptor("worstRespTimeRatio", Float.class.getName(), "serverServletPdo",
                    "executionTimeRatio", MAX) };

    private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverWebModulePdo", childrenTypes, providerTypes,
            relativeTypes);

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    public ServerWebModulePdo(SystemModel model, SystemNode parent, String name) {
        super(model, parent, pdoInfo, name);
    }

    // return the name of the parent application, falling back to its application provider
    public Object getAppName(String attrName) {
        // Stays NO_DATA if the lookup throws before any assignment.
        Object result = NO_DATA;

        try {
            // Throws ClassCastException if the parent is not a PdoInternal; the empty catch below
            // swallows it and the method returns NO_DATA.
            PdoInternal pdo = (PdoInternal) getParent();

            result = (String) pdo.getAttribute("name", true);
            if (result == null || result.equals(PdoImpl.NO_DATA)) {
                Collection col = pdo.getProviders("applicationProxy");
                Iterator iter = col.iterator();

                // Only the first provider from the collection is read, so when there are several
                // applicationProxy providers the result depends on the collection's order.
                if (iter.hasNext() == true) {
                    Provider p = (Provider) iter.next();

                    result = (String) p.getAttribute("name");
                }
            }
        } catch (Exception e) {}

        // The provider may return null, which is mapped to NO_DATA here, so this method never
        // returns null.
        if (result == null) {
            result = NO_DATA;
        }

        return result;
    }

    // return the url of the parent application, falling back to its application provider
    public Object getArchiveUri(String attrName) {
        Object result = NO_DATA;

        try {
            PdoInternal pdo = (PdoInternal) getParent();

            // The same lookup as getAppName but for the "url" attribute of both the parent and the
            // provider, so the two methods should be changed together.
            result = (String) pdo.getAttribute("url", true);
            if (result == null || result.equals(PdoImpl.NO_DATA)) {
                Collection col = pdo.getProviders("applicationProxy");
                Iterator iter = col.iterator();

                if (iter.hasNext() == true) {
                    Provider p = (Provider) iter.next();

                    result = (String) p.getAttribute("url");
                }
            }
        } catch (Exception e) {}

        if (result == null) {
            result = NO_DATA;
        }

        return result;
    }

    public Object getRecentExecTimeAvg(String attrName) {
        // Stays NO_DATA when any of the four reads is null or NO_DATA, or when the invocation
        // count did not change between the two readings.
        Object result = NO_DATA;

        // Each cumulative total is read twice, once with true and once with false, and the code
        // treats these as the recent and the previous value.
        Object recent = getAttribute("executionTimeTotal", true);
        Object last = getAttribute("executionTimeTotal", false);
        Object rinv = getAttribute("servletInvocations", true);
        Object linv = getAttribute("servletInvocations", false);

        if (recent != null && last != null && rinv != null && linv != null && !recent.equals(NO_DATA)
                && !last.equals(NO_DATA) && !rinv.equals(NO_DATA) && !linv.equals(NO_DATA)

        ) {
            // Example: executionTimeTotal of 5000 recent and 3000 last, with servletInvocations of
            // 120 and 100, gives 2000 over 20, an average of 100 per invocation for that span.
            long num = ((Long) recent).longValue() - ((Long) last).longValue();
            int den = ((Integer) rinv).intValue() - ((Integer) linv).intValue();

            // Zero invocations in between would throw ArithmeticException on the integer division,
            // so the result stays NO_DATA instead.
            if (den != 0) {
                result = new Integer((int) num / den);
            }
        }

        return result;
    }
}
