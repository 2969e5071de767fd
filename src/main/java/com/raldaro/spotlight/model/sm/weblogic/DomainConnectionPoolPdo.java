/*
 * Describes the domain-level connection pool node. It has twenty-three attributes, all copied
 * under the same name from serverConnectionPoolPdo, covering pool sizing, connection and waiter
 * counters, test settings and driver details. It has no child types and an empty dependents list.
 * It relates to serverConnectionPoolPdo, serverPdo and clusterPdo.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainConnectionPoolPdo extends PdoImpl {
	private static final String[] childrenTypes = new String[] {};
	private static final String[] providerTypes = new String[] { "serverConnectionPoolPdo" };
	/**
	 * clusterPdo names domainConnectionPoolPdo among its relatives too, so the cluster link
	 * appears on both sides.
	 */
	private static final String[] relativeTypes = new String[] { "serverConnectionPoolPdo", "serverPdo", "clusterPdo" };

	/**
	 * Six String, four Boolean and thirteen Integer attributes, all COPY. Counters such as
	 * connectionsInUse and waiters are copied, not marked SUM the way DomainApplicationPdo marks
	 * its counters. properties is typed as a single String.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "serverConnectionPoolPdo", "name", COPY),
		new AttributeDescriptor("aclName", "java.lang.String", "serverConnectionPoolPdo", "aclName", COPY),
		new AttributeDescriptor("allowShrinking", "java.lang.Boolean", "serverConnectionPoolPdo", "allowShrinking", COPY),
		new AttributeDescriptor("shrinkPeriod", "java.lang.Integer", "serverConnectionPoolPdo", "shrinkPeriod", COPY),
		new AttributeDescriptor("testTableName", "java.lang.String", "serverConnectionPoolPdo", "testTableName", COPY),
		new AttributeDescriptor("capacityIncrement", "java.lang.Integer", "serverConnectionPoolPdo", "capacityIncrement", COPY),
		new AttributeDescriptor("connectionsHigh", "java.lang.Integer", "serverConnectionPoolPdo", "connectionsHigh", COPY),
		new AttributeDescriptor("connectionsInUse", "java.lang.Integer", "serverConnectionPoolPdo", "connectionsInUse", COPY),
		new AttributeDescriptor("connectionsTotal", "java.lang.Integer", "serverConnectionPoolPdo", "connectionsTotal", COPY),
		new AttributeDescriptor("driverClassName", "java.lang.String", "serverConnectionPoolPdo", "driverClassName", COPY),
		new AttributeDescriptor("initialCapacity", "java.lang.Integer", "serverConnectionPoolPdo", "initialCapacity", COPY),
		new AttributeDescriptor("loginDelaySeconds", "java.lang.Integer", "serverConnectionPoolPdo", "loginDelaySeconds", COPY),
		new AttributeDescriptor("maxCapacity", "java.lang.Integer", "serverConnectionPoolPdo", "maxCapacity", COPY),
		new AttributeDescriptor("preparedStatementCache", "java.lang.Integer", "serverConnectionPoolPdo", "preparedStatementCache", COPY),
		new AttributeDescriptor("properties", "java.lang.String", "serverConnectionPoolPdo", "properties", COPY),
		new AttributeDescriptor("refreshPeriod", "java.lang.Integer", "serverConnectionPoolPdo", "refreshPeriod", COPY),
		new AttributeDescriptor("supportsLocalTransactions", "java.lang.Boolean", "serverConnectionPoolPdo", "supportsLocalTransactions", COPY),
		new AttributeDescriptor("testReleasedConnections", "java.lang.Boolean", "serverConnectionPoolPdo", "testReleasedConnections", COPY),
		new AttributeDescriptor("testReservedConnections", "java.lang.Boolean", "serverConnectionPoolPdo", "testReservedConnections", COPY),
		new AttributeDescriptor("url", "java.lang.String", "serverConnectionPoolPdo", "url", COPY),
		new AttributeDescriptor("waitSecondsHigh", "java.lang.Integer", "serverConnectionPoolPdo", "waitSecondsHigh", COPY),
		new AttributeDescriptor("waiters", "java.lang.Integer", "serverConnectionPoolPdo", "waiters", COPY),
		new AttributeDescriptor("waitersHigh", "java.lang.Integer", "serverConnectionPoolPdo", "waitersHigh", COPY),
	};

	/**
	 * The type string domainConnectionPoolPdo is the same one ClusterPdo lists among its
	 * relatives, so renaming it here alone would leave ClusterPdo's entry out of step.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("domainConnectionPoolPdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * All pool nodes share the static pdoInfo; the constructor adds only model, parent and
	 * fullName.
	 */
	public DomainConnectionPoolPdo(SystemModel model, SystemNode parent, String fullName) {
		super(model, parent, pdoInfo, fullName);
	}

	/**
	 * Empty array, consistent with the empty childrenTypes.
	 */
	public Collection getComputationDependents() {
		return this.getComputationDependents(new String[] {});
	}

}
