/*
 * Defines the domain-level node type for a JCA connector, whose values come from
 * serverJcaConnectorPdo and whose children are domainJcaConnectionPoolPdo nodes. That child type
 * appears in three places: the children list, the relatives list and the single name passed to
 * getComputationDependents. The attribute table copies thirty-five descriptive and configuration
 * values from the server-level connector, all tagged COPY. The static arrays feed one
 * PdoDescriptor and one PdoInfo shared by every instance.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainJcaConnectorPdo extends PdoImpl {

	/**
	 * A single child type is listed, because the trailing comma adds no second entry.
	 */
	private static final String[] childrenTypes = new String[] {
		"domainJcaConnectionPoolPdo",
	};
	
	private static final String[] providerTypes = new String[] {
		"serverJcaConnectorPdo"
	};
	
	/**
	 * The relatives are the server-level connector, the child pool type, serverPdo and clusterPdo,
	 * which makes four entries despite the trailing comma.
	 */
	private static final String[] relativeTypes = new String[] {
		"serverJcaConnectorPdo",
		"domainJcaConnectionPoolPdo",
		"serverPdo",
		"clusterPdo",
	};

	/**
	 * A typical entry reads "maxCapacity", "java.lang.Integer", "serverJcaConnectorPdo",
	 * "maxCapacity", COPY, meaning a local name, a type class name, a source type, a source
	 * attribute and a mode. Every entry here keeps the local and source names equal and uses COPY.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", String.class.getName(), "serverJcaConnectorPdo", "name", COPY),
		new AttributeDescriptor("authenticationMechanisms", String.class.getName(), "serverJcaConnectorPdo", "authenticationMechanisms", COPY),
		new AttributeDescriptor("capacityIncrement", Integer.class.getName(), "serverJcaConnectorPdo", "capacityIncrement", COPY),
		new AttributeDescriptor("configProperties", String.class.getName(), "serverJcaConnectorPdo", "configProperties", COPY),
		new AttributeDescriptor("connectionCleanupFrequency", Integer.class.getName(), "serverJcaConnectorPdo", "connectionCleanupFrequency", COPY),
		new AttributeDescriptor("connectionDurationTime", Integer.class.getName(), "serverJcaConnectorPdo", "connectionDurationTime", COPY),
		new AttributeDescriptor("connectionFactoryImpl", String.class.getName(), "serverJcaConnectorPdo", "connectionFactoryImpl", COPY),
		new AttributeDescriptor("connectionFactoryInterface", String.class.getName(), "serverJcaConnectorPdo", "connectionFactoryInterface", COPY),
		new AttributeDescriptor("connectionFactoryName", String.class.getName(), "serverJcaConnectorPdo", "connectionFactoryName", COPY),
		new AttributeDescriptor("connectionImpl", String.class.getName(), "serverJcaConnectorPdo", "connectionImpl", COPY),
		new AttributeDescriptor("connectionInterface", String.class.getName(), "serverJcaConnectorPdo", "connectionInterface", COPY),
		new AttributeDescriptor("delayedBinding", Boolean.class.getName(), "serverJcaConnectorPdo", "delayedBinding", COPY),
		new AttributeDescriptor("deployed", Boolean.class.getName(), "serverJcaConnectorPdo", "deployed", COPY),
		new AttributeDescriptor("eisType", String.class.getName(), "serverJcaConnectorPdo", "eisType", COPY),
		new AttributeDescriptor("initialCapacity", Integer.class.getName(), "serverJcaConnectorPdo", "initialCapacity", COPY),
		new AttributeDescriptor("jndiName", String.class.getName(), "serverJcaConnectorPdo", "jndiName", COPY),
		new AttributeDescriptor("licenseDescription", String.class.getName(), "serverJcaConnectorPdo", "licenseDescription", COPY),
		new AttributeDescriptor("licenseRequired", Boolean.class.getName(), "serverJcaConnectorPdo", "licenseRequired", COPY),
		new AttributeDescriptor("logFileName", String.class.getName(), "serverJcaConnectorPdo", "logFileName", COPY),
		new AttributeDescriptor("loggingEnabled", Boolean.class.getName(), "serverJcaConnectorPdo", "loggingEnabled", COPY),
		new AttributeDescriptor("managedConnectionFactoryClass", String.class.getName(), "serverJcaConnectorPdo", "managedConnectionFactoryClass", COPY),
		new AttributeDescriptor("mapConfigProperties", String.class.getName(), "serverJcaConnectorPdo", "mapConfigProperties", COPY),
		new AttributeDescriptor("maxCapacity", Integer.class.getName(), "serverJcaConnectorPdo", "maxCapacity", COPY),
		new AttributeDescriptor("nativeLibDir", String.class.getName(), "serverJcaConnectorPdo", "nativeLibDir", COPY),
		new AttributeDescriptor("pathUri", String.class.getName(), "serverJcaConnectorPdo", "pathUri", COPY),
		new AttributeDescriptor("raLinkRef", String.class.getName(), "serverJcaConnectorPdo", "raLinkRef", COPY),
		new AttributeDescriptor("reauthenticationSupport", Boolean.class.getName(), "serverJcaConnectorPdo", "reauthenticationSupport", COPY),
		new AttributeDescriptor("securityPermissions", String.class.getName(), "serverJcaConnectorPdo", "securityPermissions", COPY),
		new AttributeDescriptor("securityPrincipalMaps", String.class.getName(), "serverJcaConnectorPdo", "securityPrincipalMaps", COPY),
		new AttributeDescriptor("shrinkPeriodMinutes", Integer.class.getName(), "serverJcaConnectorPdo", "shrinkPeriodMinutes", COPY),
		new AttributeDescriptor("shrinkingEnabled", Boolean.class.getName(), "serverJcaConnectorPdo", "shrinkingEnabled", COPY),
		new AttributeDescriptor("specVersion", String.class.getName(), "serverJcaConnectorPdo", "specVersion", COPY),
		new AttributeDescriptor("transactionSupport", String.class.getName(), "serverJcaConnectorPdo", "transactionSupport", COPY),
		new AttributeDescriptor("vendorName", String.class.getName(), "serverJcaConnectorPdo", "vendorName", COPY),
		new AttributeDescriptor("version", String.class.getName(), "serverJcaConnectorPdo", "version", COPY)
	};
	
	/**
	 * Registered as "domainJcaConnectorPdo", the same string that DomainJcaConnectionPoolPdo lists
	 * among its relatives.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor(
		"domainJcaConnectorPdo", 
		childrenTypes,
		providerTypes,
		relativeTypes);
	
	/**
	 * Must stay after pdoDesc and attrDescs, since static fields initialise top to bottom and a
	 * forward reference by simple name does not compile.
	 */
	private	static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);
	/**
	 * Each connector node receives the shared static pdoInfo, so changing any table above changes
	 * the metadata of every instance.
	 */
	public DomainJcaConnectorPdo(SystemModel sm, SystemNode parent, String name) {
		super(sm, parent, pdoInfo, name);
	}
	public Collection getComputationDependents() {
		// Only the pool type is passed, so PdoImpl is asked for dependents of that one type name,
		// matching the single entry in childrenTypes.
		return super.getComputationDependents(new String[]{
		"domainJcaConnectionPoolPdo",
	});
	}
}
