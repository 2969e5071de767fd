package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

/**
 * Domain-level view of a JMS server. Destinations and session pools hang beneath it as children.
 */
public class DomainJmsServerPdo extends PdoImpl {

    /**
     * These child type names must match the descriptor names declared in DomainJmsDestinationPdo
     * and DomainJmsSessionPoolPdo.
     */
    private static final String childrenTypes[] = { "domainJmsDestinationPdo", "domainJmsSessionPoolPdo" };
    private static final String providerTypes[] = { "serverJmsServerPdo" };
    /**
     * Besides its provider, this type also relates to serverPdo and clusterPdo. The destination
     * and session pool types relate only to their providers.
     */
    private static final String relativeTypes[] = { "serverJmsServerPdo", "serverPdo", "clusterPdo" };
    /**
     * Every attribute maps one-to-one onto serverJmsServerPdo with the trailing int 1. Hyphenated
     * names such as target-servers are passed unchanged on both sides.
     */
    private static final AttributeDescriptor attrDescs[] = { new AttributeDescriptor("name", "java.lang.String", "serverJmsServerPdo", "name", 1), 
        new AttributeDescriptor("target-servers", "java.lang.String", "serverJmsServerPdo", "target-servers", 1), 
        new AttributeDescriptor("store", "java.lang.String", "serverJmsServerPdo", "store", 1), 
        new AttributeDescriptor("bytesCurrent", "java.lang.Integer", "serverJmsServerPdo", "bytesCurrent", 1), 
        new AttributeDescriptor("bytesHigh", "java.lang.Integer", "serverJmsServerPdo", "bytesHigh", 1), 
        new AttributeDescriptor("bytesMaximum", "java.lang.Integer", "serverJmsServerPdo", "bytesMaximum", 1), 
        new AttributeDescriptor("bytesPending", "java.lang.Integer", "serverJmsServerPdo", "bytesPending", 1), 
        new AttributeDescriptor("bytesReceived", "java.lang.Integer", "serverJmsServerPdo", "bytesReceived", 1), 
        new AttributeDescriptor("bytesThresholdHigh", "java.lang.Integer", "serverJmsServerPdo", "bytesThresholdHigh", 1), 
        new AttributeDescriptor("bytesThresholdLow", "java.lang.Integer", "serverJmsServerPdo", "bytesThresholdLow", 1), 
        new AttributeDescriptor("bytesThresholdTime", "java.lang.Long", "serverJmsServerPdo", "bytesThresholdTime", 1), 
        new AttributeDescriptor("destinationsCurrent", "java.lang.Integer", "serverJmsServerPdo", "destinationsCurrent", 1), 
        new AttributeDescriptor("destinationsHigh", "java.lang.Integer", "serverJmsServerPdo", "destinationsHigh", 1), 
        new AttributeDescriptor("destinationsTotal", "java.lang.Integer", "serverJmsServerPdo", "destinationsTotal", 1), 
        new AttributeDescriptor("messagesCurrent", "java.lang.Integer", "serverJmsServerPdo", "messagesCurrent", 1), 
        new AttributeDescriptor("messagesHigh", "java.lang.Integer", "serverJmsServerPdo", "messagesHigh", 1), 
        new AttributeDescriptor("messagesMaximum", "java.lang.Integer", "serverJmsServerPdo", "messagesMaximum", 1), 
        new AttributeDescriptor("messagesPending", "java.lang.Integer", "serverJmsServerPdo", "messagesPending", 1), 
        new AttributeDescriptor("messagesReceived", "java.lang.Integer", "serverJmsServerPdo", "messagesReceived", 1), 
        new AttributeDescriptor("messagesThresholdHigh", "java.lang.Integer", "serverJmsServerPdo", "messagesThresholdHigh", 1), 
        new AttributeDescriptor("messagesThresholdLow", "java.lang.Integer", "serverJmsServerPdo", "messagesThresholdLow", 1), 
        new AttributeDescriptor("messagesThresholdTime", "java.lang.Long", "serverJmsServerPdo", "messagesThresholdTime", 1), 
        new AttributeDescriptor("sessionPoolsCurrent", "java.lang.Integer", "serverJmsServerPdo", "sessionPoolsCurrent", 1), 
        new AttributeDescriptor("sessionPoolsHigh", "java.lang.Integer", "serverJmsServerPdo", "sessionPoolsHigh", 1), 
        new AttributeDescriptor("sessionPoolsTotal", "java.lang.Integer", "serverJmsServerPdo", "sessionPoolsTotal", 1) };

    /**
     * The type name here must not collide with the names of the child types listed above.
     */
    private static final PdoDescriptor pdoDesc =
        new PdoDescriptor("domainJmsServerPdo", childrenTypes, providerTypes, relativeTypes);

    private static final PdoInfo pdoInfo =
        new PdoInfo(pdoDesc, attrDescs);

    public DomainJmsServerPdo(SystemModel model, SystemNode parent, String instanceId) {
        super(model, parent, pdoInfo, instanceId);
    }

    /** @see com.raldaro.spotlight.model.sm.PdoImpl#getComputationDependents() */
    @Override
    public Collection getComputationDependents() {
        // The same two names as childrenTypes. Keep the two lists aligned when a child type is
        // added or removed.
        return getComputationDependents(new String [] { "domainJmsDestinationPdo", "domainJmsSessionPoolPdo" });
    }

}
