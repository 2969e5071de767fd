/*
 * ServerPdo models one server node in the system model. Its static descriptor table tells the
 * PdoImpl base how to fill each attribute. An attribute is either copied from the
 * serverProxy/serverConfigProxy providers, aggregated over child or relative PDOs, turned into a
 * per-second rate of another attribute, or produced by one of the public methods below, each named
 * in the table and taking the attribute name. Those methods walk relatives: domain module and
 * connection pool PDOs reached directly or through the first clusterPdo relative. From them they
 * reach the per-server PDOs that belong to this server and aggregate their attributes. When
 * nothing usable is found they return NO_DATA.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.model.sm.TimedAttribute;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Concrete PDO class for ServerPdo and domain server node. Inherits from PdoImpl.
 * 
 * @see com.raldaro.spotlight.model.sm.PdoInfo
 * @see com.raldaro.spotlight.model.sm.PdoImpl
 */
public class ServerPdo extends PdoImpl {
    /**
     * Shared by all instances; written to only when an execute queue has a null name and when
     * counting relatives fails.
     */
    private static Logger log = Logger.getLogger(ServerPdo.class.getName());

    /**
     * Child PDO types. getChildren("executeQueuePdo") and getChildren("serverApplicationPdo")
     * below depend on these, as do the SUM, MAX and COUNT_CHILDREN descriptors on
     * serverJmsServerPdo and executeQueuePdo.
     */
    private static final String[] childrenTypes = { "executeQueuePdo", "serverApplicationPdo",
            "servicePdo", "serverDatasourcePdo", "serverConnectionPoolPdo",
            "serverMultiPoolPdo", "jtaServicePdo", "serverJmsServerPdo",
            "serverConnectionFactoryPdo", "serverMailSessionPdo",
            "serverJcaConnectorPdo", "serverJoltConnectionPoolPdo",
            "serverClassPdo" };
    /**
     * Provider types. COPY descriptors name them as a semicolon-separated list such as
     * "serverProxy;serverConfigProxy", and getServerState looks each one up by name.
     */
    private static final String[] providerTypes = { "serverProxy",
            "serverConfigProxy" }; 
    /**
     * Relative types. COUNT_RELATIVES descriptors and getAllRelativesForServer reach domain-level
     * PDOs through these, and the first clusterPdo relative supplies the cluster's relatives as
     * well.
     */
    private static final String[] relativeTypes = { "clusterPdo",
            "domainEjbModulePdo", "domainWebModulePdo",
            "domainConnectionPoolPdo", "domainDatasourcePdo",
            "domainMultiPoolPdo", "domainConnectionFactoryPdo",
            "domainJmsServerPdo", "domainJoltConnectionPoolPdo",
            "domainJcaConnectorPdo", "domainMailSessionPdo" }; 

