/*
 * Holds one parsed snapshot of a connection pool's settings and counters in nullable wrapper
 * fields, along with the servers and clusters it targets. A parser fills it through setters and
 * add methods, and readers get the values back through getters; nothing is computed or checked in
 * between. Each Integer or Boolean field has two setters: one takes the wrapper and stores it as
 * given, including null, and one takes a primitive and boxes it. Target servers, target clusters,
 * server names and cluster names sit in four separate lists that only grow. The plain servers and
 * clusters strings are stored apart from those lists.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ConnectionPool {
	private String name;
	private String state;
	private String poolState;
	private String aclName;
	/**
	 * Wrapper fields start as null, so null means the value was never set. A caller that unboxes
	 * one, as in if (getAllowShrinking()), gets a NullPointerException until a setter has run.
	 */
	private Boolean allowShrinking;
	private Integer shrinkPeriod;
	private String testTableName;
	private Integer capacityIncrement;
	private Integer connectionsHigh;
	private Integer connectionsInUse;
	private Integer connectionsTotal;
	private String driverClassName;
	private Integer initialCapacity;
	private Integer loginDelaySeconds;
	private Integer maxCapacity;
	private Integer preparedStatementCache;
	private String properties;
	private Integer refreshPeriod;
	private Boolean supportsLocalTransactions;
	private Boolean testReleasedConnections;
	private Boolean testReservedConnections;
	private String url;
	private Integer waitSecondsHigh;
	private Integer waiters;
	private Integer waitersHigh;
	/**
	 * Only Server objects end up here because addTargetServer is the only method that writes it,
	 * and getTargetServers relies on that when it casts the array returned by toArray.
	 */
	private Vector targetServers;
	/**
	 * This list is initialized in its declaration and the others in the constructor. Both run
	 * before any method can be reached, so none of the lists is null once an object exists.
	 */
	private Vector targetCluster = new Vector();
	/**
	 * Stored as a single string that is not split or linked to serverNames or targetServers, so
	 * setting one leaves the others unchanged.
	 */
	private String servers;
	private String clusters;
	private List clusterNames;
	private List serverNames;

	/**
	 * Creates the remaining lists empty so the add methods and array getters work on a new object
	 * without a null check.
	 */
	public ConnectionPool() {
		targetServers = new Vector();
		clusterNames = new ArrayList();
		serverNames = new ArrayList();
	}

	public String getName() {
		return name;
	}

	public String getState() {
		return state;
	}

	public String getPoolState() {
		return poolState;
	}

	public String getAclName() {
		return aclName;
	}

	public String getTestTableName() {
		return testTableName;
	}

	public String getServers() {
		return servers;
	}

	public String getClusters() {
		return clusters;
	}

	public Boolean getAllowShrinking() {
		return allowShrinking;
	}

	public Integer getCapacityIncrement() {
		return capacityIncrement;
	}

	public Integer getConnectionsHigh() {
		return connectionsHigh;
	}

	public Integer getShrinkPeriod() {
		return shrinkPeriod;
	}

	public Integer getConnectionsInUse() {
		return connectionsInUse;
	}

	public Integer getConnectionsTotal() {
		return connectionsTotal;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public Integer getInitialCapacity() {
		return initialCapacity;
	}

	public Integer getLoginDelaySeconds() {
		return loginDelaySeconds;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public Integer getPreparedStatementCache() {
		return preparedStatementCache;
	}

	public String getProperties() {
		return properties;
	}

	public Integer getRefreshPeriod() {
		return refreshPeriod;
	}

	public Boolean getSupportsLocalTransactions() {
		return supportsLocalTransactions;
	}

	public Boolean getTestReleasedConnections() {
		return testReleasedConnections;
	}

	public Boolean getTestReservedConnections() {
		return testReservedConnections;
	}

	public String getUrl() {
		return url;
	}

	public Integer getWaitSecondsHigh() {
		return waitSecondsHigh;
	}

	public Integer getWaiters() {
		return waiters;
	}

	public Integer getWaitersHigh() {
		return waitersHigh;
	}

	/**
	 * Passing a zero-length Server array makes toArray allocate a new Server[] sized to the
	 * vector, so the cast succeeds and callers get a copy they can change without touching this
	 * pool. With no targets the result is an empty array, not null.
	 */
	public Server[] getTargetServers() {
		Server[] array = new Server[0];
		return (Server[]) targetServers.toArray(array);
	}

	public Cluster[] getTargetCluster() {
		Cluster[] array = new Cluster[0];
		return (Cluster[]) targetCluster.toArray(array);
	}

	public void setAclName(String value) {
		aclName = value;
	}

	public void setTestTableName(String value) {
		testTableName = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setPoolState(String poolState) {
		this.poolState = poolState;
	}

	public void setAllowShrinking(Boolean value) {
		allowShrinking = value;
	}

	public void setCapacityIncrement(Integer value) {
		capacityIncrement = value;
	}

	public void setConnectionsHigh(Integer value) {
		connectionsHigh = value;
	}

	public void setConnectionsInUse(Integer value) {
		connectionsInUse = value;
	}

	public void setConnectionsTotal(Integer value) {
		connectionsTotal = value;
	}

	public void setDriverClassName(String value) {
		driverClassName = value;
	}

	public void setInitialCapacity(Integer value) {
		initialCapacity = value;
	}

	public void setLoginDelaySeconds(Integer value) {
		loginDelaySeconds = value;
	}

	public void setMaxCapacity(Integer value) {
		maxCapacity = value;
	}

	public void setPreparedStatementCache(Integer value) {
		preparedStatementCache = value;
	}

	public void setShrinkPeriod(Integer value) {
		shrinkPeriod = value;
	}

	public void setProperties(String value) {
		properties = value;
	}

	public void setRefreshPeriod(Integer value) {
		refreshPeriod = value;
	}

	public void setSupportsLocalTransactions(Boolean value) {
		supportsLocalTransactions = value;
	}

	public void setTestReleasedConnections(Boolean value) {
		testReleasedConnections = value;
	}

	public void setTestReservedConnections(Boolean value) {
		testReservedConnections = value;
	}

	public void setUrl(String value) {
		url = value;
	}

	/**
	 * Replaces the whole string; entries added through addServerName or addTargetServer are kept.
	 */
	public void setServers(String value) {
		servers = value;
	}

	public void setClusters(String value) {
		clusters = value;
	}

	public void setWaitSecondsHigh(Integer value) {
		waitSecondsHigh = value;
	}

	public void setWaiters(Integer value) {
		waiters = value;
	}

	public void setWaitersHigh(Integer value) {
		waitersHigh = value;
	}

	/**
	 * Boxes the primitive, so the field is never null after this call. A null argument to
	 * setAllowShrinking resolves to the Boolean overload instead, because a primitive parameter
	 * cannot take null.
	 */
	public void setAllowShrinking(boolean value) {
		allowShrinking = new Boolean(value);
	}

	public void setCapacityIncrement(int value) {
		capacityIncrement = new Integer(value);
	}

	public void setConnectionsHigh(int value) {
		connectionsHigh = new Integer(value);
	}

	public void setConnectionsInUse(int value) {
		connectionsInUse = new Integer(value);
	}

	public void setConnectionsTotal(int value) {
		connectionsTotal = new Integer(value);
	}

	public void setShrinkPeriod(int value) {
		shrinkPeriod = new Integer(value);
	}

	public void setInitialCapacity(int value) {
		initialCapacity = new Integer(value);
	}

	public void setLoginDelaySeconds(int value) {
		loginDelaySeconds = new Integer(value);
	}

	public void setMaxCapacity(int value) {
		maxCapacity = new Integer(value);
	}

	public void setPreparedStatementCache(int value) {
		preparedStatementCache = new Integer(value);
	}

	public void setRefreshPeriod(int value) {
		refreshPeriod = new Integer(value);
	}

	public void setSupportsLocalTransactions(boolean value) {
		supportsLocalTransactions = new Boolean(value);
	}

	public void setTestReleasedConnections(boolean value) {
		testReleasedConnections = new Boolean(value);
	}

	public void setTestReservedConnections(boolean value) {
		testReservedConnections = new Boolean(value);
	}

	public void setWaitSecondsHigh(int value) {
		waitSecondsHigh = new Integer(value);
	}

	public void setWaiters(int value) {
		waiters = new Integer(value);
	}

	public void setWaitersHigh(int value) {
		waitersHigh = new Integer(value);
	}

	/**
	 * Appends the argument as given, so duplicates and null are kept and come back from
	 * getTargetServers in insertion order.
	 */
	public void addTargetServer(Server server) {
		targetServers.add(server);
	}

	public void addTargetCluster(Cluster cluster) {
		targetCluster.add(cluster);
	}

	/**
	 * The array is sized to the list, so toArray fills and returns that same array. For three
	 * added names it returns a String[3] in the order they were added.
	 */
	public String[] getClusterNames() {
		String[] names = new String[clusterNames.size()];
		return (String[]) clusterNames.toArray(names);
	}

	public String[] getServerNames() {
		String[] names = new String[serverNames.size()];
		return (String[]) serverNames.toArray(names);
	}

	public void addClusterName(String value) {
		clusterNames.add(value);
	}

	/**
	 * Appends the name as given without checking for null or repeats.
	 */
	public void addServerName(String value) {
		serverNames.add(value);
	}
}
