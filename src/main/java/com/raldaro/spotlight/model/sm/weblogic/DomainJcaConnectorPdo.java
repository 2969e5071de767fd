package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

/**
 * Domain-level JCA connector node. It reads configuration from serverJcaConnectorPdo and holds
 * domainJcaConnectionPoolPdo children.
 */
public class DomainJcaConnectorPdo extends PdoImpl {

	/**
	 * This child type must match the type name that DomainJcaConnectionPoolPdo registers,
	 * "domainJcaConnectionPoolPdo", or the pools will not be linked under the connector.
	 */
	private static final String[] childrenTypes = new String[] {
		"domainJcaConnectionPoolPdo",
	};
	
	private static final String[] providerTypes = new String[] {
		"serverJcaConnectorPdo"
	};
	
	/**
	 * The pool type appears both as a child and as a relative, so the connector can reach its
	 * pools through either relation.
	 */
	private static final String[] relativeTypes = new String[] {
		"serverJcaConnectorPdo",
		"domainJcaConnectionPoolPdo",
		"serverPdo",
		"clusterPdo",
	};

	/**
	 * Every attribute is descriptive configuration marked 1 and copied under the same name from
	 * serverJcaConnectorPdo. Values such as configProperties and securityPrincipalMaps are carried
	 * as plain strings, not as structured types.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", String.class.getName(), "serverJcaConnectorPdo", "name", 1),
		new AttributeDescriptor("authenticationMechanisms", String.class.getName(), "serverJcaConnectorPdo", "authenticationMechanisms", 1),
		new AttributeDescriptor("capacityIncrement", Integer.class.getName(), "serverJcaConnectorPdo", "capacityIncrement", 1),
		new AttributeDescriptor("configProperties", String.class.getName(), "serverJcaConnectorPdo", "configProperties", 1),
		new AttributeDescriptor("connectionCleanupFrequency", Integer.class.getName(), "serverJcaConnectorPdo", "connectionCleanupFrequency", 1),
		new AttributeDescriptor("connectionDurationTime", Integer.class.getName(), "serverJcaConnectorPdo", "connectionDurationTime", 1),
		new AttributeDescriptor("connectionFactoryImpl", String.class.getName(), "serverJcaConnectorPdo", "connectionFactoryImpl", 1),
		new AttributeDescriptor("connectionFactoryInterface", String.class.getName(), "serverJcaConnectorPdo", "connectionFactoryInterface", 1),
		new AttributeDescriptor("connectionFactoryName", String.class.getName(), "serverJcaConnectorPdo", "connectionFactoryName", 1),
		new AttributeDescriptor("connectionImpl", String.class.getName(), "serverJcaConnectorPdo", "connectionImpl", 1),
		new AttributeDescriptor("connectionInterface", String.class.getName(), "serverJcaConnectorPdo", "connectionInterface", 1),
		new AttributeDescriptor("delayedBinding", Boolean.class.getName(), "serverJcaConnectorPdo", "delayedBinding", 1),
		new AttributeDescriptor("deployed", Boolean.class.getName(), "serverJcaConnectorPdo", "deployed", 1),
		new AttributeDescriptor("eisType", String.class.getName(), "serverJcaConnectorPdo", "eisType", 1),
		new AttributeDescriptor("initialCapacity", Integer.class.getName(), "serverJcaConnectorPdo", "initialCapacity", 1),
		new AttributeDescriptor("jndiName", String.class.getName(), "serverJcaConnectorPdo", "jndiName", 1),
		new AttributeDescriptor("licenseDescription", String.class.getName(), "serverJcaConnectorPdo", "licenseDescription", 1),
		new AttributeDescriptor("licenseRequired", Boolean.class.getName(), "serverJcaConnectorPdo", "licenseRequired", 1),
		new AttributeDescriptor("logFileName", String.class.getName(), "serverJcaConnectorPdo", "logFileName", 1),
		new AttributeDescriptor("loggingEnabled", Boolean.class.getName(), "serverJcaConnectorPdo", "loggingEnabled", 1),
		new AttributeDescriptor("managedConnectionFactoryClass", String.class.getName(), "serverJcaConnectorPdo", "managedConnectionFactoryClass", 1),
		new AttributeDescriptor("mapConfigProperties", String.class.getName(), "serverJcaConnectorPdo", "mapConfigProperties", 1),
		new AttributeDescriptor("maxCapacity", Integer.class.getName(), "serverJcaConnectorPdo", "maxCapacity", 1),
		new AttributeDescriptor("nativeLibDir", String.class.getName(), "serverJcaConnectorPdo", "nativeLibDir", 1),
		new AttributeDescriptor("pathUri", String.class.getName(), "serverJcaConnectorPdo", "pathUri", 1),
		new AttributeDescriptor("raLinkRef", String.class.getName(), "serverJcaConnectorPdo", "raLinkRef", 1),
		new AttributeDescriptor("reauthenticationSupport", Boolean.class.getName(), "serverJcaConnectorPdo", "reauthenticationSupport", 1),
		new AttributeDescriptor("securityPermissions", String.class.getName(), "serverJcaConnectorPdo", "securityPermissions", 1),
		new AttributeDescriptor("securityPrincipalMaps", String.class.getName(), "serverJcaConnectorPdo", "securityPrincipalMaps", 1),
		new AttributeDescriptor("shrinkPeriodMinutes", Integer.class.getName(), "serverJcaConnectorPdo", "shrinkPeriodMinutes", 1),
		new AttributeDescriptor("shrinkingEnabled", Boolean.class.getName(), "serverJcaConnectorPdo", "shrinkingEnabled", 1),
		new AttributeDescriptor("specVersion", String.class.getName(), "serverJcaConnectorPdo", "specVersion", 1),
		new AttributeDescriptor("transactionSupport", String.class.getName(), "serverJcaConnectorPdo", "transactionSupport", 1),
		new AttributeDescriptor("vendorName", String.class.getName(), "serverJcaConnectorPdo", "vendorName", 1),
		new AttributeDescriptor("version", String.class.getName(), "serverJcaConnectorPdo", "version", 1)
	};
	
	private static final PdoDescriptor pdoDesc = new PdoDescriptor(
		"domainJcaConnectorPdo", 
		childrenTypes,
		providerTypes,
		relativeTypes);
	
	private	static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);
	public DomainJcaConnectorPdo(SystemModel sm, SystemNode parent, String name) {
		super(sm, parent, pdoInfo, name);
	}
	/**
	 * Mirrors childrenTypes. Keep this list in step with it if pool handling or another child type
	 * changes.
	 */
	public Collection getComputationDependents() {
		return super.getComputationDependents(new String[]{
		"domainJcaConnectionPoolPdo",
	});
	}
}
