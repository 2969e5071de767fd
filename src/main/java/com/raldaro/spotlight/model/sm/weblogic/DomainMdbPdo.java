/*
 * Describes the "domainMdbPdo" node type, whose provider and relative type is "serverMdbPdo" and
 * which has no child types. Unlike the other classes alongside it, most of its attributes use mode
 * SUM rather than COPY. One attribute, "jmsConnectionAlive", uses a three-argument descriptor that
 * names "getDestinationAvailability" in place of a provider type, attribute and mode.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainMdbPdo extends PdoImpl {

    private static final String childrenTypes[] = {};
    private static final String providerTypes[] = { "serverMdbPdo" };
    private static final String relativeTypes[] = { "serverMdbPdo" };
    /**
     * name, ejbClass and destination use COPY, while the nine transaction, invocation and pool
     * counters use SUM and are all java.lang.Integer. The last entry is the only one built with
     * the shorter constructor form and the only java.lang.Boolean attribute.
     */
    private static final AttributeDescriptor attrDescs[] = {
        new AttributeDescriptor("name", "java.lang.String", "serverMdbPdo", "name", COPY), 
        new AttributeDescriptor("ejbClass", "java.lang.String", "serverMdbPdo", "ejbClass", COPY), 
        new AttributeDescriptor("transactionsCommitted", "java.lang.Integer", "serverMdbPdo", "transactionsCommitted", SUM), 
        new AttributeDescriptor("transactionsRolledBack", "java.lang.Integer", "serverMdbPdo", "transactionsRolledBack", SUM), 
        new AttributeDescriptor("transactionsInFlight", "java.lang.Integer", "serverMdbPdo", "transactionsInFlight", SUM), 
        new AttributeDescriptor("transactionsTimedOut", "java.lang.Integer", "serverMdbPdo", "transactionsTimedOut", SUM), 
        new AttributeDescriptor("numInvocations", "java.lang.Integer", "serverMdbPdo", "numInvocations", SUM), 
        new AttributeDescriptor("poolIdleCount", "java.lang.Integer", "serverMdbPdo", "poolIdleCount", SUM), 
        new AttributeDescriptor("poolInUseCount", "java.lang.Integer", "serverMdbPdo", "poolInUseCount", SUM), 
        new AttributeDescriptor("poolWaiters", "java.lang.Integer", "serverMdbPdo", "poolWaiters", SUM), 
        new AttributeDescriptor("poolTimeouts", "java.lang.Integer", "serverMdbPdo", "poolTimeouts", SUM),
        new AttributeDescriptor("destination", "java.lang.String", "serverMdbPdo", "destination", COPY),
        new AttributeDescriptor("jmsConnectionAlive", "java.lang.Boolean", "getDestinationAvailability")
    };

    /**
     * Must come after the static arrays it reads, as Java disallows simple-name forward references
     * in static initializers.
     */
    private static final PdoDescriptor pdoDesc =
        new PdoDescriptor("domainMdbPdo", childrenTypes, providerTypes, relativeTypes);

    private static final PdoInfo pdoInfo =
        new PdoInfo(pdoDesc, attrDescs);

    public DomainMdbPdo(SystemModel model, SystemNode parent, String instanceId) {
        // Shares one static pdoInfo across every instance.
        super(model, parent, pdoInfo, instanceId);
    }

    /** @see com.raldaro.spotlight.model.sm.PdoImpl#getComputationDependents() */
    @Override
    public Collection getComputationDependents() {
        // Empty array, so no computation dependents are named.
        return getComputationDependents(new String [] {});
    }
}
