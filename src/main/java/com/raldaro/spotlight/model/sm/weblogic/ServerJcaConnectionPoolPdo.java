/*
 * Declares the system-model node for one JCA connection pool on a server. Its static tables give
 * it no child types and take its values from a jcaConnectionPoolProxy provider. They relate it to
 * the domain-level pool node and to the server connector node. Most attributes are copied straight
 * from the provider, while five rate attributes are built from a cumulative total row in the same
 * table. The tables are combined into one PdoInfo that every instance passes to PdoImpl, so all
 * pools share a single definition.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerJcaConnectionPoolPdo extends PdoImpl
{
    private static final String[] childrenTypes = new String[0];
    private static final String[] providerTypes = {"jcaConnectionPoolProxy"};
    /**
     * serverJcaConnectorPdo is listed here, and ServerJcaConnectorPdo lists this pool both as a
     * child and as a relative, so the two node types name each other.
     */
    private static final String[] relativeTypes = {"domainJcaConnectionPoolPdo", "serverJcaConnectorPdo"};

    /**
     * Rows with a provider copy that provider's attribute of the same name. Rows with a null
     * provider and PER_SEC instead name a total row just above them, as connectionCreatedPerSec
     * names connectionCreatedTotal. Renaming a total therefore means renaming that reference too.
     * The declared type goes from java.lang.Integer for the total to java.lang.Float for the rate.
     */
    private static final AttributeDescriptor[] attrDescs = {
        new AttributeDescriptor("name", "java.lang.String", "jcaConnectionPoolProxy", "name", COPY),
        new AttributeDescriptor("activeConnectionsCurrentCount", "java.lang.Integer", "jcaConnectionPoolProxy", "activeConnectionsCurrentCount", COPY, true),
        new AttributeDescriptor("activeConnectionsHighCount", "java.lang.Integer", "jcaConnectionPoolProxy", "activeConnectionsHighCount", COPY),
        new AttributeDescriptor("averageActiveUsage", "java.lang.Integer", "jcaConnectionPoolProxy", "averageActiveUsage", COPY),
        new AttributeDescriptor("capacityIncrement", "java.lang.Integer", "jcaConnectionPoolProxy", "capacityIncrement", COPY),
        new AttributeDescriptor("connectionFactoryName", "java.lang.String", "jcaConnectionPoolProxy", "connectionFactoryName", COPY),
        new AttributeDescriptor("connectionCreatedTotal", "java.lang.Integer", "jcaConnectionPoolProxy", "connectionCreatedTotal", COPY),
        new AttributeDescriptor("connectionCreatedPerSec", "java.lang.Float", null, "connectionCreatedTotal", PER_SEC, true),
        new AttributeDescriptor("connectionsDestroyedTotal", "java.lang.Integer", "jcaConnectionPoolProxy", "connectionsDestroyedTotal", COPY),
        new AttributeDescriptor("connectionsDestroyedPerSec", "java.lang.Float", null, "connectionsDestroyedTotal", PER_SEC, true),
        new AttributeDescriptor("connectionsMatchedTotal", "java.lang.Integer", "jcaConnectionPoolProxy", "connectionsMatchedTotal", COPY),
        new AttributeDescriptor("connectionsMatchedPerSec", "java.lang.Float", null, "connectionsMatchedTotal", PER_SEC, true),
        new AttributeDescriptor("connectionRejectedTotal", "java.lang.Integer", "jcaConnectionPoolProxy", "connectionRejectedTotal", COPY),
        new AttributeDescriptor("connectionRejectedPerSec", "java.lang.Float", null, "connectionRejectedTotal", PER_SEC, true),
        new AttributeDescriptor("freeConnectionCurrent", "java.lang.Integer", "jcaConnectionPoolProxy", "freeConnectionCurrent", COPY, true),
        new AttributeDescriptor("freeConnectionsHighCount", "java.lang.Integer", "jcaConnectionPoolProxy", "freeConnectionsHighCount", COPY),
        new AttributeDescriptor("initialConnections", "java.lang.Integer", "jcaConnectionPoolProxy", "initialConnections", COPY),
        new AttributeDescriptor("jndiName", "java.lang.String", "jcaConnectionPoolProxy", "jndiName", COPY),
        new AttributeDescriptor("logFileName", "java.lang.String", "jcaConnectionPoolProxy", "logFileName", COPY),
        new AttributeDescriptor("loggingEnabled", "java.lang.Boolean", "jcaConnectionPoolProxy", "loggingEnabled", COPY),
        new AttributeDescriptor("maxCapacity", "java.lang.Integer", "jcaConnectionPoolProxy", "maxCapacity", COPY),
        new AttributeDescriptor("recycledTotal", "java.lang.Integer", "jcaConnectionPoolProxy", "recycledTotal", COPY),
        new AttributeDescriptor("recycledPerSec", "java.lang.Float", null, "recycledTotal", PER_SEC, true),
        new AttributeDescriptor("resourceAdapterLinkRefName", "java.lang.String", "jcaConnectionPoolProxy", "resourceAdapterLinkRefName", COPY),
        new AttributeDescriptor("shrinkCountDownTime", "java.lang.Integer", "jcaConnectionPoolProxy", "shrinkCountDownTime", COPY),
        new AttributeDescriptor("shrinkPeriodMinutes", "java.lang.Integer", "jcaConnectionPoolProxy", "shrinkPeriodMinutes", COPY),
        new AttributeDescriptor("shrinkingEnabled", "java.lang.Boolean", "jcaConnectionPoolProxy", "shrinkingEnabled", COPY),
        new AttributeDescriptor("transactionSupport", "java.lang.String", "jcaConnectionPoolProxy", "transactionSupport", COPY),
    };

    /**
     * serverJcaConnectionPoolPdo is the type string other descriptors use for this node.
     * ServerJcaConnectorPdo names it in both its child and relative lists, so renaming it here
     * requires changing those strings as well.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor(
            "serverJcaConnectionPoolPdo",
            childrenTypes,
            providerTypes,
            relativeTypes
            );

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    public ServerJcaConnectionPoolPdo(SystemModel model, SystemNode parent, String name)
    {
        // pdoInfo is static and built before any instance exists, so every pool node shares the
        // same attribute table and relations.
        super(model, parent, pdoInfo, name);
    }
}