    /**
     * Each entry gives the attribute name, the Java type name and a source, in one of two forms.
     * The three-argument form names a method of this class, called with the attribute name. The
     * longer form names a provider list, child type or relative type, the source attribute and an
     * operation: COPY, SUM, MAX, COUNT_CHILDREN, COUNT_RELATIVES or PER_SEC. "__none__" fills the
     * source attribute slot for pure counts. PER_SEC entries have a null source and name another
     * attribute in this same table; for example, transactionsPerSec is derived from
     * totalTransactions.
     */
    private static final AttributeDescriptor[] attrDescs = {
            new AttributeDescriptor("clusterName", "java.lang.String",
                    "getClusterName"),// from ClusterPdo
            new AttributeDescriptor("name", "java.lang.String", "serverProxy;serverConfigProxy", "name", COPY),
            new AttributeDescriptor("listenAddress", "java.lang.String",
                    "serverProxy;serverConfigProxy", "listenAddress",
                    COPY),
            new AttributeDescriptor("listenPort", "java.lang.Integer",
                    "serverProxy;serverConfigProxy", "listenPort", COPY),
            new AttributeDescriptor("isRunning", "java.lang.Boolean",
                    "serverConfigProxy;serverProxy", "isRunning", COPY),
            new AttributeDescriptor("serverState", "java.lang.String",
                    "getServerState"), // based on serverProxy and serverConfigProxy
            new AttributeDescriptor("isAdmin", "java.lang.Boolean",
                    "serverProxy", "isAdmin", COPY),
            new AttributeDescriptor("enableNativeIO", "java.lang.Boolean",
                    "serverProxy;serverConfigProxy", "enableNativeIO", COPY),
            new AttributeDescriptor("activationTime", "java.lang.Long",
                    "serverProxy", "activationTime", COPY),
            new AttributeDescriptor("pctSocketReaders", "java.lang.Integer",
                    "serverProxy;serverConfigProxy", "pctSocketReaders", COPY),
            new AttributeDescriptor("acceptBacklog", "java.lang.Long",
                    "serverProxy;serverConfigProxy", "acceptBacklog", COPY),
            new AttributeDescriptor("currentSessions", "java.lang.Integer",
                    "getCurrentSessions", true),
            new AttributeDescriptor("highWaterSessions", "java.lang.Integer",
                    "getHighSessions"),
            new AttributeDescriptor("totalSessions", "java.lang.Integer",
                    "getTotalSessions"),
            new AttributeDescriptor("servletInvocations", "java.lang.Integer",
                    "getServletInvocationCount"),
            new AttributeDescriptor("recentExecutionTimeAvg",
                    "java.lang.Integer", "getRecentServletExecTime", true),
            new AttributeDescriptor("servletInvocationsPerSec",
                    "java.lang.Float", null, "servletInvocations", PER_SEC, true),
            new AttributeDescriptor("ejbInvocationsPerSec", "java.lang.Long",
                    "getEjbInvocationsPs"),
            new AttributeDescriptor("deployedAppCount", "java.lang.Integer",
                    "getAppCount"),
            new AttributeDescriptor("webModuleCount", "java.lang.Integer",
                   "domainWebModulePdo", "__none__", COUNT_RELATIVES),
            new AttributeDescriptor("ejbModuleCount", "java.lang.Integer",
                   "domainEjbModulePdo", "__none__", COUNT_RELATIVES),
            new AttributeDescriptor("activeServletCount", "java.lang.Long",
                  "getServletCount"),
            new AttributeDescriptor("activeEjbCount", "java.lang.Long",
                    "getEjbCount"),
            new AttributeDescriptor("activeEntityCount", "java.lang.Long",
                    "getEntityCount"),
            new AttributeDescriptor("activeSlsbCount", "java.lang.Long",
                    "getSlsbCount"),
            new AttributeDescriptor("activeSfsbCount", "java.lang.Long",
                    "getSfsbCount"),
            new AttributeDescriptor("activeMdbCount", "java.lang.Long",
                    "getMdbCount"),
            new AttributeDescriptor("totalTransactions", "java.lang.Integer",
                    "serverProxy", "totalTransactions", COPY),
            new AttributeDescriptor("transactionsPerSec", "java.lang.Float",
                    null, "totalTransactions", PER_SEC, true),
            new AttributeDescriptor("committedTotalCount", "java.lang.Integer",
                    "serverProxy", "committedTotalCount", COPY),
            new AttributeDescriptor("committedPerSec", "java.lang.Float", null,
                    "committedTotalCount", PER_SEC, true),
            new AttributeDescriptor("rolledBackTotalCount", "java.lang.Integer",
                    "serverProxy", "rolledBackTotalCount", COPY),
            new AttributeDescriptor("rolledBackPerSec", "java.lang.Float", null,
                    "rolledBackTotalCount", PER_SEC, true),
            new AttributeDescriptor("rolledBackTimeoutTotalCount",
                    "java.lang.Integer", "serverProxy",
                    "rolledBackTimeoutTotalCount", COPY),
            new AttributeDescriptor("rolledBackTimeoutPerSec",
                    "java.lang.Float", null, "rolledBackTimeoutTotalCount",
                    PER_SEC, true),
            new AttributeDescriptor("rolledBackResourceTotalCount",
                    "java.lang.Integer", "serverProxy",
                    "rolledBackResourceTotalCount", COPY),
            new AttributeDescriptor("rolledBackResourcePerSec",
                    "java.lang.Float", null, "rolledBackResourceTotalCount",
                    PER_SEC, true),
            new AttributeDescriptor("rolledBackAppTotalCount",
                    "java.lang.Integer", "serverProxy", "rolledBackAppTotalCount",
                    COPY),
            new AttributeDescriptor("rolledBackAppPerSec", "java.lang.Float",
                    null, "rolledBackAppTotalCount", PER_SEC, true),
            new AttributeDescriptor("rolledBackSystemTotalCount",
                    "java.lang.Integer", "serverProxy",
                    "rolledBackSystemTotalCount", COPY),
            new AttributeDescriptor("rolledBackSystemPerSec",
                    "java.lang.Float", null, "rolledBackSystemTotalCount",
                    PER_SEC, true),
            new AttributeDescriptor("heuristicsTotalCount", "java.lang.Integer",
                    "serverProxy", "heuristicsTotalCount", COPY),
            new AttributeDescriptor("heuristicsPerSec", "java.lang.Float", null,
                    "heuristicsTotalCount", PER_SEC, true),
            new AttributeDescriptor("transactionsAbandonedTotalCount",
                    "java.lang.Integer", "serverProxy",
                    "transactionsAbandonedTotalCount", COPY),
            new AttributeDescriptor("transactionsAbandonedPerSec",
                    "java.lang.Float", null, "transactionsAbandonedTotalCount",
                    PER_SEC, true),
            new AttributeDescriptor("secondsActiveTotalCount",
                    "java.lang.Integer", "serverProxy", "secondsActiveTotalCount",
                    COPY),
            new AttributeDescriptor("jcaConnPoolCount", "java.lang.Integer",
                   "domainJcaConnectorPdo", "__none__", COUNT_RELATIVES),
            new AttributeDescriptor("jdbcDatasourceCount", "java.lang.Integer",
                   "domainDatasourcePdo", "__none__", COUNT_RELATIVES),
            new AttributeDescriptor("jdbcConnPoolCount", "java.lang.Integer",
                   "domainConnectionPoolPdo", "__none__", COUNT_RELATIVES),
            new AttributeDescriptor("mailSessionCount", "java.lang.Integer",
                   "domainMailSessionPdo", "__none__", COUNT_RELATIVES),
            new AttributeDescriptor("gcCountsPerBean", "java.lang.String",
                    "serverProxy", "gcCountsPerBean", COPY),
            new AttributeDescriptor("gcMedianSize", "java.lang.Long",
                    "serverProxy", "gcMedianSize", COPY),
            new AttributeDescriptor("gcPeriodPerBean", "java.lang.String",
                    "serverProxy", "gcPeriodPerBean", COPY),
            new AttributeDescriptor("gcThresholdPerValue", "java.lang.String",
                    "serverProxy", "gcThresholdPerValue", COPY),
            new AttributeDescriptor("weblogicVersion", "java.lang.String",
                    "serverProxy", "weblogicVersion", COPY),
            new AttributeDescriptor("allServerProductVersions",
                    "java.lang.String", "serverProxy", "allServerProductVersions",
                    COPY),
            new AttributeDescriptor("openSockets", "java.lang.Integer",
                    "serverProxy", "openSockets", COPY),
            new AttributeDescriptor("openSocketTotal", "java.lang.Integer",
                    "serverProxy", "openSocketTotal", COPY),
            new AttributeDescriptor("totalHeap", "java.lang.Long", "serverProxy",
                    "totalHeap", COPY),
            new AttributeDescriptor("freeHeap", "java.lang.Long", "serverProxy",
                    "freeHeap", COPY),
            new AttributeDescriptor("usedHeap", "java.lang.Long",
                    "getUsedHeap", true),
            new AttributeDescriptor("jdkVendor", "java.lang.String",
                    "serverProxy", "jdkVendor", COPY),
            new AttributeDescriptor("jdkVersion", "java.lang.String",
                    "serverProxy", "jdkVersion", COPY),
            new AttributeDescriptor("operatingSystem", "java.lang.String",
                    "serverProxy", "operatingSystem", COPY),
            new AttributeDescriptor("osVersion", "java.lang.String",
                    "serverProxy", "osVersion", COPY),
            new AttributeDescriptor("jmsServerCount", "java.lang.Integer",
                   "domainJmsServerPdo", "__none__", COUNT_RELATIVES),
            new AttributeDescriptor("jmsConnFactoryCount", "java.lang.Integer",
                   "domainConnectionFactoryPdo", "__none__", COUNT_RELATIVES),
            new AttributeDescriptor("totalJmsBytes", "java.lang.Integer",
                   "serverJmsServerPdo", "bytesReceived", SUM),
            new AttributeDescriptor("jmsBytesPerSec", "java.lang.Float", null,
                    "totalJmsBytes", PER_SEC, true),
            new AttributeDescriptor("bytesCurrent", "java.lang.Integer",
                   "serverJmsServerPdo", "bytesCurrent", SUM),
            new AttributeDescriptor("bytesPending", "java.lang.Integer",
                   "serverJmsServerPdo", "bytesPending", SUM),
            new AttributeDescriptor("totalJmsMessages", "java.lang.Integer",
                   "serverJmsServerPdo", "messagesReceived", SUM),
            new AttributeDescriptor("jmsMessagesPerSec", "java.lang.Float", null,
                    "totalJmsMessages", PER_SEC, true),
            new AttributeDescriptor("messagesCurrent", "java.lang.Integer",
                   "serverJmsServerPdo", "messagesCurrent", SUM),
            new AttributeDescriptor("messagesPending", "java.lang.Integer",
                   "serverJmsServerPdo", "messagesPending", SUM),
            new AttributeDescriptor("eqCount", "java.lang.Integer",
                   "executeQueuePdo", "__none__", COUNT_CHILDREN),
            new AttributeDescriptor("totalEqRequestsServiced",
                    "java.lang.Integer", "executeQueuePdo", "requestsServiced",
                    SUM),
            new AttributeDescriptor("totalEqRequestsPending",
                    "java.lang.Integer", "executeQueuePdo", "requestsPending",
                    SUM),
            new AttributeDescriptor("maxEqRequestsPending", "java.lang.Integer",
                   "executeQueuePdo", "requestsPending", MAX),
            new AttributeDescriptor("maxEqThreadUsage", "java.lang.Integer",
                    "executeQueuePdo", "threadUsage", MAX),
            new AttributeDescriptor("eqRequestsPerSec", "java.lang.Float", null,
                    "totalEqRequestsServiced", PER_SEC, true),
            new AttributeDescriptor("defExecQueueTotalThreads", "java.lang.Integer",
                    "getDefExecQueueTotalThreads"), // from default ExecuteQueuePdo totalThreads
            new AttributeDescriptor("defExecQueueIdleThreads", "java.lang.Integer",
                    "getDefExecQueueIdleThreads"), // from default ExecuteQueuePdo idleThreads
            new AttributeDescriptor("defExecQueuePendingRequests", "java.lang.Integer",
                    "getDefExecQueuePendingRequest"), // from default ExecuteQueuePdo requestsPending
            new AttributeDescriptor("defExecQueueOldestRequestTime", "java.lang.Long",
                    "getDefExecQueueOldestReqTime"), // from default ExecuteQueuePdo oldestPendingTime
            new AttributeDescriptor("defExecQueueUsedThreads", "java.lang.Integer",
                    "getDefExecQueueUsedThreads"),
            new AttributeDescriptor("totalJdbcConnWaiters", "java.lang.Integer",
                     "getTotalJdbcConnWaiters"),
            new AttributeDescriptor("maxJdbcConnWaiters", "java.lang.Integer",
                     "getMaxJdbcConnWaiters"),
    };

