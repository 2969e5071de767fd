/*
 * Describes a stateless session bean on one server as a leaf node of the system model, fed by an
 * "slsbProxy" provider. Its descriptor table mirrors the stateful bean node for the identity and
 * transaction attributes but replaces the cache and lock groups with instance pool counts. The
 * static type lists and descriptors are combined into one PdoInfo that the constructor hands to
 * PdoImpl. The two ratio methods and getNumInvocations compute their values from transaction
 * attributes declared in that table.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerSlsbPdo extends PdoImpl {
    /**
     * This node lists no child types, so nothing is nested beneath a stateless bean node.
     */
    private static final String[] childrenTypes = new String[0];

    /**
     * Every COPY descriptor in the table names this same string as its source, so the two must
     * stay in step.
     */
    private static final String[] providerTypes = { "slsbProxy" };

    /**
     * Links to the domain and cluster nodes of the bean and to its bean-class nodes, as the
     * stateful bean node does.
     */
    private static final String[] relativeTypes = { "domainSlsbPdo", "clusterSlsbPdo", "implClassPdo", "eoClassPdo",
            "eloClassPdo", "homeClassPdo", "localHomeClassPdo" };

    /**
     * Null-source descriptors derive from this node's own attributes, for example
     * transactionsTimedOutRecent from transactionsTimedOut. The ratio methods below read those
     * Recent names, so renaming one means updating the matching call. Pool attributes are copied
     * as they are, except poolTimeoutsPerSec, which is derived per second from poolTimeouts.
     */
    private static final AttributeDescriptor attrDescs[] =

    {
            new AttributeDescriptor("name", String.class.getName(), "slsbProxy", "name", COPY),
            new AttributeDescriptor("ejbClass", String.class.getName(), "slsbProxy", "ejbClass",
                    COPY),
            new AttributeDescriptor("localInterface", String.class.getName(), "slsbProxy", "localInterface",
                    COPY),
            new AttributeDescriptor("localHomeInterface", String.class.getName(), "slsbProxy", "localHomeInterface",
                    COPY),
            new AttributeDescriptor("remoteInterface", String.class.getName(), "slsbProxy", "remoteInterface",
                    COPY),
            new AttributeDescriptor("homeInterface", String.class.getName(), "slsbProxy", "homeInterface",
                    COPY),

            // transactions
            new AttributeDescriptor("transactionsCommitted", Integer.class.getName(), "slsbProxy",
                    "transactionsCommitted", COPY),
            new AttributeDescriptor("transactionsCommittedRecent", Integer.class.getName(), null,
                    "transactionsCommitted", PER_INTERVAL),
            new AttributeDescriptor("transactionsCommittedPerSec", Float.class.getName(), null,
                    "transactionsCommitted", PER_SEC, true),
            new AttributeDescriptor("transactionsRolledBack", Integer.class.getName(), "slsbProxy",
                    "transactionsRolledBack", COPY),
            new AttributeDescriptor("transactionsRolledBackRecent", Integer.class.getName(), null,
                    "transactionsRolledBack", PER_INTERVAL),
            new AttributeDescriptor("transactionsRolledBackPerSec", Float.class.getName(), null,
                    "transactionsRolledBack", PER_SEC, true),
            new AttributeDescriptor("transactionsInFlight", Integer.class.getName(), "slsbProxy",
                    "transactionsInFlight", COPY),
            new AttributeDescriptor("transactionsInFlightPerSec", Float.class.getName(), null, "transactionsInFlight",
                    PER_SEC, true),
            new AttributeDescriptor("transactionsTimedOut", Integer.class.getName(), "slsbProxy",
                    "transactionsTimedOut", COPY),
            new AttributeDescriptor("transactionsTimedOutRecent", Integer.class.getName(), null,
                    "transactionsTimedOut", PER_INTERVAL),
            new AttributeDescriptor("transactionsTimedOutPerSec", Float.class.getName(), null, "transactionsTimedOut",
                    PER_SEC, true),
            new AttributeDescriptor("numInvocations", Integer.class.getName(), "getNumInvocations"),
            new AttributeDescriptor("poolIdleCount", Integer.class.getName(), "slsbProxy", "poolIdleCount",
                    COPY),
            new AttributeDescriptor("poolInUseCount", Integer.class.getName(), "slsbProxy", "poolInUseCount",
                    COPY),
            new AttributeDescriptor("poolWaiters", Integer.class.getName(), "slsbProxy", "poolWaiters",
                    COPY, true),
            new AttributeDescriptor("poolTimeouts", Integer.class.getName(), "slsbProxy", "poolTimeouts",
                    COPY),
            new AttributeDescriptor("poolTimeoutsPerSec", Float.class.getName(), null, "poolTimeouts",
                    PER_SEC, true),

            // transaction ratios
            new AttributeDescriptor("transRolledBackRatio", Float.class.getName(), "getTransRolledBackRatio"),
            new AttributeDescriptor("transTimeoutRatio", Float.class.getName(), "getTransTimeoutRatio") };

    /**
     * The type name "serverSlsbPdo" is the key other nodes use in their own relative and child
     * lists.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverSlsbPdo", childrenTypes, providerTypes,
            relativeTypes);

    /**
     * Built after pdoDesc and attrDescs because static initializers run in textual order.
     */
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    public ServerSlsbPdo(SystemModel model, SystemNode parent, String name) {
        super(model, parent, pdoInfo, name);
    }

    /**
     * Timed-out transactions over committed ones, both per interval; the table has no cache or
     * lock ratio, so this and getTransRolledBackRatio are the only ratio methods here.
     */
    public Object getTransTimeoutRatio(String attrName) {
        return integerAttributePercentage("transactionsTimedOutRecent", "transactionsCommittedRecent");
    }

    /**
     * Rolled-back transactions over committed ones, both taken from the per-interval attributes
     * derived in the table.
     */
    public Object getTransRolledBackRatio(String attrName) {
        return integerAttributePercentage("transactionsRolledBackRecent", "transactionsCommittedRecent");
    }

    /**
     * Each call of the bean runs in a container transaction that either commits or rolls back, so
     * the invocations are the sum of those two counters.
     */
    public Object getNumInvocations(String attrName) {
        // Same sum as on the stateful node: 40 committed and 2 rolled back give 42.
        return sumLocalIntegerAttribute(attrName, new String[] { "transactionsCommitted", "transactionsRolledBack" });
    }
}
