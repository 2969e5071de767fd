/*
 * Describes how a server-level application node in the system model gets its attributes. Name and
 * url are copied from an applicationProxy provider, while session, servlet and EJB figures are
 * summed, averaged or counted over its web-module and EJB-module children. The static descriptor
 * arrays are built once and shared by every instance through pdoInfo, which the constructor hands
 * to PdoImpl. One attribute, recentExecutionTimeAvg, is computed by getRecentExecTimeAvg from the
 * current and previous samples of two summed attributes.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

/** SpotLight
 * A model of a Weblogic Server Application
 */
public class ServerApplicationPdo extends PdoImpl 
{
    private static final String[] childrenTypes = 
    {
        "serverWebModulePdo",
        "serverEjbModulePdo"
    };
    private static final String[] providerTypes = 
    {
        "applicationProxy"
    };
    private static final String[] relativeTypes = 
    {
        "domainApplicationPdo",
        "clusterApplicationPdo"
    };
    /**
     * Attributes marked SUM, AVERAGE or COUNT_CHILDREN read from children of the named type, so
     * those types must stay in childrenTypes. servletInvocationsPerSec has no source type and is
     * derived from servletInvocations. recentExecutionTimeAvg names its computing method by
     * string, so renaming getRecentExecTimeAvg means changing this entry too.
     */
    private static final AttributeDescriptor[] attrDescs =
    {
        new AttributeDescriptor("name", "java.lang.String", "applicationProxy", "name", COPY),
        new AttributeDescriptor("url", "java.lang.String", "applicationProxy", "url", COPY),

        new AttributeDescriptor("avgServletRespTime", "java.lang.Integer", "serverWebModulePdo", "avgServletRespTime", AVERAGE),
        new AttributeDescriptor("servletInvocations", "java.lang.Integer", "serverWebModulePdo", "servletInvocations", SUM),
        new AttributeDescriptor("servletInvocationsPerSec", "java.lang.Float", null, "servletInvocations", PER_SEC, true),
        new AttributeDescriptor("executionTimeTotal", "java.lang.Long", "serverWebModulePdo", "executionTimeTotal", SUM),
        new AttributeDescriptor("recentExecutionTimeAvg", "java.lang.Integer", "getRecentExecTimeAvg", true),

        new AttributeDescriptor("currentSessions", "java.lang.Integer", "serverWebModulePdo", "currentSessions", SUM, true),
        new AttributeDescriptor("highWaterSessions", "java.lang.Integer", "serverWebModulePdo", "highWaterSessions", SUM),
        new AttributeDescriptor("totalSessions", "java.lang.Integer", "serverWebModulePdo", "totalSessions", SUM),

        new AttributeDescriptor("ejbModuleCount", "java.lang.Integer", "serverEjbModulePdo", "__none__", COUNT_CHILDREN),
        new AttributeDescriptor("activeEjbs", "java.lang.Integer", "serverEjbModulePdo", "activeEjbs", SUM),
        new AttributeDescriptor("activeEntities", "java.lang.Integer", "serverEjbModulePdo", "activeEntities", SUM),
        new AttributeDescriptor("activeSfsbs", "java.lang.Integer", "serverEjbModulePdo", "activeSfsbs", SUM),
        new AttributeDescriptor("activeSlsbs", "java.lang.Integer", "serverEjbModulePdo", "activeSlsbs", SUM),
        new AttributeDescriptor("activeMdbs", "java.lang.Integer", "serverEjbModulePdo", "activeMdbs", SUM),

        new AttributeDescriptor("webModuleCount", "java.lang.Integer", "serverWebModulePdo", "__none__", COUNT_CHILDREN),
        new AttributeDescriptor("activeServlets", "java.lang.Integer", "serverWebModulePdo", "activeServlets", SUM)
    };

    private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverApplicationPdo", childrenTypes, providerTypes, relativeTypes);
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);


    public ServerApplicationPdo(SystemModel sm, SystemNode parent, String name)
    {
        super(sm, parent, pdoInfo, name);
    }

    /**
     * Average execution time per servlet invocation between the previous
     * and the current sample, or NO_DATA if it cannot be computed.
     */
    public Object getRecentExecTimeAvg(String attrName)
    {
        Object result = PdoImpl.NO_DATA;
        // The boolean selects the current sample (true) or the previous one (false); all four
        // values must be present and not NO_DATA before anything is subtracted.
        Object recent = getAttribute("executionTimeTotal", true);
        Object last = getAttribute("executionTimeTotal", false);
        Object rinv = getAttribute("servletInvocations", true);
        Object linv = getAttribute("servletInvocations", false);
        if ((recent != null) && (last != null) && (rinv != null) && (linv != null) &&
            (!recent.equals(PdoImpl.NO_DATA)) && (!last.equals(PdoImpl.NO_DATA)) && (!rinv.equals(PdoImpl.NO_DATA)) && (!linv.equals(PdoImpl.NO_DATA)))
        {
            // The casts assume executionTimeTotal holds a Long and servletInvocations an Integer,
            // matching their descriptors.
            long num = ((Long)recent).longValue()-((Long)last).longValue();
            int den = ((Integer)rinv).intValue()-((Integer)linv).intValue();
            // No new invocations between samples leaves NO_DATA instead of dividing by zero. For
            // example, totals 5000 and 3000 with invocations 120 and 100 give 2000 / 20 = 100. num
            // is cast to int before the integer division, so the result truncates.
            if (den != 0)
                result = new Integer((int)num/den);
        }
        return result;
    }
}
