/*
 * Describes the "domainMultiPoolPdo" node type. It has no child types and one provider type,
 * "serverMultiPoolPdo", and its relative types add "serverPdo". Its three attributes are copied by
 * name from the provider type, and the tables feed one PdoDescriptor and one PdoInfo shared by all
 * instances.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainMultiPoolPdo extends PdoImpl {

    private static final String childrenTypes[] = {};
    private static final String providerTypes[] = { "serverMultiPoolPdo" };
    private static final String relativeTypes[] = { "serverMultiPoolPdo", "serverPdo" };
    /**
     * All three entries are java.lang.String with mode COPY.
     */
    private static final AttributeDescriptor attrDescs[] = {
        new AttributeDescriptor("name", "java.lang.String", "serverMultiPoolPdo", "name", COPY), 
        new AttributeDescriptor("aclName", "java.lang.String", "serverMultiPoolPdo", "aclName", COPY), 
        new AttributeDescriptor("algorithmType", "java.lang.String", "serverMultiPoolPdo", "algorithmType", COPY) };

    /**
     * Kept below the arrays it references, which Java requires for static initializers.
     */
    private static final PdoDescriptor pdoDesc =
        new PdoDescriptor("domainMultiPoolPdo", childrenTypes, providerTypes, relativeTypes);

    private static final PdoInfo pdoInfo =
        new PdoInfo(pdoDesc, attrDescs);

    public DomainMultiPoolPdo(SystemModel model, SystemNode parent, String instanceId) {
        // Passes the shared static pdoInfo up to PdoImpl.
        super(model, parent, pdoInfo, instanceId);
    }

    /** @see com.raldaro.spotlight.model.sm.PdoImpl#getComputationDependents() */
    @Override
    public Collection getComputationDependents() {
        // Empty array, so no computation dependents are named.
        return getComputationDependents(new String [] {});
    }
}