    /**
     * Type name "serverPdo" plus the three type arrays, built once and shared by every ServerPdo.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor(
            "serverPdo", childrenTypes, providerTypes,
            relativeTypes);
    /**
     * Pairs the type descriptor with the attribute table. Every instance passes this same object
     * to the base constructor, so adding an attribute means adding an entry above.
     */
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * All type metadata is static; each instance differs only in its model, parent node and name.
     */
    public ServerPdo(SystemModel model, SystemNode parent, String name) {
        super(model, parent, pdoInfo, name);
    }

    /**
     * Only the first clusterPdo relative is used. A server with no cluster relative yields
     * NO_DATA, and any exception while reading the cluster's "name" is swallowed, also leaving
     * NO_DATA.
     */
    public Object getClusterName(String attrName) {
        Object result = NO_DATA;
        Collection col = getRelatives("clusterPdo");
        Iterator iter = col.iterator();
        if (iter.hasNext()) {
            ClusterPdo clusterPdo = (ClusterPdo) iter.next();
            try {
            	result = clusterPdo.getAttribute("name", true);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Always returns a String and never null. The first serverProxy provider is preferred; the
     * first serverConfigProxy provider is consulted only when that gave null or "UNKNOWN".
     * Example: serverProxy reports "UNKNOWN" and serverConfigProxy reports "RUNNING", giving
     * "RUNNING". If serverConfigProxy instead reports null, the earlier "UNKNOWN" has been
     * overwritten with null, and the final check turns it back into "UNKNOWN".
     */
    public Object getServerState(String attrName) {
        String result = null;
        Collection col = getProviders("serverProxy");
        if (col.size() > 0) {
            Provider tempProvider = (Provider) (col.iterator().next());
            result = (String) (tempProvider.getAttribute("serverState"));
        }

        // Retries with the config provider when the runtime provider gave nothing useful.
        if (result == null || result.equals("UNKNOWN")) {
            col = getProviders("serverConfigProxy");
            if (col.size() > 0) {
                Provider tempProvider = (Provider) (col.iterator().next());
                result = (String) (tempProvider.getAttribute("serverState"));
            }
        }

        // Normalises a missing state from both providers, or no providers at all, to "UNKNOWN".
        if (result == null) {
            result = "UNKNOWN";
        }
        return result;
    }

    /**
     * Counts distinct parents of the EJB and web module relatives, including those reached through
     * the cluster. Duplicates are removed by equals() through ArrayList.contains, which costs
     * O(n²) in the number of modules. Example: parent A owns one EJB module and one web module,
     * and parent B owns one web module. The list ends as [A, B], so the result is 2.
     */
    public Object getAppCount(String attrName) {
        ArrayList domainApps = new ArrayList();
        Iterator emIter = getAllRelativesForServer("domainEjbModulePdo").iterator();
        Iterator wmIter = getAllRelativesForServer("domainWebModulePdo").iterator();

        while (emIter.hasNext()) {
            Pdo p = (Pdo) emIter.next();
            Pdo pp = (Pdo) p.getParent();
            if (!domainApps.contains(pp)) {
                domainApps.add(pp);
            }
        }
        while (wmIter.hasNext()) {
            Pdo p = (Pdo) wmIter.next();
            Pdo pp = (Pdo) p.getParent();
            if (!domainApps.contains(pp)) {
                domainApps.add(pp);
            }
        }

        return new Integer(domainApps.size());
    }

    /**
     * Sums activeServlets over every per-server web module that belongs to this server, for each
     * domain web module of this server or its cluster. A module whose value is missing or not an
     * Integer throws inside the try and is skipped. The result is 0, never NO_DATA, when nothing
     * matched. Example: two matching modules reporting 3 and 5 give 8.
     */
    public Object getServletCount(String attrName) {
        int result = 0;
        Collection dwmCol = getAllRelativesForServer("domainWebModulePdo");
        Iterator iter = dwmCol.iterator();
        while (iter.hasNext()) {
            Pdo dwmPdo = (Pdo) iter.next();
            Collection col = dwmPdo.getRelatives("serverWebModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                PdoInternal swmPdo = (PdoInternal) iterIter.next();
                // Keeps only modules two levels below this server (module, then its parent, then
                // this server). Domain modules are shared across servers, so their relatives
                // include other servers' modules.
                if (!(swmPdo.getParent().getParent().equals(this))) {
                    continue;
                }
                try {
                    Integer numServlets = (Integer) (swmPdo.getAttribute(
                            "activeServlets", true));
                    result += numServlets.intValue();
                } catch (Exception e) {
                }
            }
        }

        return new Integer(result);
    }

    /**
     * Same walk as getServletCount, but over EJB modules, summing activeEjbs. It returns 0 rather
     * than NO_DATA when no module of this server reports a value.
     */
    public Object getEjbCount(String attrName) {
        int result = 0;
        Collection ejbCol = getAllRelativesForServer("domainEjbModulePdo");
        Iterator iter = ejbCol.iterator();
        while (iter.hasNext()) {
            Pdo dsmPdo = (Pdo) iter.next();
            Collection col = dsmPdo.getRelatives("serverEjbModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                PdoInternal swmPdo = (PdoInternal) iterIter.next();
                // Skips EJB modules whose grandparent is another server.
                if (!(swmPdo.getParent().getParent().equals(this))) {
                    continue;
                }
                try {
                    Integer numEjbs = (Integer) (swmPdo.getAttribute(
                            "activeEjbs", true));
                    result += numEjbs.intValue();
                } catch (Exception e) {
                }
            }
        }

        return new Integer(result);
    }

    /**
     * Same EJB-module walk as getEjbCount, summing activeEntities. Failing modules are skipped and
     * an empty walk gives 0.
     */
    public Object getEntityCount(String attrName) {
        int result = 0;
        Collection ejbCol = getAllRelativesForServer("domainEjbModulePdo");
        Iterator iter = ejbCol.iterator();
        while (iter.hasNext()) {
            Pdo dsmPdo = (Pdo) iter.next();
            Collection col = dsmPdo.getRelatives("serverEjbModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                PdoInternal swmPdo = (PdoInternal) iterIter.next();
                if (!(swmPdo.getParent().getParent().equals(this))) {
                    continue;
                }
                try {
                    Integer numEjbs = (Integer) (swmPdo.getAttribute(
                            "activeEntities", true));
                    result += numEjbs.intValue();
                } catch (Exception e) {
                }
            }
        }

        return new Integer(result);
    }

    /**
     * Same EJB-module walk as getEjbCount, summing activeSlsbs. Failing modules are skipped and an
     * empty walk gives 0.
     */
    public Object getSlsbCount(String attrName) {
        int result = 0;
        Collection ejbCol = getAllRelativesForServer("domainEjbModulePdo");
        Iterator iter = ejbCol.iterator();
        while (iter.hasNext()) {
            Pdo dsmPdo = (Pdo) iter.next();
            Collection col = dsmPdo.getRelatives("serverEjbModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                PdoInternal swmPdo = (PdoInternal) iterIter.next();
                if (!(swmPdo.getParent().getParent().equals(this))) {
                    continue;
                }
                try {
                    Integer numEjbs = (Integer) (swmPdo.getAttribute(
                            "activeSlsbs", true));
                    result += numEjbs.intValue();
                } catch (Exception e) {
                }
            }
        }

        return new Integer(result);
    }


    /**
     * Same EJB-module walk as getEjbCount, summing activeSfsbs. Failing modules are skipped and an
     * empty walk gives 0.
     */
    public Object getSfsbCount(String attrName) {
        int result = 0;
        Collection ejbCol = getAllRelativesForServer("domainEjbModulePdo");
        Iterator iter = ejbCol.iterator();
        while (iter.hasNext()) {
            Pdo dsmPdo = (Pdo) iter.next();
            Collection col = dsmPdo.getRelatives("serverEjbModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                PdoInternal swmPdo = (PdoInternal) iterIter.next();
                if (!(swmPdo.getParent().getParent().equals(this))) {
                    continue;
                }
                try {
                    Integer numEjbs = (Integer) (swmPdo.getAttribute(
                            "activeSfsbs", true));
                    result += numEjbs.intValue();
                } catch (Exception e) {
                }
            }
        }

        return new Integer(result);
    }

    /**
     * Same EJB-module walk as getEjbCount, summing activeMdbs. Failing modules are skipped and an
     * empty walk gives 0.
     */
    public Object getMdbCount(String attrName) {
        int result = 0;
        Collection ejbCol = getAllRelativesForServer("domainEjbModulePdo");
        Iterator iter = ejbCol.iterator();
        while (iter.hasNext()) {
            Pdo dsmPdo = (Pdo) iter.next();
            Collection col = dsmPdo.getRelatives("serverEjbModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                PdoInternal swmPdo = (PdoInternal) iterIter.next();
                if (!(swmPdo.getParent().getParent().equals(this))) {
                    continue;
                }
                try {
                    Integer numEjbs = (Integer) (swmPdo.getAttribute(
                            "activeMdbs", true));
                    result += numEjbs.intValue();
                } catch (Exception e) {
                }
            }
        }

        return new Integer(result);
    }

    /**
     * Unlike getServletCount, this stops at the first module of this server under each domain web
     * module and skips values that are null or NO_DATA. It returns NO_DATA unless at least one
     * module contributed, so a server with no usable data does not report 0.
     * servletInvocationsPerSec is derived from this attribute.
     */
    public Object getServletInvocationCount(String attrName) {
        Object result = NO_DATA;
        boolean found = false;
        int sum = 0;
        Collection dwmCol = getAllRelativesForServer("domainWebModulePdo");
        Iterator iter = dwmCol.iterator();
        while (iter.hasNext()) {
            PdoInternal swmPdo;
            ServerPdo sp;

            Pdo dsmPdo = (Pdo) iter.next();
            Collection col = dsmPdo.getRelatives("serverWebModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                 swmPdo = (PdoInternal) iterIter.next();
                 // The grandparent is cast to ServerPdo outside the try. A grandparent of another
                 // type therefore throws ClassCastException out of the whole call instead of
                 // skipping the module.
                 sp = (ServerPdo) (swmPdo.getParent().getParent());
                if (sp.equals(this)) {
                    try {
                        Object numServlets = (swmPdo.getAttribute(
                                "servletInvocations", true));
                        // NO_DATA is compared by identity here, so only the shared marker object
                        // is recognised.
                        if (numServlets != null && numServlets != NO_DATA) {
                            sum += ((Integer) numServlets).intValue();
                            found = true;
                        }

                    } catch (Exception e) {
                    }
                    // only the first module of this server is taken per domain module
                    break;
                }

            }
        }

        // found separates "no data" from a genuine sum of 0.
        if (found) {
            result = new Integer(sum);
        }

        return result;

    }

    /**
     * Average execution time per servlet invocation over the last poll interval, pooled across
     * this server's web modules. The true flag fetches the latest sample and false the previous
     * one. Example: invocations go from 100 to 150 and executionTimeTotal from 1600 to 2600. That
     * gives sumInv 50 and sumTime 1000, so the result is 1000/50 = 20. Pooling weights busy
     * modules more than a plain average of per-module averages would.
     */
    public Object getRecentServletExecTime(String attrName) {
        Object result = NO_DATA;
        boolean found = false;
        long sumTime = 0;
        int sumInv = 0;
        Collection dwmCol = getAllRelativesForServer("domainWebModulePdo");
        Iterator iter = dwmCol.iterator();
        while (iter.hasNext()) {
            PdoInternal swmPdo;
            ServerPdo sp;

            Pdo dsmPdo = (Pdo) iter.next();
            Collection col = dsmPdo.getRelatives("serverWebModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                 swmPdo = (PdoInternal) iterIter.next();
                 sp = (ServerPdo) (swmPdo.getParent().getParent());
                // As in getServletInvocationCount, only the first module of this server per domain
                // module is read, and the cast sits outside the try.
                if (sp.equals(this)) {
                    try {
                        Object numInv = (swmPdo.getAttribute("servletInvocations", true));
                        Object numInvLast = (swmPdo.getAttribute("servletInvocations", false));
                        Object totalTime = (swmPdo.getAttribute("executionTimeTotal", true));
                        Object totalTimeLast = (swmPdo.getAttribute("executionTimeTotal", false));

                        // All four samples must be real values, otherwise this module adds
                        // nothing. An Integer or Long cast that fails is caught and skips the
                        // module.
                        if (numInv != null && totalTime != null && numInvLast != null && totalTimeLast != null &&
                                numInv != NO_DATA && totalTime != NO_DATA && numInvLast != NO_DATA && totalTimeLast != NO_DATA) {
                            sumInv += ((Integer) numInv).intValue() - ((Integer) numInvLast).intValue();
                            sumTime += ((Long) totalTime).longValue() - ((Long) totalTimeLast).longValue();

                            found = true;
                        }

                    } catch (Exception e) {
                    }
                    // only the first module of this server is taken per domain module
                    break;
                }
            }
        }

        // A zero invocation delta yields NO_DATA instead of dividing by zero. Integer division
        // truncates, so 1000/3 gives 333.
        if (found && sumInv != 0) {
            result = new Integer((int) (sumTime / sumInv));
        }

        return result;
    }

    /**
     * Reads two attributes of this same PDO, both computed by the default-queue methods below.
     * Example: total 15 and idle 12 give 3 used threads. Either side being null or equal to
     * NO_DATA yields NO_DATA, and a non-Integer value would throw from the cast, which is not
     * caught here.
     */
    public Object getDefExecQueueUsedThreads(String attrName) {
    	Object result = NO_DATA;
        Object total = getAttribute("defExecQueueTotalThreads", true);
        Object idle = getAttribute("defExecQueueIdleThreads", true);

        if (total != null && idle != null && !total.equals(NO_DATA) && !idle.equals(NO_DATA)) {
            result = new Integer(((Integer) total).intValue() - ((Integer) idle).intValue());
        }
    	return result;
    }

    /**
     * Forwards requestsPending from the default execute queue. With no default queue the result is
     * NO_DATA, otherwise whatever the queue returns, which may itself be null or NO_DATA.
     */
    public Object getDefExecQueuePendingRequest(String attrName) {
    	Object result = NO_DATA;
    	ExecuteQueuePdo eqPdo = getDefaultExecuteQueue();

    	if (eqPdo != null) {
    		result = eqPdo.getAttribute("requestsPending", true);
    	}
    	return result;
    }

    /**
     * Forwards totalThreads from the default execute queue, or NO_DATA when there is none.
     * getDefExecQueueUsedThreads reads this value.
     */
    public Object getDefExecQueueTotalThreads(String attrName) {
    	Object result = NO_DATA;
    	ExecuteQueuePdo eqPdo = getDefaultExecuteQueue();

    	if (eqPdo != null) {
    		result = eqPdo.getAttribute("totalThreads", true);
    	}
    	return result;
    }

    /**
     * Forwards idleThreads from the default execute queue, or NO_DATA when there is none.
     * getDefExecQueueUsedThreads subtracts this value from the total.
     */
    public Object getDefExecQueueIdleThreads(String attrName) {
    	Object result = NO_DATA;
    	ExecuteQueuePdo eqPdo = getDefaultExecuteQueue();

    	if (eqPdo != null) {
    		result = eqPdo.getAttribute("idleThreads", true);
    	}
    	return result;
    }

    /**
     * Forwards oldestPendingTime from the default execute queue, or NO_DATA when there is none.
     */
    public Object getDefExecQueueOldestReqTime(String attrName) {
    	Object result = NO_DATA;
    	ExecuteQueuePdo eqPdo = getDefaultExecuteQueue();

    	if (eqPdo != null) {
    		result = eqPdo.getAttribute("oldestPendingTime", true);
    	}
    	return result;
    }

    /**
     * Rescans the child queues on every call and returns the first one named "default" or
     * "weblogic.kernel.Default". It returns null when no child matches, and each of the four
     * forwarding methods above checks for that null. Each queue with a null name is logged as
     * severe and skipped, so a model with such queues logs on every call.
     */
    ExecuteQueuePdo getDefaultExecuteQueue() {
    	Collection col = getChildren("executeQueuePdo");
    	Iterator iter = col.iterator();
    	while(iter.hasNext()) {
    		ExecuteQueuePdo eqPdo = (ExecuteQueuePdo) iter.next();
    		String nm = (String) eqPdo.getAttribute("name", true);

    		// Guards the equals calls against a queue whose name attribute is not yet set.
    		if (nm != null) {
		        if (nm.equals("default") || nm.equals("weblogic.kernel.Default")) {
		            return eqPdo;
		        }
    		}
    		else {
    		   ServerPdo.log.severe("Name attribute for the ExecuteQueue is null");
    		}
    	}
    	return null;
    }

    /**
     * EJB invocations per second: the change in numInvocations of every bean of this server's EJB
     * modules since the previous poll, over the time between the two polls.
     */
    public Object getEjbInvocationsPs(String attrName) {
        // Walks children rather than relatives: child applications, then their child EJB modules,
        // then every child of each module. Only beans with both numInvocations samples present as
        // Integers contribute. The sample fetched with true is treated as the newer one.
        long delta = 0;
        long millis = 0;
        Iterator apps = getChildren("serverApplicationPdo").iterator();
        while (apps.hasNext()) {
            Iterator mods = ((Pdo) apps.next()).getChildren("serverEjbModulePdo").iterator();
            while (mods.hasNext()) {
                Iterator beans = ((Pdo) mods.next()).getChildren().iterator();
                while (beans.hasNext()) {
                    PdoImpl bean = (PdoImpl) beans.next();
                    TimedAttribute prev = bean.getTimedAttribute("numInvocations");
                    TimedAttribute curr = bean.getTimedAttribute("numInvocations", true);
                    if (prev != null && curr != null && prev.value instanceof Integer && curr.value instanceof Integer) {
                        // The int difference is widened into the long accumulator, so many beans
                        // can be summed without int overflow of the total.
                        delta += ((Integer) curr.value).intValue() - ((Integer) prev.value).intValue();
                        // Overwritten for every qualifying bean, so the interval used is that of
                        // the last qualifying bean visited.
                        millis = curr.time - prev.time;
                    }
                }
            }
        }
        // Example: a total delta of 300 invocations over 60000 ms gives 300*1000/60000 = 5.
        // Multiplying before dividing keeps precision, and the division truncates. With no
        // qualifying bean, millis stays 0 and the result is NO_DATA.
        return millis > 0 ? (Object) new Long(delta * 1000 / millis) : NO_DATA;
    }

    /**
     * Derived from this PDO's own totalHeap and freeHeap attributes. Example: 512000000 total and
     * 200000000 free give 312000000. A value that is not a Long makes the cast throw, which is
     * caught and leaves NO_DATA.
     */
    public Object getUsedHeap(String attrName) {
        Object result = NO_DATA;
        try {
            Long total = (Long) getAttribute("totalHeap", true);
            Long free = (Long) getAttribute("freeHeap", true);
            if (total != null && free != null) {
                result = new Long(total.longValue() - free.longValue());
            }

        } catch (Exception e) {
        }

        return result;

    }

    /**
     * Sums the waiters of this server's connection pools, reached through the domain connection
     * pools of this server and its cluster. Example: matching pools with 2 and 3 waiters give 5.
     */
    public Object getTotalJdbcConnWaiters(String attrName) {
        Object result = NO_DATA;
        int count = 0;

        Collection dcpCol = getAllRelativesForServer("domainConnectionPoolPdo");

        Iterator iter = dcpCol.iterator();
        while (iter.hasNext()) {
            PdoInternal scpPdo;
            ServerPdo sp;

            Pdo dcpPdo = (Pdo) iter.next();
            Collection col = dcpPdo.getRelatives("serverConnectionPoolPdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                 scpPdo = (PdoInternal) iterIter.next();
                 // Server connection pools hang directly under the server, so the check is one
                 // level up, not two as for modules. The cast is outside the try, so a parent of
                 // another type aborts the call.
                 sp = (ServerPdo) (scpPdo.getParent());
                if (sp.equals(this)) {
                    try {
                        Integer numWaiters = (Integer) (scpPdo.getAttribute(
                                "waiters", true));
                       count += numWaiters.intValue();

                    } catch (Exception e) {
                    }
                    // Only the first matching server pool per domain pool is read.
                    break;
                }
            }
            // Set after every domain pool, so NO_DATA is returned only when there are no domain
            // pools. Otherwise the result is a count, possibly 0.
            result = new Integer(count);
        }


        return result;

    }

    /**
     * Largest waiters value among this server's connection pools, with the same walk and
     * one-pool-per-domain-pool rule as getTotalJdbcConnWaiters. Example: waiters of 2, 7 and 4
     * give 7. Because max starts at 0, the result is never negative, and it is 0 rather than
     * NO_DATA when pools exist but none match.
     */
    public Object getMaxJdbcConnWaiters(String attrName) {
        Object result = NO_DATA;
        int max = 0;

        Collection dcpCol = getAllRelativesForServer("domainConnectionPoolPdo");

        Iterator iter = dcpCol.iterator();
        while (iter.hasNext()) {
            PdoInternal scpPdo;
            ServerPdo sp;

            Pdo dcpPdo = (Pdo) iter.next();
            Collection col = dcpPdo.getRelatives("serverConnectionPoolPdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                 scpPdo = (PdoInternal) iterIter.next();
                 sp = (ServerPdo) (scpPdo.getParent());
                if (sp.equals(this)) {
                    try {
                    	Integer waiters = (Integer) (scpPdo.getAttribute(
                                "waiters", true));
                        if (max < waiters.intValue()) {
                            // Unboxes the Integer; a null waiters value throws at the comparison
                            // above and is caught.
                            max = (int) waiters;
                        }

                    } catch (Exception e) {
                    }
                    break;
                }
            }
            result = new Integer(max);
        }


        return result;

    }



    /**
     * Marks the PDO ready as soon as any provider of either type is attached. It never moves the
     * state back when providers go away.
     */
    public void changePdoState() {
        Collection col = getProviders();
        if (col.size() >= 1) {
                setState(STATE_READY);
        }
    }

    /**
     * Copies the server's own relatives of the type into a new list, then adds those of the first
     * clusterPdo relative. Callers' iteration therefore never touches the collections returned by
     * getRelatives. No duplicates are removed: a PDO related both to this server and to its
     * cluster appears twice and is counted twice by the summing methods.
     */
    private Collection getAllRelativesForServer(String type) {
        Collection col = new ArrayList();
        Collection svrCol = getRelatives(type);
        col.addAll(svrCol);
        Collection clusterCol = getRelatives("clusterPdo");
        if (clusterCol.size() > 0) {
            Pdo clPdo = (Pdo) clusterCol.iterator().next();
            Collection clCol = clPdo.getRelatives(type);
            col.addAll(clCol);
        }
        return col;
    }

    /**
     * Adds, for each type in relativeName, this server's relatives plus those of its first
     * clusterPdo relative. Example: {"domainWebModulePdo"} with 2 server relatives and 3 cluster
     * relatives gives 5. A null relativeName yields NO_DATA. Any exception is logged and also
     * yields NO_DATA, discarding any partial count.
     */
    public Object countRelatives(String attrName, String type, String[] relativeName, String relativeAttrName) {
        Pdo clusterPdo = null;
    	Object result = NO_DATA;
        try {
        	Collection col = getRelatives("clusterPdo");
        	if (col.size() > 0) {
               clusterPdo = (Pdo) (col.iterator().next());
            }
            if (relativeName != null) {
               int count = 0;
               for (int i =0; i < relativeName.length; i++) {
            	   count += getRelatives(relativeName[i]).size();
                   if (clusterPdo != null) {
                       count += clusterPdo.getRelatives(relativeName[i]).size();
                    }
               }
               result = new Integer(count);
            }
        }
        catch (Exception t) {
            ServerPdo.log.severe("Failed to count relatives for PDO["+this+"]", t);
        }

        return result; 
    }

    /**
     * The descriptor's attribute name is passed on as the name to read from each per-server web
     * module.
     */
    public Object getCurrentSessions(String attrName) {
        return getSessions("currentSessions");
    }

    /**
     * Reads highWaterSessions from each of this server's web modules and sums it through
     * getSessions.
     */
    public Object getHighSessions(String attrName) {
        return getSessions("highWaterSessions");
    }

    /**
     * Reads totalSessions from each of this server's web modules and sums it through getSessions.
     */
    public Object getTotalSessions(String attrName) {
        return getSessions("totalSessions");
    }

    /**
     * Sums the named attribute over every web module of this server. Unlike
     * getServletInvocationCount, there is no break, so all matching modules under a domain module
     * count. Example: currentSessions of 4 and 6 give 10. found is set only after a successful
     * add, so if every module fails or none match the result is NO_DATA rather than 0.
     */
    public Object getSessions(String attrName) {
        int result = 0;
        boolean found = false;

        Collection dwmCol = getAllRelativesForServer("domainWebModulePdo");
        Iterator iter = dwmCol.iterator();
        while (iter.hasNext()) {
            Pdo dwmPdo = (Pdo) iter.next();
            Collection col = dwmPdo.getRelatives("serverWebModulePdo");
            Iterator iterIter = col.iterator();
            while (iterIter.hasNext()) {
                PdoInternal swmPdo = (PdoInternal) iterIter.next();
                // Keeps only modules whose grandparent is this server.
                if (!(swmPdo.getParent().getParent().equals(this))) {
                    continue;
                }
                try {
                    Integer numSessions = (Integer) (swmPdo.getAttribute(
                            attrName, true));
                    result += numSessions.intValue();
                    found = true;
                } catch (Exception e) {
                }
            }
        }
        if (found) {
            return new Integer(result);
        }

        return NO_DATA;
    }

}
