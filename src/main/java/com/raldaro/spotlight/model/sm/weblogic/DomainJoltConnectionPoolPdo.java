/*
 * Describes the "domainJoltConnectionPoolPdo" node type for PdoImpl. It has no child types and one
 * provider type, "serverJoltConnectionPoolPdo", and its relative types also include "serverPdo"
 * and "clusterPdo". Each of its fifteen attributes copies the same-named provider attribute. The
 * static arrays build one PdoDescriptor and one PdoInfo shared by all instances.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainJoltConnectionPoolPdo extends PdoImpl {

    private static final String childrenTypes[] = {};
    private static final String providerTypes[] = { "serverJoltConnectionPoolPdo" };
    /**
     * Same relative types pattern as DomainJmsServerPdo, whereas DomainMultiPoolPdo lists
     * "serverPdo" without "clusterPdo".
     */
    private static final String relativeTypes[] = { "serverJoltConnectionPoolPdo", "serverPdo", "clusterPdo" };
    /**
     * Every entry uses mode COPY and the provider type from providerTypes. The value types mix
     * java.lang.String, java.lang.Integer and java.lang.Boolean, and the two securityContext flags
     * are the only Boolean entries.
     */
    private static final AttributeDescriptor attrDescs[] = {
        new AttributeDescriptor("name", "java.lang.String", "serverJoltConnectionPoolPdo", "name", COPY), 
        new AttributeDescriptor("connections", "java.lang.Integer", "serverJoltConnectionPoolPdo", "connections", COPY), 
        new AttributeDescriptor("failoverAddresses", "java.lang.String", "serverJoltConnectionPoolPdo", "failoverAddresses", COPY), 
        new AttributeDescriptor("maximumCapacity", "java.lang.Integer", "serverJoltConnectionPoolPdo", "maximumCapacity", COPY), 
        new AttributeDescriptor("maximumPoolSize", "java.lang.Integer", "serverJoltConnectionPoolPdo", "maximumPoolSize", COPY), 
        new AttributeDescriptor("minimumPoolSize", "java.lang.Integer", "serverJoltConnectionPoolPdo", "minimumPoolSize", COPY), 
        new AttributeDescriptor("poolName", "java.lang.String", "serverJoltConnectionPoolPdo", "poolName", COPY), 
        new AttributeDescriptor("poolState", "java.lang.String", "serverJoltConnectionPoolPdo", "poolState", COPY), 
        new AttributeDescriptor("primaryAddresses", "java.lang.String", "serverJoltConnectionPoolPdo", "primaryAddresses", COPY), 
        new AttributeDescriptor("recvTimeout", "java.lang.Integer", "serverJoltConnectionPoolPdo", "recvTimeout", COPY), 
        new AttributeDescriptor("reset", "java.lang.String", "serverJoltConnectionPoolPdo", "reset", COPY), 
        new AttributeDescriptor("securityContextEnabled", "java.lang.Boolean", "serverJoltConnectionPoolPdo", "securityContextEnabled", COPY),
        new AttributeDescriptor("securityContextPropagation", "java.lang.Boolean", "serverJoltConnectionPoolPdo", "securityContextPropagation", COPY),
        new AttributeDescriptor("userName", "java.lang.String", "serverJoltConnectionPoolPdo", "userName", COPY), 
        new AttributeDescriptor("userRole", "java.lang.String", "serverJoltConnectionPoolPdo", "userRole", COPY) 
    };

    /**
     * Declared after the arrays because a static initializer may not name a later static field by
     * its simple name.
     */
    private static final PdoDescriptor pdoDesc =
        new PdoDescriptor("domainJoltConnectionPoolPdo", childrenTypes, providerTypes, relativeTypes);

    private static final PdoInfo pdoInfo =
        new PdoInfo(pdoDesc, attrDescs);

    public DomainJoltConnectionPoolPdo(SystemModel model, SystemNode parent, String instanceId) {
        // All instances pass the same static pdoInfo to PdoImpl.
        super(model, parent, pdoInfo, instanceId);
    }

    /** @see com.raldaro.spotlight.model.sm.PdoImpl#getComputationDependents() */
    @Override
    public Collection getComputationDependents() {
        // Passes an empty array, so no other node types are named as computation dependents.
        return getComputationDependents(new String [] {});
    }
}
