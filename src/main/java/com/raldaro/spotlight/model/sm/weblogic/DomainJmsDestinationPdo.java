/*
 * Describes the "domainJmsDestinationPdo" node type entirely through static tables handed to
 * PdoImpl. It has no child types, and "serverJmsDestinationPdo" is both its single provider type
 * and its single relative type. It declares thirty-two attribute descriptors, each pointing at the
 * same-named attribute on that provider type with mode COPY. The arrays feed a PdoDescriptor,
 * which together with the attributes feeds one PdoInfo that every instance shares through the
 * constructor. DomainJmsServerPdo lists this type string among its children and its computation
 * dependents, so the string is what links the two classes.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

/**
 * Adds no fields or logic beyond the constructor and one override; everything else comes from
 * PdoImpl, driven by pdoInfo.
 */
public class DomainJmsDestinationPdo extends PdoImpl {

    /**
     * Empty, so this type declares no child node types, even though DomainJmsServerPdo's child
     * list names this type.
     */
    private static final String childrenTypes[] = {};
    /**
     * This string is the same as the third argument of every entry in attrDescs.
     */
    private static final String providerTypes[] = { "serverJmsDestinationPdo" };
    private static final String relativeTypes[] = { "serverJmsDestinationPdo" };
    /**
     * Each entry gives the attribute name, its value type as a fully qualified class name string,
     * the provider type, the provider attribute name and the mode. Here the two names always match
     * and every mode is COPY. Most counters are java.lang.Integer, but the two threshold times are
     * java.lang.Long, so the value type is chosen per entry rather than for the whole table.
     */
    private static final AttributeDescriptor attrDescs[] = {
        new AttributeDescriptor("name", "java.lang.String", "serverJmsDestinationPdo", "name", COPY), 
        new AttributeDescriptor("bytesCurrent", "java.lang.Integer", "serverJmsDestinationPdo", "bytesCurrent", COPY), 
        new AttributeDescriptor("bytesHigh", "java.lang.Integer", "serverJmsDestinationPdo", "bytesHigh", COPY), 
        new AttributeDescriptor("bytesMaximum", "java.lang.Integer", "serverJmsDestinationPdo", "bytesMaximum", COPY), 
        new AttributeDescriptor("bytesPending", "java.lang.Integer", "serverJmsDestinationPdo", "bytesPending", COPY), 
        new AttributeDescriptor("bytesReceived", "java.lang.Integer", "serverJmsDestinationPdo", "bytesReceived", COPY), 
        new AttributeDescriptor("bytesThresholdHigh", "java.lang.Integer", "serverJmsDestinationPdo", "bytesThresholdHigh", COPY), 
        new AttributeDescriptor("bytesThresholdLow", "java.lang.Integer", "serverJmsDestinationPdo", "bytesThresholdLow", COPY), 
        new AttributeDescriptor("bytesThresholdTime", "java.lang.Long", "serverJmsDestinationPdo", "bytesThresholdTime", COPY), 
        new AttributeDescriptor("consumersCurrent", "java.lang.Integer", "serverJmsDestinationPdo", "consumersCurrent", COPY), 
        new AttributeDescriptor("consumersHigh", "java.lang.Integer", "serverJmsDestinationPdo", "consumersHigh", COPY), 
        new AttributeDescriptor("consumersTotal", "java.lang.Integer", "serverJmsDestinationPdo", "consumersTotal", COPY), 
        new AttributeDescriptor("deliveryModeOverride", "java.lang.String", "serverJmsDestinationPdo", "deliveryModeOverride", COPY),
        new AttributeDescriptor("enableStore", "java.lang.String", "serverJmsDestinationPdo", "enableStore", COPY), 
        new AttributeDescriptor("jndiName", "java.lang.String", "serverJmsDestinationPdo", "jndiName", COPY), 
        new AttributeDescriptor("messagesCurrent", "java.lang.Integer", "serverJmsDestinationPdo", "messagesCurrent", COPY), 
        new AttributeDescriptor("messagesHigh", "java.lang.Integer", "serverJmsDestinationPdo", "messagesHigh", COPY), 
        new AttributeDescriptor("messagesMaximum", "java.lang.Integer", "serverJmsDestinationPdo", "messagesMaximum", COPY), 
        new AttributeDescriptor("messagesPending", "java.lang.Integer", "serverJmsDestinationPdo", "messagesPending", COPY), 
        new AttributeDescriptor("messagesReceived", "java.lang.Integer", "serverJmsDestinationPdo", "messagesReceived", COPY), 
        new AttributeDescriptor("messagesThresholdHigh", "java.lang.Integer", "serverJmsDestinationPdo", "messagesThresholdHigh", COPY), 
        new AttributeDescriptor("messagesThresholdLow", "java.lang.Integer", "serverJmsDestinationPdo", "messagesThresholdLow", COPY), 
        new AttributeDescriptor("messagesThresholdTime", "java.lang.Long", "serverJmsDestinationPdo", "messagesThresholdTime", COPY),
        new AttributeDescriptor("multicastAddress", "java.lang.String", "serverJmsDestinationPdo", "multicastAddress", COPY), 
        new AttributeDescriptor("multicastPort", "java.lang.Integer", "serverJmsDestinationPdo", "multicastPort", COPY), 
        new AttributeDescriptor("multicastTtl", "java.lang.Integer", "serverJmsDestinationPdo", "multicastTtl", COPY), 
        new AttributeDescriptor("priorityOverride", "java.lang.Integer", "serverJmsDestinationPdo", "priorityOverride", COPY),
        new AttributeDescriptor("redeliveryDelayOverride", "java.lang.Integer", "serverJmsDestinationPdo", "redeliveryDelayOverride", COPY), 
        new AttributeDescriptor("redeliveryLimit", "java.lang.Integer", "serverJmsDestinationPdo", "redeliveryLimit", COPY), 
        new AttributeDescriptor("timeToDeliverOverride", "java.lang.Integer", "serverJmsDestinationPdo", "timeToDeliverOverride", COPY), 
        new AttributeDescriptor("timeToLiveOverride", "java.lang.Integer", "serverJmsDestinationPdo", "timeToLiveOverride", COPY), 
        new AttributeDescriptor("type", "java.lang.String", "serverJmsDestinationPdo", "type", COPY) 
    };

    /**
     * The arrays above must stay declared before this line, because Java rejects a simple-name
     * reference in a static initializer to a static field declared further down.
     */
    private static final PdoDescriptor pdoDesc =
        new PdoDescriptor("domainJmsDestinationPdo", childrenTypes, providerTypes, relativeTypes);

    /**
     * Built once when the class initializes, so every instance shares this PdoInfo and its
     * descriptors.
     */
    private static final PdoInfo pdoInfo =
        new PdoInfo(pdoDesc, attrDescs);

    public DomainJmsDestinationPdo(SystemModel model, SystemNode parent, String instanceId) {
        // Passes the shared static pdoInfo instead of building per-instance metadata; model,
        // parent and instanceId go to PdoImpl unchanged.
        super(model, parent, pdoInfo, instanceId);
    }

    /** @see com.raldaro.spotlight.model.sm.PdoImpl#getComputationDependents() */
    @Override
    public Collection getComputationDependents() {
        // An empty array is passed, so this type names no other node types as computation
        // dependents, unlike DomainJmsServerPdo, which names its two child types.
        return getComputationDependents(new String [] {});
    }
}
