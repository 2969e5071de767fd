/*
 * Declares the per-server JCA connector node of the system model. Unlike the mail session, pool
 * and destination nodes, it lists a child type: its pools, typed serverJcaConnectionPoolPdo, sit
 * below it and are also named as relatives, alongside the domain-level connector node. Every
 * attribute is copied from a jcaConnectorProxy provider, so the node carries configuration and
 * deployment values but no per-second rates. The tables are combined once into a static PdoInfo
 * that every instance shares through PdoImpl.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerJcaConnectorPdo extends PdoImpl
{
    /**
     * This string must match the type name in ServerJcaConnectionPoolPdo's descriptor exactly,
     * since a mismatch in a plain string is not caught at compile time.
     */
    private static final String[] childrenTypes = {"serverJcaConnectionPoolPdo"};
    private static final String[] providerTypes = {"jcaConnectorProxy"};
    /**
     * The pool type appears both here and as a child, and ServerJcaConnectionPoolPdo in turn lists
     * serverJcaConnectorPdo as a relative.
     */
    private static final String[] relativeTypes = {"domainJcaConnectorPdo", "serverJcaConnectionPoolPdo"};

    /**
     * Every row uses jcaConnectorProxy and COPY, with the node attribute and the provider
     * attribute sharing one name. Unlike the pool table, there are no PER_SEC rows and no trailing
     * true flag. Following the pool table's pattern, a rate added here would carry a null provider
     * and name a total row in this array, as connectionCreatedPerSec names connectionCreatedTotal.
     */
    private static final AttributeDescriptor[] attrDescs = {
        new AttributeDescriptor("name", "java.lang.String", "jcaConnectorProxy", "name", COPY),
        new AttributeDescriptor("authenticationMechanisms", "java.lang.String", "jcaConnectorProxy", "authenticationMechanisms", COPY),
        new AttributeDescriptor("capacityIncrement", "java.lang.Integer", "jcaConnectorProxy", "capacityIncrement", COPY),
        new AttributeDescriptor("configProperties", "java.lang.String", "jcaConnectorProxy", "configProperties", COPY),
        new AttributeDescriptor("connectionCleanupFrequency", "java.lang.Integer", "jcaConnectorProxy", "connectionCleanupFrequency", COPY),
        new AttributeDescriptor("connectionDurationTime", "java.lang.Integer", "jcaConnectorProxy", "connectionDurationTime", COPY),
        new AttributeDescriptor("connectionFactoryImpl", "java.lang.String", "jcaConnectorProxy", "connectionFactoryImpl", COPY),
        new AttributeDescriptor("connectionFactoryInterface", "java.lang.String", "jcaConnectorProxy", "connectionFactoryInterface", COPY),
        new AttributeDescriptor("connectionFactoryName", "java.lang.String", "jcaConnectorProxy", "connectionFactoryName", COPY),
        new AttributeDescriptor("connectionImpl", "java.lang.String", "jcaConnectorProxy", "connectionImpl", COPY),
        new AttributeDescriptor("connectionInterface", "java.lang.String", "jcaConnectorProxy", "connectionInterface", COPY),
        new AttributeDescriptor("delayedBinding", "java.lang.Boolean", "jcaConnectorProxy", "delayedBinding", COPY),
        new AttributeDescriptor("deployed", "java.lang.Boolean", "jcaConnectorProxy", "deployed", COPY),
        new AttributeDescriptor("eisType", "java.lang.String", "jcaConnectorProxy", "eisType", COPY),
        new AttributeDescriptor("initialCapacity", "java.lang.Integer", "jcaConnectorProxy", "initialCapacity", COPY),
        new AttributeDescriptor("jndiName", "java.lang.String", "jcaConnectorProxy", "jndiName", COPY),
        new AttributeDescriptor("licenseDescription", "java.lang.String", "jcaConnectorProxy", "licenseDescription", COPY),
        new AttributeDescriptor("licenseRequired", "java.lang.Boolean", "jcaConnectorProxy", "licenseRequired", COPY),
        new AttributeDescriptor("logFileName", "java.lang.String", "jcaConnectorProxy", "logFileName", COPY),
        new AttributeDescriptor("loggingEnabled", "java.lang.Boolean", "jcaConnectorProxy", "loggingEnabled", COPY),
        new AttributeDescriptor("managedConnectionFactoryClass", "java.lang.String", "jcaConnectorProxy", "managedConnectionFactoryClass", COPY),
        new AttributeDescriptor("mapConfigProperties", "java.lang.String", "jcaConnectorProxy", "mapConfigProperties", COPY),
        new AttributeDescriptor("maxCapacity", "java.lang.Integer", "jcaConnectorProxy", "maxCapacity", COPY),
        new AttributeDescriptor("nativeLibDir", "java.lang.String", "jcaConnectorProxy", "nativeLibDir", COPY),
        new AttributeDescriptor("pathUri", "java.lang.String", "jcaConnectorProxy", "pathUri", COPY),
        new AttributeDescriptor("raLinkRef", "java.lang.String", "jcaConnectorProxy", "raLinkRef", COPY),
        new AttributeDescriptor("reauthenticationSupport", "java.lang.Boolean", "jcaConnectorProxy", "reauthenticationSupport", COPY),
        new AttributeDescriptor("securityPermissions", "java.lang.String", "jcaConnectorProxy", "securityPermissions", COPY),
        new AttributeDescriptor("securityPrincipalMaps", "java.lang.String", "jcaConnectorProxy", "securityPrincipalMaps", COPY),
        new AttributeDescriptor("shrinkPeriodMinutes", "java.lang.Integer", "jcaConnectorProxy", "shrinkPeriodMinutes", COPY),
        new AttributeDescriptor("shrinkingEnabled", "java.lang.Boolean", "jcaConnectorProxy", "shrinkingEnabled", COPY),
        new AttributeDescriptor("specVersion", "java.lang.String", "jcaConnectorProxy", "specVersion", COPY),
        new AttributeDescriptor("transactionSupport", "java.lang.String", "jcaConnectorProxy", "transactionSupport", COPY),
        new AttributeDescriptor("vendorName", "java.lang.String", "jcaConnectorProxy", "vendorName", COPY),
        new AttributeDescriptor("version", "java.lang.String", "jcaConnectorProxy", "version", COPY),
    };

    /**
     * serverJcaConnectorPdo is the name the pool descriptor uses for this node in its relative
     * list.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor(
            "serverJcaConnectorPdo",
            childrenTypes,
            providerTypes,
            relativeTypes
            );

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    public ServerJcaConnectorPdo(SystemModel model, SystemNode parent, String name)
    {
        // All per-node state is held by PdoImpl; this class adds only static tables, so the
        // constructor just forwards its arguments together with the shared pdoInfo.
        super(model, parent, pdoInfo, name);
    }
}
