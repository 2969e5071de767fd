/*
 * Describes the "domainJmsServerPdo" node type for PdoImpl using static tables. It has two child
 * types, "domainJmsDestinationPdo" and "domainJmsSessionPoolPdo", and one provider type,
 * "serverJmsServerPdo". Its three relative types add "serverPdo" and "clusterPdo" to the provider.
 * Each of its twenty-five attributes copies the same-named attribute from the provider type. Its
 * getComputationDependents names exactly its child types, so DomainJmsDestinationPdo and
 * DomainJmsSessionPoolPdo are tied to it in two places.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainJmsServerPdo extends PdoImpl {

    /**
     * These strings are the type names that DomainJmsDestinationPdo and DomainJmsSessionPoolPdo
     * pass to their own PdoDescriptor, so renaming either side makes them stop matching.
     */
    private static final String childrenTypes[] = { "domainJmsDestinationPdo", "domainJmsSessionPoolPdo" };
    private static final String providerTypes[] = { "serverJmsServerPdo" };
    /**
     * Besides the provider type, this lists "serverPdo" and "clusterPdo";
     * DomainJoltConnectionPoolPdo uses the same three relative types pattern.
     */
    private static final String relativeTypes[] = { "serverJmsServerPdo", "serverPdo", "clusterPdo" };
    /**
     * The first entry starts on the declaration line. "target-servers" is the only attribute name
     * with a hyphen, and it is passed as-is for both the local and the provider name. All modes
     * are COPY, and java.lang.Long is used only for the two threshold times.
     */
    private static final AttributeDescriptor attrDescs[] = { new AttributeDescriptor("name", "java.lang.String", "serverJmsServerPdo", "name", COPY), 
        new AttributeDescriptor("target-servers", "java.lang.String", "serverJmsServerPdo", "target-servers", COPY), 
        new AttributeDescriptor("store", "java.lang.String", "serverJmsServerPdo", "store", COPY), 
        new AttributeDescriptor("bytesCurrent", "java.lang.Integer", "serverJmsServerPdo", "bytesCurrent", COPY), 
        new AttributeDescriptor("bytesHigh", "java.lang.Integer", "serverJmsServerPdo", "bytesHigh", COPY), 
        new AttributeDescriptor("bytesMaximum", "java.lang.Integer", "serverJmsServerPdo", "bytesMaximum", COPY), 
        new AttributeDescriptor("bytesPending", "java.lang.Integer", "serverJmsServerPdo", "bytesPending", COPY), 
        new AttributeDescriptor("bytesReceived", "java.lang.Integer", "serverJmsServerPdo", "bytesReceived", COPY), 
        new AttributeDescriptor("bytesThresholdHigh", "java.lang.Integer", "serverJmsServerPdo", "bytesThresholdHigh", COPY), 
        new AttributeDescriptor("bytesThresholdLow", "java.lang.Integer", "serverJmsServerPdo", "bytesThresholdLow", COPY), 
        new AttributeDescriptor("bytesThresholdTime", "java.lang.Long", "serverJmsServerPdo", "bytesThresholdTime", COPY), 
        new AttributeDescriptor("destinationsCurrent", "java.lang.Integer", "serverJmsServerPdo", "destinationsCurrent", COPY), 
        new AttributeDescriptor("destinationsHigh", "java.lang.Integer", "serverJmsServerPdo", "destinationsHigh", COPY), 
        new AttributeDescriptor("destinationsTotal", "java.lang.Integer", "serverJmsServerPdo", "destinationsTotal", COPY), 
        new AttributeDescriptor("messagesCurrent", "java.lang.Integer", "serverJmsServerPdo", "messagesCurrent", COPY), 
        new AttributeDescriptor("messagesHigh", "java.lang.Integer", "serverJmsServerPdo", "messagesHigh", COPY), 
        new AttributeDescriptor("messagesMaximum", "java.lang.Integer", "serverJmsServerPdo", "messagesMaximum", COPY), 
        new AttributeDescriptor("messagesPending", "java.lang.Integer", "serverJmsServerPdo", "messagesPending", COPY), 
        new AttributeDescriptor("messagesReceived", "java.lang.Integer", "serverJmsServerPdo", "messagesReceived", COPY), 
        new AttributeDescriptor("messagesThresholdHigh", "java.lang.Integer", "serverJmsServerPdo", "messagesThresholdHigh", COPY), 
        new AttributeDescriptor("messagesThresholdLow", "java.lang.Integer", "serverJmsServerPdo", "messagesThresholdLow", COPY), 
        new AttributeDescriptor("messagesThresholdTime", "java.lang.Long", "serverJmsServerPdo", "messagesThresholdTime", COPY), 
        new AttributeDescriptor("sessionPoolsCurrent", "java.lang.Integer", "serverJmsServerPdo", "sessionPoolsCurrent", COPY), 
        new AttributeDescriptor("sessionPoolsHigh", "java.lang.Integer", "serverJmsServerPdo", "sessionPoolsHigh", COPY), 
        new AttributeDescriptor("sessionPoolsTotal", "java.lang.Integer", "serverJmsServerPdo", "sessionPoolsTotal", COPY) };

    /**
     * Must follow the static arrays it reads, since Java forbids a simple-name forward reference
     * to a static field in an initializer.
     */
    private static final PdoDescriptor pdoDesc =
        new PdoDescriptor("domainJmsServerPdo", childrenTypes, providerTypes, relativeTypes);

    /**
     * One static PdoInfo serves every instance of this type.
     */
    private static final PdoInfo pdoInfo =
        new PdoInfo(pdoDesc, attrDescs);

    public DomainJmsServerPdo(SystemModel model, SystemNode parent, String instanceId) {
        // Hands the shared pdoInfo to PdoImpl along with the caller's model, parent and
        // instanceId.
        super(model, parent, pdoInfo, instanceId);
    }

    /** @see com.raldaro.spotlight.model.sm.PdoImpl#getComputationDependents() */
    @Override
    public Collection getComputationDependents() {
        // The two names repeat childrenTypes entry for entry, in a fresh array on each call. A
        // child type added above is therefore not a computation dependent until it is also added
        // here.
        return getComputationDependents(new String [] { "domainJmsDestinationPdo", "domainJmsSessionPoolPdo" });
    }

}
