/*
 * Describes the "domainJmsSessionPoolPdo" node type, a leaf with no child types that
 * DomainJmsServerPdo lists both as a child and as a computation dependent. Its nine attributes are
 * copied one-to-one from the same-named attributes of "serverJmsSessionPoolPdo". All instances
 * share one static PdoInfo.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainJmsSessionPoolPdo extends PdoImpl {

    private static final String childrenTypes[] = {};
    private static final String providerTypes[] = { "serverJmsSessionPoolPdo" };
    private static final String relativeTypes[] = { "serverJmsSessionPoolPdo" };
    /**
     * The three connectionConsumers counters are typed java.lang.Long, while sessionMaximum is
     * java.lang.Integer and transacted is java.lang.Boolean. The type string is set per entry, so
     * a copied entry needs its type checked.
     */
    private static final AttributeDescriptor attrDescs[] = {
        new AttributeDescriptor("name", "java.lang.String", "serverJmsSessionPoolPdo", "name", COPY), 
        new AttributeDescriptor("acknowledgeMode", "java.lang.String", "serverJmsSessionPoolPdo", "acknowledgeMode", COPY), 
        new AttributeDescriptor("connectionConsumersCurrent", "java.lang.Long", "serverJmsSessionPoolPdo", "connectionConsumersCurrent", COPY), 
        new AttributeDescriptor("connectionConsumersHigh", "java.lang.Long", "serverJmsSessionPoolPdo", "connectionConsumersHigh", COPY),
        new AttributeDescriptor("connectionConsumersTotal", "java.lang.Long", "serverJmsSessionPoolPdo", "connectionConsumersTotal", COPY), 
        new AttributeDescriptor("connectionFactory", "java.lang.String", "serverJmsSessionPoolPdo", "connectionFactory", COPY), 
        new AttributeDescriptor("listenerClass", "java.lang.String", "serverJmsSessionPoolPdo", "listenerClass", COPY), 
        new AttributeDescriptor("sessionMaximum", "java.lang.Integer", "serverJmsSessionPoolPdo", "sessionMaximum", COPY),
        new AttributeDescriptor("transacted", "java.lang.Boolean", "serverJmsSessionPoolPdo", "transacted", COPY) };

    /**
     * Placed after the arrays it uses, as Java requires for simple-name static references in
     * initializers.
     */
    private static final PdoDescriptor pdoDesc =
        new PdoDescriptor("domainJmsSessionPoolPdo", childrenTypes, providerTypes, relativeTypes);

    private static final PdoInfo pdoInfo =
        new PdoInfo(pdoDesc, attrDescs);

    public DomainJmsSessionPoolPdo(SystemModel model, SystemNode parent, String instanceId) {
        // Passes the shared static pdoInfo, so constructing an instance adds no metadata of its
        // own.
        super(model, parent, pdoInfo, instanceId);
    }

    /** @see com.raldaro.spotlight.model.sm.PdoImpl#getComputationDependents() */
    @Override
    public Collection getComputationDependents() {
        // Empty array, so nothing is named as a computation dependent of this leaf type.
        return getComputationDependents(new String [] {});
    }
}
