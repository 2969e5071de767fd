/*
 * Defines the domain-level node type for a JCA connection pool. It is fed by
 * serverJcaConnectionPoolPdo and is related to domainJcaConnectorPdo, which lists this type among
 * its children. It declares no children of its own. Its table copies twenty-three values from the
 * server-level pool, all tagged COPY, and every instance shares one static PdoInfo built from
 * these arrays.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainJcaConnectionPoolPdo extends PdoImpl {

	private static final String[] childrenTypes = new String[] {
	};
	
	private static final String[] providerTypes = new String[] {
		"serverJcaConnectionPoolPdo"
	};
	
	/**
	 * The relatives are the server-level pool and the domain-level connector, and the trailing
	 * comma leaves exactly two entries.
	 */
	private static final String[] relativeTypes = new String[] {
		"serverJcaConnectionPoolPdo",
		"domainJcaConnectorPdo",
	};

	/**
	 * Every entry uses COPY, counters such as connectionCreatedTotal and
	 * activeConnectionsCurrentCount included, so changing how any value is combined means changing
	 * its mode constant here. Type strings come from Class.getName(): Integer.class gives
	 * "java.lang.Integer" and Boolean.class gives "java.lang.Boolean".
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", String.class.getName(), "serverJcaConnectionPoolPdo", "name", COPY),
		new AttributeDescriptor("activeConnectionsCurrentCount", Integer.class.getName(), "serverJcaConnectionPoolPdo", "activeConnectionsCurrentCount", COPY),
		new AttributeDescriptor("activeConnectionsHighCount", Integer.class.getName(), "serverJcaConnectionPoolPdo", "activeConnectionsHighCount", COPY),
		new AttributeDescriptor("averageActiveUsage", Integer.class.getName(), "serverJcaConnectionPoolPdo", "averageActiveUsage", COPY),
		new AttributeDescriptor("capacityIncrement", Integer.class.getName(), "serverJcaConnectionPoolPdo", "capacityIncrement", COPY),
		new AttributeDescriptor("connectionFactoryName", String.class.getName(), "serverJcaConnectionPoolPdo", "connectionFactoryName", COPY),
		new AttributeDescriptor("connectionCreatedTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "connectionCreatedTotal", COPY),
		new AttributeDescriptor("connectionsDestroyedTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "connectionsDestroyedTotal", COPY),
		new AttributeDescriptor("connectionsMatchedTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "connectionsMatchedTotal", COPY),
		new AttributeDescriptor("connectionRejectedTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "connectionRejectedTotal", COPY),
		new AttributeDescriptor("freeConnectionCurrent", Integer.class.getName(), "serverJcaConnectionPoolPdo", "freeConnectionCurrent", COPY),
		new AttributeDescriptor("freeConnectionsHighCount", Integer.class.getName(), "serverJcaConnectionPoolPdo", "freeConnectionsHighCount", COPY),
		new AttributeDescriptor("initialConnections", Integer.class.getName(), "serverJcaConnectionPoolPdo", "initialConnections", COPY),
		new AttributeDescriptor("jndiName", String.class.getName(), "serverJcaConnectionPoolPdo", "jndiName", COPY),
		new AttributeDescriptor("logFileName", String.class.getName(), "serverJcaConnectionPoolPdo", "logFileName", COPY),
		new AttributeDescriptor("loggingEnabled", Boolean.class.getName(), "serverJcaConnectionPoolPdo", "loggingEnabled", COPY),
		new AttributeDescriptor("maxCapacity", Integer.class.getName(), "serverJcaConnectionPoolPdo", "maxCapacity", COPY),
		new AttributeDescriptor("recycledTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "recycledTotal", COPY),
		new AttributeDescriptor("resourceAdapterLinkRefName", String.class.getName(), "serverJcaConnectionPoolPdo", "resourceAdapterLinkRefName", COPY),
		new AttributeDescriptor("shrinkCountDownTime", Integer.class.getName(), "serverJcaConnectionPoolPdo", "shrinkCountDownTime", COPY),
		new AttributeDescriptor("shrinkPeriodMinutes", Integer.class.getName(), "serverJcaConnectionPoolPdo", "shrinkPeriodMinutes", COPY),
		new AttributeDescriptor("shrinkingEnabled", Boolean.class.getName(), "serverJcaConnectionPoolPdo", "shrinkingEnabled", COPY),
		new AttributeDescriptor("transactionSupport", String.class.getName(), "serverJcaConnectionPoolPdo", "transactionSupport", COPY)
	};
	
	/**
	 * Registered as "domainJcaConnectionPoolPdo", the same string that DomainJcaConnectorPdo uses
	 * in its children list, its relatives list and its computation dependents.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor(
		"domainJcaConnectionPoolPdo", 
		childrenTypes,
		providerTypes,
		relativeTypes);
	
	/**
	 * Declared after pdoDesc and attrDescs because static initializers run in textual order and
	 * cannot name later fields by their simple names.
	 */
	private	static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);
	/**
	 * The shared static pdoInfo is handed to PdoImpl together with the model, parent and instance
	 * name. No per-instance metadata is built.
	 */
	public DomainJcaConnectionPoolPdo(SystemModel sm, SystemNode parent, String name) {
		super(sm, parent, pdoInfo, name);
	}
	public Collection getComputationDependents() {
		// The initializer spans two lines but holds no elements, so no dependent types are named
		// for the pool.
		return super.getComputationDependents(new String[]{
	});
	}
}
