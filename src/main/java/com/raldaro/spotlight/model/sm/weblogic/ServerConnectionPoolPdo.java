package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

/**
 * Server-scoped node for one JDBC connection pool, reading every attribute from the
 * "jdbcConnectionPoolProxy" provider.
 */
public class ServerConnectionPoolPdo extends PdoImpl {
	private static final String[] childrenTypes = {};
	private static final String[] providerTypes = { "jdbcConnectionPoolProxy" };
	/**
	 * Links this pool to the domain-wide view of the same pool and to multi-pools on the server,
	 * so relatives can be navigated in both directions.
	 */
	private static final String[] relativeTypes = { "domainConnectionPoolPdo", "serverMultiPoolPdo" };

	/**
	 * All entries use kind 1, a direct provider read. Only connectionsInUse and waiters pass the
	 * extra true flag, which sets them apart from the plain counters and high-water marks beside
	 * them.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
			new AttributeDescriptor("name", "java.lang.String", "jdbcConnectionPoolProxy", "name", 1),
			new AttributeDescriptor("state", "java.lang.String", "jdbcConnectionPoolProxy", "state", 1),
			new AttributeDescriptor("poolState", "java.lang.String", "jdbcConnectionPoolProxy", "poolState", 1),

			new AttributeDescriptor("aclName", "java.lang.String", "jdbcConnectionPoolProxy", "aclName", 1),
			new AttributeDescriptor("allowShrinking", "java.lang.Boolean", "jdbcConnectionPoolProxy", "allowShrinking",
					1),
			new AttributeDescriptor("shrinkPeriod", "java.lang.Integer", "jdbcConnectionPoolProxy", "shrinkPeriod", 1),
			new AttributeDescriptor("testTableName", "java.lang.String", "jdbcConnectionPoolProxy", "testTableName", 1),

			new AttributeDescriptor("capacityIncrement", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"capacityIncrement", 1),
			new AttributeDescriptor("connectionsHigh", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"connectionsHigh", 1),
			new AttributeDescriptor("connectionsInUse", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"connectionsInUse", 1, true),
			new AttributeDescriptor("connectionsTotal", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"connectionsTotal", 1),

			new AttributeDescriptor("driverClassName", "java.lang.String", "jdbcConnectionPoolProxy",
					"driverClassName", 1),
			new AttributeDescriptor("initialCapacity", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"initialCapacity", 1),
			new AttributeDescriptor("loginDelaySeconds", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"loginDelaySeconds", 1),
			new AttributeDescriptor("maxCapacity", "java.lang.Integer", "jdbcConnectionPoolProxy", "maxCapacity", 1),
			new AttributeDescriptor("preparedStatementCache", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"preparedStatementCache", 1),

			new AttributeDescriptor("properties", "java.lang.String", "jdbcConnectionPoolProxy", "properties", 1),
			new AttributeDescriptor("refreshPeriod", "java.lang.Integer", "jdbcConnectionPoolProxy", "refreshPeriod",
					1),
			new AttributeDescriptor("supportsLocalTransactions", "java.lang.Boolean", "jdbcConnectionPoolProxy",
					"supportsLocalTransactions", 1),
			new AttributeDescriptor("testReleasedConnections", "java.lang.Boolean", "jdbcConnectionPoolProxy",
					"testReleasedConnections", 1),
			new AttributeDescriptor("testReservedConnections", "java.lang.Boolean", "jdbcConnectionPoolProxy",
					"testReservedConnections", 1),

			new AttributeDescriptor("url", "java.lang.String", "jdbcConnectionPoolProxy", "url", 1),

			new AttributeDescriptor("waitSecondsHigh", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"waitSecondsHigh", 1),
			new AttributeDescriptor("waiters", "java.lang.Integer", "jdbcConnectionPoolProxy", "waiters", 1, true),
			new AttributeDescriptor("waitersHigh", "java.lang.Integer", "jdbcConnectionPoolProxy", "waitersHigh", 1) };

	/**
	 * The "serverConnectionPoolPdo" name must stay in step with the relative lists of the nodes
	 * that refer back to it.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverConnectionPoolPdo", childrenTypes,
			providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * Instances share the static descriptor, so the attribute list cannot vary per pool.
	 */
	public ServerConnectionPoolPdo(SystemModel model, SystemNode parent, String name) {
		super(model, parent, pdoInfo, name);
	}

}
