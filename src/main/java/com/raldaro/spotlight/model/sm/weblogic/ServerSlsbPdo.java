package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

/**
 * Server-level model node for one stateless session bean, fed by an "slsbProxy" provider, with no
 * children.
 */
public class ServerSlsbPdo extends PdoImpl {
    private static final String[] childrenTypes = new String[0];

    private static final String[] providerTypes = { "slsbProxy" };

    /**
     * "serverSlsbPdo" lists its own type as a relative, so peer stateless beans of the same type
     * are linked as well.
     */
    private static final String[] relativeTypes = { "domainSlsbPdo", "serverSlsbPdo", "implClassPdo", "eoClassPdo",
            "eloClassPdo", "homeClassPdo", "localHomeClassPdo" };

    /**
     * Same layout as the stateful bean node: mode 1 reads the proxy, mode 6 derives a recent value
     * and mode 7 a per-second rate from another attribute named here.
     */
    private static final AttributeDescriptor attrDescs[] =

    {
            new AttributeDescriptor("name", String.class.getName(), "slsbProxy", "name", 1),
            new AttributeDescriptor("ejbClass", String.class.getName(), "slsbProxy", "ejbClass",
                    1),
            new AttributeDescriptor("localInterface", String.class.getName(), "slsbProxy", "localInterface",
                    1),
            new AttributeDescriptor("localHomeInterface", String.class.getName(), "slsbProxy", "localHomeInterface",
                    1),
            new AttributeDescriptor("remoteInterface", String.class.getName(), "slsbProxy", "remoteInterface",
                    1),
            new AttributeDescriptor("homeInterface", String.class.getName(), "slsbProxy", "homeInterface",
                    1),

            // transactions
            new AttributeDescriptor("transactionsCommitted", Integer.class.getName(), "slsbProxy",
                    "transactionsCommitted", 1),
            new AttributeDescriptor("transactionsCommittedRecent", Integer.class.getName(), null,
                    "transactionsCommitted", 6),
            new AttributeDescriptor("transactionsCommittedPerSec", Float.class.getName(), null,
                    "transactionsCommitted", 7, true),
            new AttributeDescriptor("transactionsRolledBack", Integer.class.getName(), "slsbProxy",
                    "transactionsRolledBack", 1),
            new AttributeDescriptor("transactionsRolledBackRecent", Integer.class.getName(), null,
                    "transactionsRolledBack", 6),
            new AttributeDescriptor("transactionsRolledBackPerSec", Float.class.getName(), null,
                    "transactionsRolledBack", 7, true),
            new AttributeDescriptor("transactionsInFlight", Integer.class.getName(), "slsbProxy",
                    "transactionsInFlight", 1),
            new AttributeDescriptor("transactionsInFlightPerSec", Float.class.getName(), null, "transactionsInFlight",
                    7, true),
            new AttributeDescriptor("transactionsTimedOut", Integer.class.getName(), "slsbProxy",
                    "transactionsTimedOut", 1),
            new AttributeDescriptor("transactionsTimedOutRecent", Integer.class.getName(), null,
                    "transactionsTimedOut", 6),
            new AttributeDescriptor("transactionsTimedOutPerSec", Float.class.getName(), null, "transactionsTimedOut",
                    7, true),
            new AttributeDescriptor("numInvocations", Integer.class.getName(), "getNumInvocations"),
            new AttributeDescriptor("poolIdleCount", Integer.class.getName(), "slsbProxy", "poolIdleCount",
                    1),
            new AttributeDescriptor("poolInUseCount", Integer.class.getName(), "slsbProxy", "poolInUseCount",
                    1),
            new AttributeDescriptor("poolWaiters", Integer.class.getName(), "slsbProxy", "poolWaiters",
                    1, true),
            new AttributeDescriptor("poolTimeouts", Integer.class.getName(), "slsbProxy", "poolTimeouts",
                    1),
            new AttributeDescriptor("poolTimeoutsPerSec", Float.class.getName(), null, "poolTimeouts",
                    7, true),

            // transaction ratios
            new AttributeDescriptor("transRolledBackRatio", Float.class.getName(), "getTransRolledBackRatio"),
            new AttributeDescriptor("transTimeoutRatio", Float.class.getName(), "getTransTimeoutRatio") };

    /**
     * The type name "serverSlsbPdo" must match the entry in relativeTypes and in other nodes'
     * lists.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverSlsbPdo", childrenTypes, providerTypes,
            relativeTypes);

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    public ServerSlsbPdo(SystemModel model, SystemNode parent, String name) {
        super(model, parent, pdoInfo, name);
    }

    /**
     * Timeouts divided by recent commits only, so 3 timeouts over 12 commits reads as 25 and the
     * result may pass 100.
     */
    public Object getTransTimeoutRatio(String attrName) {
        return integerAttributePercentage("transactionsTimedOutRecent", "transactionsCommittedRecent");
    }

    /**
     * Rollbacks divided by recent commits, following the same rule as the timeout ratio.
     */
    public Object getTransRolledBackRatio(String attrName) {
        return integerAttributePercentage("transactionsRolledBackRecent", "transactionsCommittedRecent");
    }

    /**
     * Each call of the bean runs in a container transaction that either commits or rolls back, so
     * the invocations are the sum of those two counters.
     */
    public Object getNumInvocations(String attrName) {
        return sumLocalIntegerAttribute(attrName, new String[] { "transactionsCommitted", "transactionsRolledBack" });
    }
}
