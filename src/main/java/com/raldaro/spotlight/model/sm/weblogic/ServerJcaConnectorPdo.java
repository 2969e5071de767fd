package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

/**
 * Model node for one JCA connector on a server; it is the parent of its connection pool nodes and
 * is fed only by jcaConnectorProxy.
 */
public class ServerJcaConnectorPdo extends PdoImpl
{
    /**
     * Child and relative type strings must equal the type name passed to the pool's PdoDescriptor,
     * otherwise pools are not attached under this connector.
     */
    private static final String[] childrenTypes = {"serverJcaConnectionPoolPdo"};
    private static final String[] providerTypes = {"jcaConnectorProxy"};
    private static final String[] relativeTypes = {"domainJcaConnectorPdo", "serverJcaConnectionPoolPdo"};

    /**
     * Every attribute here is read straight from the proxy with kind 1; none is derived, so adding
     * a rate means adding a separate entry that names one of these as its source.
     */
    private static final AttributeDescriptor[] attrDescs = {
        new AttributeDescriptor("name", "java.lang.String", "jcaConnectorProxy", "name", 1),
        new AttributeDescriptor("authenticationMechanisms", "java.lang.String", "jcaConnectorProxy", "authenticationMechanisms", 1),
        new AttributeDescriptor("capacityIncrement", "java.lang.Integer", "jcaConnectorProxy", "capacityIncrement", 1),
        new AttributeDescriptor("configProperties", "java.lang.String", "jcaConnectorProxy", "configProperties", 1),
        new AttributeDescriptor("connectionCleanupFrequency", "java.lang.Integer", "jcaConnectorProxy", "connectionCleanupFrequency", 1),
        new AttributeDescriptor("connectionDurationTime", "java.lang.Integer", "jcaConnectorProxy", "connectionDurationTime", 1),
        new AttributeDescriptor("connectionFactoryImpl", "java.lang.String", "jcaConnectorProxy", "connectionFactoryImpl", 1),
        new AttributeDescriptor("connectionFactoryInterface", "java.lang.String", "jcaConnectorProxy", "connectionFactoryInterface", 1),
        new AttributeDescriptor("connectionFactoryName", "java.lang.String", "jcaConnectorProxy", "connectionFactoryName", 1),
        new AttributeDescriptor("connectionImpl", "java.lang.String", "jcaConnectorProxy", "connectionImpl", 1),
        new AttributeDescriptor("connectionInterface", "java.lang.String", "jcaConnectorProxy", "connectionInterface", 1),
        new AttributeDescriptor("delayedBinding", "java.lang.Boolean", "jcaConnectorProxy", "delayedBinding", 1),
        new AttributeDescriptor("deployed", "java.lang.Boolean", "jcaConnectorProxy", "deployed", 1),
        new AttributeDescriptor("eisType", "java.lang.String", "jcaConnectorProxy", "eisType", 1),
        new AttributeDescriptor("initialCapacity", "java.lang.Integer", "jcaConnectorProxy", "initialCapacity", 1),
        new AttributeDescriptor("jndiName", "java.lang.String", "jcaConnectorProxy", "jndiName", 1),
        new AttributeDescriptor("licenseDescription", "java.lang.String", "jcaConnectorProxy", "licenseDescription", 1),
        new AttributeDescriptor("licenseRequired", "java.lang.Boolean", "jcaConnectorProxy", "licenseRequired", 1),
        new AttributeDescriptor("logFileName", "java.lang.String", "jcaConnectorProxy", "logFileName", 1),
        new AttributeDescriptor("loggingEnabled", "java.lang.Boolean", "jcaConnectorProxy", "loggingEnabled", 1),
        new AttributeDescriptor("managedConnectionFactoryClass", "java.lang.String", "jcaConnectorProxy", "managedConnectionFactoryClass", 1),
        new AttributeDescriptor("mapConfigProperties", "java.lang.String", "jcaConnectorProxy", "mapConfigProperties", 1),
        new AttributeDescriptor("maxCapacity", "java.lang.Integer", "jcaConnectorProxy", "maxCapacity", 1),
        new AttributeDescriptor("nativeLibDir", "java.lang.String", "jcaConnectorProxy", "nativeLibDir", 1),
        new AttributeDescriptor("pathUri", "java.lang.String", "jcaConnectorProxy", "pathUri", 1),
        new AttributeDescriptor("raLinkRef", "java.lang.String", "jcaConnectorProxy", "raLinkRef", 1),
        new AttributeDescriptor("reauthenticationSupport", "java.lang.Boolean", "jcaConnectorProxy", "reauthenticationSupport", 1),
        new AttributeDescriptor("securityPermissions", "java.lang.String", "jcaConnectorProxy", "securityPermissions", 1),
        new AttributeDescriptor("securityPrincipalMaps", "java.lang.String", "jcaConnectorProxy", "securityPrincipalMaps", 1),
        new AttributeDescriptor("shrinkPeriodMinutes", "java.lang.Integer", "jcaConnectorProxy", "shrinkPeriodMinutes", 1),
        new AttributeDescriptor("shrinkingEnabled", "java.lang.Boolean", "jcaConnectorProxy", "shrinkingEnabled", 1),
        new AttributeDescriptor("specVersion", "java.lang.String", "jcaConnectorProxy", "specVersion", 1),
        new AttributeDescriptor("transactionSupport", "java.lang.String", "jcaConnectorProxy", "transactionSupport", 1),
        new AttributeDescriptor("vendorName", "java.lang.String", "jcaConnectorProxy", "vendorName", 1),
        new AttributeDescriptor("version", "java.lang.String", "jcaConnectorProxy", "version", 1),
    };

    /**
     * Other descriptors refer to this node by this string, not by the class name.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor(
            "serverJcaConnectorPdo",
            childrenTypes,
            providerTypes,
            relativeTypes
            );

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * Metadata comes from the shared static pdoInfo; the constructor adds no state of its own.
     */
    public ServerJcaConnectorPdo(SystemModel model, SystemNode parent, String name)
    {
        super(model, parent, pdoInfo, name);
    }
}
