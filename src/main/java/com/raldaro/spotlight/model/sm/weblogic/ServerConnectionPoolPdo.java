/*
 * Defines the serverConnectionPoolPdo node type through static tables: no child types, the
 * provider type jdbcConnectionPoolProxy, two relative types and twenty-five attribute descriptors.
 * Each descriptor copies the attribute of the same name from that provider. The tables are
 * combined once into a PdoInfo that every instance passes to PdoImpl along with its model, parent
 * and name. No methods are added, so all behaviour comes from PdoImpl reading these tables.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerConnectionPoolPdo extends PdoImpl {
	private static final String[] childrenTypes = {};
	/**
	 * Every descriptor in attrDescs names this provider type as its source. A source type in that
	 * list that is not declared here would refer to a provider this node does not have.
	 */
	private static final String[] providerTypes = { "jdbcConnectionPoolProxy" };
	/**
	 * Names the two related node types by their descriptor strings, one more than the single
	 * relative type of the connection factory and datasource nodes.
	 */
	private static final String[] relativeTypes = { "domainConnectionPoolPdo", "serverMultiPoolPdo" };

	/**
	 * Blank lines group the entries: pool status, shrink and test-table settings, connection
	 * counts, driver and capacity settings, further pool settings, the URL, and waiter figures.
	 * Only connectionsInUse and waiters carry the extra true argument after COPY; every other
	 * entry uses the plain five-argument form.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
			new AttributeDescriptor("name", "java.lang.String", "jdbcConnectionPoolProxy", "name", COPY),
			new AttributeDescriptor("state", "java.lang.String", "jdbcConnectionPoolProxy", "state", COPY),
			new AttributeDescriptor("poolState", "java.lang.String", "jdbcConnectionPoolProxy", "poolState", COPY),

			new AttributeDescriptor("aclName", "java.lang.String", "jdbcConnectionPoolProxy", "aclName", COPY),
			new AttributeDescriptor("allowShrinking", "java.lang.Boolean", "jdbcConnectionPoolProxy", "allowShrinking",
					COPY),
			new AttributeDescriptor("shrinkPeriod", "java.lang.Integer", "jdbcConnectionPoolProxy", "shrinkPeriod", COPY),
			new AttributeDescriptor("testTableName", "java.lang.String", "jdbcConnectionPoolProxy", "testTableName", COPY),

			new AttributeDescriptor("capacityIncrement", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"capacityIncrement", COPY),
			new AttributeDescriptor("connectionsHigh", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"connectionsHigh", COPY),
			new AttributeDescriptor("connectionsInUse", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"connectionsInUse", COPY, true),
			new AttributeDescriptor("connectionsTotal", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"connectionsTotal", COPY),

			new AttributeDescriptor("driverClassName", "java.lang.String", "jdbcConnectionPoolProxy",
					"driverClassName", COPY),
			new AttributeDescriptor("initialCapacity", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"initialCapacity", COPY),
			new AttributeDescriptor("loginDelaySeconds", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"loginDelaySeconds", COPY),
			new AttributeDescriptor("maxCapacity", "java.lang.Integer", "jdbcConnectionPoolProxy", "maxCapacity", COPY),
			new AttributeDescriptor("preparedStatementCache", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"preparedStatementCache", COPY),

			new AttributeDescriptor("properties", "java.lang.String", "jdbcConnectionPoolProxy", "properties", COPY),
			new AttributeDescriptor("refreshPeriod", "java.lang.Integer", "jdbcConnectionPoolProxy", "refreshPeriod",
					COPY),
			new AttributeDescriptor("supportsLocalTransactions", "java.lang.Boolean", "jdbcConnectionPoolProxy",
					"supportsLocalTransactions", COPY),
			new AttributeDescriptor("testReleasedConnections", "java.lang.Boolean", "jdbcConnectionPoolProxy",
					"testReleasedConnections", COPY),
			new AttributeDescriptor("testReservedConnections", "java.lang.Boolean", "jdbcConnectionPoolProxy",
					"testReservedConnections", COPY),

			new AttributeDescriptor("url", "java.lang.String", "jdbcConnectionPoolProxy", "url", COPY),

			new AttributeDescriptor("waitSecondsHigh", "java.lang.Integer", "jdbcConnectionPoolProxy",
					"waitSecondsHigh", COPY),
			new AttributeDescriptor("waiters", "java.lang.Integer", "jdbcConnectionPoolProxy", "waiters", COPY, true),
			new AttributeDescriptor("waitersHigh", "java.lang.Integer", "jdbcConnectionPoolProxy", "waitersHigh", COPY) };

	/**
	 * Built after the three type arrays because static initialisation runs in textual order, and
	 * an array declared later would still be null here.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverConnectionPoolPdo", childrenTypes,
			providerTypes, relativeTypes);
	/**
	 * Created once when the class loads and shared by every instance, so a change to these tables
	 * affects all connection pool nodes.
	 */
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * The only per-instance state passed to PdoImpl is the model, the parent node and the name.
	 */
	public ServerConnectionPoolPdo(SystemModel model, SystemNode parent, String name) {
		super(model, parent, pdoInfo, name);
	}

}
