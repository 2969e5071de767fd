package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

/**
 * Server-level model node for one stateful session bean, fed by an "sfsbProxy" provider; it has no
 * children and links to the domain, cluster and bean-class nodes named in relativeTypes.
 */
public class ServerSfsbPdo extends PdoImpl {
    private static final String[] childrenTypes = new String[0];

    /**
     * Every descriptor that reads a raw value names this provider type, so renaming it here means
     * renaming it in each raw entry below.
     */
    private static final String[] providerTypes = { "sfsbProxy" };

    private static final String[] relativeTypes = { "domainSfsbPdo", "clusterSfsbPdo", "implClassPdo", "eoClassPdo",
            "eloClassPdo", "homeClassPdo", "localHomeClassPdo" };

    /**
     * Raw entries read the proxy with mode 1; the "Recent" and "PerSec" entries have no provider
     * and take their source from another attribute of this node (modes 6 and 7), so the source
     * must stay declared under the name they cite.
     */
    private static final AttributeDescriptor attrDescs[] =

    {
            new AttributeDescriptor("name", String.class.getName(), "sfsbProxy", "name", 1),
            new AttributeDescriptor("ejbClass", String.class.getName(), "sfsbProxy", "ejbClass",
                    1),
            new AttributeDescriptor("localInterface", String.class.getName(), "sfsbProxy", "localInterface",
                    1),
            new AttributeDescriptor("localHomeInterface", String.class.getName(), "sfsbProxy", "localHomeInterface",
                    1),
            new AttributeDescriptor("remoteInterface", String.class.getName(), "sfsbProxy", "remoteInterface",
                    1),
            new AttributeDescriptor("homeInterface", String.class.getName(), "sfsbProxy", "homeInterface",
                    1),

            // transactions
            new AttributeDescriptor("transactionsCommitted", Integer.class.getName(), "sfsbProxy",
                    "transactionsCommitted", 1),
            new AttributeDescriptor("transactionsCommittedRecent", Integer.class.getName(), null,
                    "transactionsCommitted", 6),
            new AttributeDescriptor("transactionsCommittedPerSec", Float.class.getName(), null,
                    "transactionsCommitted", 7, true),
            new AttributeDescriptor("transactionsRolledBack", Integer.class.getName(), "sfsbProxy",
                    "transactionsRolledBack", 1),
            new AttributeDescriptor("transactionsRolledBackRecent", Integer.class.getName(), null,
                    "transactionsRolledBack", 6),
            new AttributeDescriptor("transactionsRolledBackPerSec", Float.class.getName(), null,
                    "transactionsRolledBack", 7, true),
            new AttributeDescriptor("transactionsInFlight", Integer.class.getName(), "sfsbProxy",
                    "transactionsInFlight", 1),
            new AttributeDescriptor("transactionsInFlightPerSec", Float.class.getName(), null, "transactionsInFlight",
                    7, true),
            new AttributeDescriptor("transactionsTimedOut", Integer.class.getName(), "sfsbProxy",
                    "transactionsTimedOut", 1),
            new AttributeDescriptor("transactionsTimedOutRecent", Integer.class.getName(), null,
                    "transactionsTimedOut", 6),
            new AttributeDescriptor("transactionsTimedOutPerSec", Float.class.getName(), null, "transactionsTimedOut",
                    7, true),

            // generic attributes
            new AttributeDescriptor("numInvocations", Integer.class.getName(), "getNumInvocations"),

            // cache
            new AttributeDescriptor("cacheActivationCount", Integer.class.getName(), "sfsbProxy",
                    "cacheActivationCount", 1),
            new AttributeDescriptor("cacheActivationsPerSec", Float.class.getName(), null, "cacheActivationCount",
                    7, true),
            new AttributeDescriptor("cachePassivationCount", Integer.class.getName(), "sfsbProxy",
                    "cachePassivationCount", 1),
            new AttributeDescriptor("cachePassivationsPerSec", Float.class.getName(), null, "cachePassivationCount",
                    7, true),
            new AttributeDescriptor("cacheCurrentCount", Integer.class.getName(), "sfsbProxy", "cacheCurrentCount",
                    1),
            new AttributeDescriptor("cacheAccessCount", Integer.class.getName(), "sfsbProxy", "cacheAccessCount",
                    1),
            new AttributeDescriptor("cacheAccessRecent", Integer.class.getName(), null, "cacheAccessCount",
                    6),
            new AttributeDescriptor("cacheAccessesPerSec", Float.class.getName(), null, "cacheAccessCount",
                    7, true),
            new AttributeDescriptor("cacheHitCount", Integer.class.getName(), "sfsbProxy", "cacheHitCount",
                    1),
            new AttributeDescriptor("cacheHitRecent", Integer.class.getName(), null, "cacheHitCount",
                    6),
            new AttributeDescriptor("cacheHitsPerSec", Float.class.getName(), null, "cacheHitCount",
                    7, true),
            new AttributeDescriptor("cacheHitRatio", Float.class.getName(), "getCacheHitRatio", true),

            // locks
            new AttributeDescriptor("lockWaiters", Integer.class.getName(), "sfsbProxy", "lockWaiters",
                    1),
            new AttributeDescriptor("lockTimeouts", Integer.class.getName(), "sfsbProxy", "lockTimeouts",
                    1),
            new AttributeDescriptor("lockTimeoutsRecent", Integer.class.getName(), null, "lockTimeouts",
                    6),
            new AttributeDescriptor("lockTimeoutsPerSec", Float.class.getName(), null, "lockTimeouts",
                    7),
            new AttributeDescriptor("lockEntries", Integer.class.getName(), "sfsbProxy", "lockEntries",
                    1),
            new AttributeDescriptor("lockManagerAccesses", Integer.class.getName(), "sfsbProxy", "lockManagerAccesses",
                    1),
            new AttributeDescriptor("lockManagerAccessesRecent", Integer.class.getName(), null, "lockManagerAccesses",
                    6),
            new AttributeDescriptor("lockManagerAccessesPerSec", Float.class.getName(), null, "lockManagerAccesses",
                    7),
            new AttributeDescriptor("lockTimeoutRatio", Float.class.getName(), "getLockTimeoutRatio"),
            new AttributeDescriptor("lockWaitersRatio", Float.class.getName(), "getLockWaiterRatio"),

            // transaction ratios
            new AttributeDescriptor("transRolledBackRatio", Float.class.getName(), "getTransRolledBackRatio"),
            new AttributeDescriptor("transTimeoutRatio", Float.class.getName(), "getTransTimeoutRatio") };

