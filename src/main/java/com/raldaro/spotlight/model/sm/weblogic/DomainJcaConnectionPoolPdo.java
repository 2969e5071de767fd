package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

/**
 * Domain-level JCA connection pool node. It is listed as a child of domainJcaConnectorPdo and
 * takes its values from serverJcaConnectionPoolPdo.
 */
public class DomainJcaConnectionPoolPdo extends PdoImpl {

	private static final String[] childrenTypes = new String[] {
	};
	
	private static final String[] providerTypes = new String[] {
		"serverJcaConnectionPoolPdo"
	};
	
	/**
	 * The relative list includes the parent connector type but not serverPdo or clusterPdo, unlike
	 * the connector and mail session nodes.
	 */
	private static final String[] relativeTypes = new String[] {
		"serverJcaConnectionPoolPdo",
		"domainJcaConnectorPdo",
	};

	/**
	 * All entries use 1, including the running counters such as connectionCreatedTotal and
	 * activeConnectionsCurrentCount. The entity and EJB module nodes use 2 for counters, so a
	 * changed value here changes how these counters are handled compared with those nodes.
	 * Attribute names must match the provider's names exactly, including the uneven spellings such
	 * as connectionCreatedTotal next to connectionsDestroyedTotal.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", String.class.getName(), "serverJcaConnectionPoolPdo", "name", 1),
		new AttributeDescriptor("activeConnectionsCurrentCount", Integer.class.getName(), "serverJcaConnectionPoolPdo", "activeConnectionsCurrentCount", 1),
		new AttributeDescriptor("activeConnectionsHighCount", Integer.class.getName(), "serverJcaConnectionPoolPdo", "activeConnectionsHighCount", 1),
		new AttributeDescriptor("averageActiveUsage", Integer.class.getName(), "serverJcaConnectionPoolPdo", "averageActiveUsage", 1),
		new AttributeDescriptor("capacityIncrement", Integer.class.getName(), "serverJcaConnectionPoolPdo", "capacityIncrement", 1),
		new AttributeDescriptor("connectionFactoryName", String.class.getName(), "serverJcaConnectionPoolPdo", "connectionFactoryName", 1),
		new AttributeDescriptor("connectionCreatedTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "connectionCreatedTotal", 1),
		new AttributeDescriptor("connectionsDestroyedTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "connectionsDestroyedTotal", 1),
		new AttributeDescriptor("connectionsMatchedTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "connectionsMatchedTotal", 1),
		new AttributeDescriptor("connectionRejectedTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "connectionRejectedTotal", 1),
		new AttributeDescriptor("freeConnectionCurrent", Integer.class.getName(), "serverJcaConnectionPoolPdo", "freeConnectionCurrent", 1),
		new AttributeDescriptor("freeConnectionsHighCount", Integer.class.getName(), "serverJcaConnectionPoolPdo", "freeConnectionsHighCount", 1),
		new AttributeDescriptor("initialConnections", Integer.class.getName(), "serverJcaConnectionPoolPdo", "initialConnections", 1),
		new AttributeDescriptor("jndiName", String.class.getName(), "serverJcaConnectionPoolPdo", "jndiName", 1),
		new AttributeDescriptor("logFileName", String.class.getName(), "serverJcaConnectionPoolPdo", "logFileName", 1),
		new AttributeDescriptor("loggingEnabled", Boolean.class.getName(), "serverJcaConnectionPoolPdo", "loggingEnabled", 1),
		new AttributeDescriptor("maxCapacity", Integer.class.getName(), "serverJcaConnectionPoolPdo", "maxCapacity", 1),
		new AttributeDescriptor("recycledTotal", Integer.class.getName(), "serverJcaConnectionPoolPdo", "recycledTotal", 1),
		new AttributeDescriptor("resourceAdapterLinkRefName", String.class.getName(), "serverJcaConnectionPoolPdo", "resourceAdapterLinkRefName", 1),
		new AttributeDescriptor("shrinkCountDownTime", Integer.class.getName(), "serverJcaConnectionPoolPdo", "shrinkCountDownTime", 1),
		new AttributeDescriptor("shrinkPeriodMinutes", Integer.class.getName(), "serverJcaConnectionPoolPdo", "shrinkPeriodMinutes", 1),
		new AttributeDescriptor("shrinkingEnabled", Boolean.class.getName(), "serverJcaConnectionPoolPdo", "shrinkingEnabled", 1),
		new AttributeDescriptor("transactionSupport", String.class.getName(), "serverJcaConnectionPoolPdo", "transactionSupport", 1)
	};
	
	private static final PdoDescriptor pdoDesc = new PdoDescriptor(
		"domainJcaConnectionPoolPdo", 
		childrenTypes,
		providerTypes,
		relativeTypes);
	
	private	static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);
	public DomainJcaConnectionPoolPdo(SystemModel sm, SystemNode parent, String name) {
		super(sm, parent, pdoInfo, name);
	}
	/**
	 * The empty array matches the empty childrenTypes.
	 */
	public Collection getComputationDependents() {
		return super.getComputationDependents(new String[]{
	});
	}
}
