/*
 * Describes a stateful session bean as seen on one server, as a leaf node of the system model
 * whose attributes come mostly from an "sfsbProxy" provider. The static descriptor table sets, for
 * each attribute, where its value comes from: copied from the provider, derived per interval or
 * per second from another attribute of this node, or computed by a method of this class. The type
 * lists and descriptors are bundled once into a PdoInfo that the constructor hands to PdoImpl. The
 * ratio and invocation methods read this node's own attributes by name, so they depend on the
 * names declared in the table.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerSfsbPdo extends PdoImpl {
    /**
     * No child types are listed, so this node has nothing beneath it; the web module node, by
     * contrast, lists servlet nodes here.
     */
    private static final String[] childrenTypes = new String[0];

    /**
     * The only provider type, and every COPY descriptor in the table names this same string as its
     * source, so a change here must be made in each of them too.
     */
    private static final String[] providerTypes = { "sfsbProxy" };

    /**
     * Node types this node relates to outside the parent-child tree; the list matches the
     * stateless bean node's list except for its first two, bean-specific entries.
     */
    private static final String[] relativeTypes = { "domainSfsbPdo", "clusterSfsbPdo", "implClassPdo", "eoClassPdo",
            "eloClassPdo", "homeClassPdo", "localHomeClassPdo" };

    /**
     * Descriptors come in two shapes. Five or six arguments give the name, value type, source,
     * source attribute and mode: with source "sfsbProxy" and COPY the value comes from the
     * provider, while a null source means the fourth argument names another attribute of this
     * table, as transactionsCommittedRecent derives per interval and transactionsCommittedPerSec
     * per second from transactionsCommitted. Three or four arguments name a method declared below,
     * such as getCacheHitRatio, so the string and the method name must change together.
     */
    private static final AttributeDescriptor attrDescs[] =

    {
            new AttributeDescriptor("name", String.class.getName(), "sfsbProxy", "name", COPY),
            new AttributeDescriptor("ejbClass", String.class.getName(), "sfsbProxy", "ejbClass",
                    COPY),
            new AttributeDescriptor("localInterface", String.class.getName(), "sfsbProxy", "localInterface",
                    COPY),
            new AttributeDescriptor("localHomeInterface", String.class.getName(), "sfsbProxy", "localHomeInterface",
                    COPY),
            new AttributeDescriptor("remoteInterface", String.class.getName(), "sfsbProxy", "remoteInterface",
                    COPY),
            new AttributeDescriptor("homeInterface", String.class.getName(), "sfsbProxy", "homeInterface",
                    COPY),

            // transactions
            new AttributeDescriptor("transactionsCommitted", Integer.class.getName(), "sfsbProxy",
                    "transactionsCommitted", COPY),
            new AttributeDescriptor("transactionsCommittedRecent", Integer.class.getName(), null,
                    "transactionsCommitted", PER_INTERVAL),
            new AttributeDescriptor("transactionsCommittedPerSec", Float.class.getName(), null,
                    "transactionsCommitted", PER_SEC, true),
            new AttributeDescriptor("transactionsRolledBack", Integer.class.getName(), "sfsbProxy",
                    "transactionsRolledBack", COPY),
            new AttributeDescriptor("transactionsRolledBackRecent", Integer.class.getName(), null,
                    "transactionsRolledBack", PER_INTERVAL),
            new AttributeDescriptor("transactionsRolledBackPerSec", Float.class.getName(), null,
                    "transactionsRolledBack", PER_SEC, true),
            new AttributeDescriptor("transactionsInFlight", Integer.class.getName(), "sfsbProxy",
                    "transactionsInFlight", COPY),
            new AttributeDescriptor("transactionsInFlightPerSec", Float.class.getName(), null, "transactionsInFlight",
                    PER_SEC, true),
            new AttributeDescriptor("transactionsTimedOut", Integer.class.getName(), "sfsbProxy",
                    "transactionsTimedOut", COPY),
            new AttributeDescriptor("transactionsTimedOutRecent", Integer.class.getName(), null,
                    "transactionsTimedOut", PER_INTERVAL),
            new AttributeDescriptor("transactionsTimedOutPerSec", Float.class.getName(), null, "transactionsTimedOut",
                    PER_SEC, true),

            // generic attributes
            new AttributeDescriptor("numInvocations", Integer.class.getName(), "getNumInvocations"),

            // cache
            new AttributeDescriptor("cacheActivationCount", Integer.class.getName(), "sfsbProxy",
                    "cacheActivationCount", COPY),
            new AttributeDescriptor("cacheActivationsPerSec", Float.class.getName(), null, "cacheActivationCount",
                    PER_SEC, true),
            new AttributeDescriptor("cachePassivationCount", Integer.class.getName(), "sfsbProxy",
                    "cachePassivationCount", COPY),
            new AttributeDescriptor("cachePassivationsPerSec", Float.class.getName(), null, "cachePassivationCount",
                    PER_SEC, true),
            new AttributeDescriptor("cacheCurrentCount", Integer.class.getName(), "sfsbProxy", "cacheCurrentCount",
                    COPY),
            new AttributeDescriptor("cacheAccessCount", Integer.class.getName(), "sfsbProxy", "cacheAccessCount",
                    COPY),
            new AttributeDescriptor("cacheAccessRecent", Integer.class.getName(), null, "cacheAccessCount",
                    PER_INTERVAL),
            new AttributeDescriptor("cacheAccessesPerSec", Float.class.getName(), null, "cacheAccessCount",
                    PER_SEC, true),
            new AttributeDescriptor("cacheHitCount", Integer.class.getName(), "sfsbProxy", "cacheHitCount",
                    COPY),
            new AttributeDescriptor("cacheHitRecent", Integer.class.getName(), null, "cacheHitCount",
                    PER_INTERVAL),
            new AttributeDescriptor("cacheHitsPerSec", Float.class.getName(), null, "cacheHitCount",
                    PER_SEC, true),
            new AttributeDescriptor("cacheHitRatio", Float.class.getName(), "getCacheHitRatio", true),

            // locks
            new AttributeDescriptor("lockWaiters", Integer.class.getName(), "sfsbProxy", "lockWaiters",
                    COPY),
            new AttributeDescriptor("lockTimeouts", Integer.class.getName(), "sfsbProxy", "lockTimeouts",
                    COPY),
            new AttributeDescriptor("lockTimeoutsRecent", Integer.class.getName(), null, "lockTimeouts",
                    PER_INTERVAL),
            new AttributeDescriptor("lockTimeoutsPerSec", Float.class.getName(), null, "lockTimeouts",
                    PER_SEC),
            new AttributeDescriptor("lockEntries", Integer.class.getName(), "sfsbProxy", "lockEntries",
                    COPY),
            new AttributeDescriptor("lockManagerAccesses", Integer.class.getName(), "sfsbProxy", "lockManagerAccesses",
                    COPY),
            new AttributeDescriptor("lockManagerAccessesRecent", Integer.class.getName(), null, "lockManagerAccesses",
                    PER_INTERVAL),
            new AttributeDescriptor("lockManagerAccessesPerSec", Float.class.getName(), null, "lockManagerAccesses",
                    PER_SEC),
            new AttributeDescriptor("lockTimeoutRatio", Float.class.getName(), "getLockTimeoutRatio"),
            new AttributeDescriptor("lockWaitersRatio", Float.class.getName(), "getLockWaiterRatio"),

            // transaction ratios
            new AttributeDescriptor("transRolledBackRatio", Float.class.getName(), "getTransRolledBackRatio"),
            new AttributeDescriptor("transTimeoutRatio", Float.class.getName(), "getTransTimeoutRatio") };

    /**
     * Static fields initialize in textual order, so attrDescs and the three type arrays must stay
     * above this line or the descriptor and PdoInfo would be built from nulls.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverSfsbPdo", childrenTypes, providerTypes,
            relativeTypes);

    /**
     * Built once at class load and shared by every instance, since each constructor passes this
     * same static object to PdoImpl.
     */
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    public ServerSfsbPdo(SystemModel model, SystemNode parent, String name) {
        super(model, parent, pdoInfo, name);
    }

    /**
     * Pairs the per-interval hit count with the per-interval access count, so the ratio reflects
     * the latest interval rather than the cumulative totals copied from the provider.
     */
    public Object getCacheHitRatio(String attrName) {
        return integerAttributePercentage("cacheHitRecent", "cacheAccessRecent");
    }

    /**
     * The denominator is committed transactions alone, not committed plus rolled back, both taken
     * per interval.
     */
    public Object getTransTimeoutRatio(String attrName) {
        return integerAttributePercentage("transactionsTimedOutRecent", "transactionsCommittedRecent");
    }

    /**
     * Uses the same committed-per-interval denominator as getTransTimeoutRatio, so the two ratios
     * are on the same base.
     */
    public Object getTransRolledBackRatio(String attrName) {
        return integerAttributePercentage("transactionsRolledBackRecent", "transactionsCommittedRecent");
    }

    /**
     * Both inputs are per-interval values that the table derives from the cumulative lockTimeouts
     * and lockManagerAccesses counters.
     */
    public Object getLockTimeoutRatio(String attrName) {
        return integerAttributePercentage("lockTimeoutsRecent", "lockManagerAccessesRecent");
    }

    /**
     * Unlike the other ratios, this one uses the current lockWaiters and lockEntries values copied
     * from the provider, with no Recent attribute, so it compares two current values rather than
     * two interval deltas.
     */
    public Object getLockWaiterRatio(String attrName) {
        return integerAttributePercentage("lockWaiters", "lockEntries");
    }

    /**
     * Each call of the bean runs in a container transaction that either commits or rolls back, so
     * the invocations are the sum of those two counters.
     */
    public Object getNumInvocations(String attrName) {
        // Example: with transactionsCommitted at 40 and transactionsRolledBack at 2, the summed
        // value is 42.
        return sumLocalIntegerAttribute(attrName, new String[] { "transactionsCommitted", "transactionsRolledBack" });
    }
}