    /**
     * The type name "serverSfsbPdo" is the key other nodes use in their own relative and child
     * lists.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverSfsbPdo", childrenTypes, providerTypes,
            relativeTypes);

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * All attribute metadata is shared through the static pdoInfo; each instance adds only its
     * model, parent and name.
     */
    public ServerSfsbPdo(SystemModel model, SystemNode parent, String name) {
        super(model, parent, pdoInfo, name);
    }

    /**
     * Hit ratio over the recent window rather than lifetime totals, so it follows current
     * behaviour; for example 45 recent hits over 60 recent accesses gives 75 percent.
     */
    public Object getCacheHitRatio(String attrName) {
        return integerAttributePercentage("cacheHitRecent", "cacheAccessRecent");
    }

    /**
     * Timed-out transactions are measured against committed ones, not against all transactions, so
     * the value can exceed 100 when timeouts outnumber commits.
     */
    public Object getTransTimeoutRatio(String attrName) {
        return integerAttributePercentage("transactionsTimedOutRecent", "transactionsCommittedRecent");
    }

    /**
     * Rollbacks are likewise divided by commits only; 5 rollbacks against 20 commits reads as 25.
     */
    public Object getTransRolledBackRatio(String attrName) {
        return integerAttributePercentage("transactionsRolledBackRecent", "transactionsCommittedRecent");
    }

    /**
     * Uses the recent lock timeouts and lock manager accesses so the ratio reflects the latest
     * interval.
     */
    public Object getLockTimeoutRatio(String attrName) {
        return integerAttributePercentage("lockTimeoutsRecent", "lockManagerAccessesRecent");
    }

    /**
     * Unlike the other ratios this one uses current gauges, waiters over lock entries, because
     * neither has a recent delta declared.
     */
    public Object getLockWaiterRatio(String attrName) {
        return integerAttributePercentage("lockWaiters", "lockEntries");
    }

    /**
     * Each call of the bean runs in a container transaction that either commits or rolls back, so
     * the invocations are the sum of those two counters.
     */
    public Object getNumInvocations(String attrName) {
        return sumLocalIntegerAttribute(attrName, new String[] { "transactionsCommitted", "transactionsRolledBack" });
    }
}
