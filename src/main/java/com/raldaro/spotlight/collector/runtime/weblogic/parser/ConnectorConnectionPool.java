/*
 * Holds one parsed snapshot of a connector connection pool. This covers its configuration, such as
 * capacities and shrinking, and its runtime counters for active, free, created, destroyed,
 * matched, rejected and recycled connections. It has no collections and no logic: each field is
 * written by a setter and read back unchanged by its getter. Each Integer or Boolean field has a
 * wrapper setter that stores the value as given, null included, and a primitive setter that boxes
 * it, so a parser can pass in either form directly.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class ConnectorConnectionPool {
	private String name;
	/**
	 * Counter and flag fields start null, which tells a value never reported apart from a reported
	 * zero or false. Callers that unbox them need a null check.
	 */
	private Integer activeConnectionsCurrentCount;
	private Integer activeConnectionsHighCount;
	/**
	 * A stored value, not computed here from the current or high counts.
	 */
	private Integer averageActiveUsage;
	private Integer capacityIncrement;
	/**
	 * Stored apart from poolName and jndiName; none of these names is derived from another here.
	 */
	private String connectionFactoryName;
	private Integer connectionsCreatedTotalCount;
	private Integer connectionsDestroyedTotalCount;
	private Integer connectionsMatchedTotalCount;
	private Integer connectionsRejectedTotalCount;
	private Integer freeConnectionsCurrentCount;
	private Integer freeConnectionsHighCount;
	private Integer initialCapacity;
	private String jndiName;
	private String logFileName;
	private Boolean loggingEnabled;
	private Integer maxCapacity;
	private String poolName;
	/**
	 * The totals are stored as reported, and nothing here ties them together. For example, the
	 * created count need not equal the destroyed count plus the current active count.
	 */
	private Integer recycledTotal;
	/**
	 * Kept as plain text; nothing here looks the name up or links it to a Connector object.
	 */
	private String resourceAdapterLinkRefName;
	/**
	 * Stored as reported, with no unit conversion; shrinkPeriodMinutes is a separate field set on
	 * its own.
	 */
	private Integer shrinkCountDownTime;
	private Integer shrinkPeriodMinutes;
	private Boolean shrinkingEnabled;
	private String transactionSupport;

	public String getName() {
		return name;
	}

	public Integer getActiveConnectionsCurrentCount() {
		return activeConnectionsCurrentCount;
	}

	public Integer getActiveConnectionsHighCount() {
		return activeConnectionsHighCount;
	}

	public Integer getAverageActiveUsage() {
		return averageActiveUsage;
	}

	public Integer getCapacityIncrement() {
		return capacityIncrement;
	}

	public String getConnectionFactoryName() {
		return connectionFactoryName;
	}

	public Integer getConnectionsCreatedTotalCount() {
		return connectionsCreatedTotalCount;
	}

	public Integer getConnectionsDestroyedTotalCount() {
		return connectionsDestroyedTotalCount;
	}

	public Integer getConnectionsMatchedTotalCount() {
		return connectionsMatchedTotalCount;
	}

	public Integer getConnectionsRejectedTotalCount() {
		return connectionsRejectedTotalCount;
	}

	public Integer getFreeConnectionsCurrentCount() {
		return freeConnectionsCurrentCount;
	}

	public Integer getFreeConnectionsHighCount() {
		return freeConnectionsHighCount;
	}

	public Integer getInitialCapacity() {
		return initialCapacity;
	}

	public String getJndiName() {
		return jndiName;
	}

	public String getLogFileName() {
		return logFileName;
	}

	public Boolean getLoggingEnabled() {
		return loggingEnabled;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public String getPoolName() {
		return poolName;
	}

	public Integer getRecycledTotal() {
		return recycledTotal;
	}

	public String getResourceAdapterLinkRefName() {
		return resourceAdapterLinkRefName;
	}

	public Integer getShrinkCountDownTime() {
		return shrinkCountDownTime;
	}

	public Integer getShrinkPeriodMinutes() {
		return shrinkPeriodMinutes;
	}

	public Boolean getShrinkingEnabled() {
		return shrinkingEnabled;
	}

	public String getTransactionSupport() {
		return transactionSupport;
	}

	public void setName(String value) {
		name = value;
	}

	/**
	 * Stores the argument as given, so passing null clears a previously set count.
	 */
	public void setActiveConnectionsCurrentCount(Integer value) {
		activeConnectionsCurrentCount = value;
	}

	public void setActiveConnectionsHighCount(Integer value) {
		activeConnectionsHighCount = value;
	}

	public void setAverageActiveUsage(Integer value) {
		averageActiveUsage = value;
	}

	public void setCapacityIncrement(Integer value) {
		capacityIncrement = value;
	}

	public void setConnectionFactoryName(String value) {
		connectionFactoryName = value;
	}

	public void setConnectionsCreatedTotalCount(Integer value) {
		connectionsCreatedTotalCount = value;
	}

	public void setConnectionsDestroyedTotalCount(Integer value) {
		connectionsDestroyedTotalCount = value;
	}

	public void setConnectionsMatchedTotalCount(Integer value) {
		connectionsMatchedTotalCount = value;
	}

	public void setConnectionsRejectedTotalCount(Integer value) {
		connectionsRejectedTotalCount = value;
	}

	public void setFreeConnectionsCurrentCount(Integer value) {
		freeConnectionsCurrentCount = value;
	}

	public void setFreeConnectionsHighCount(Integer value) {
		freeConnectionsHighCount = value;
	}

	public void setInitialCapacity(Integer value) {
		initialCapacity = value;
	}

	public void setJndiName(String value) {
		jndiName = value;
	}

	public void setLogFileName(String value) {
		logFileName = value;
	}

	public void setLoggingEnabled(Boolean value) {
		loggingEnabled = value;
	}

	public void setMaxCapacity(Integer value) {
		maxCapacity = value;
	}

	public void setPoolName(String value) {
		poolName = value;
	}

	public void setRecycledTotal(Integer value) {
		recycledTotal = value;
	}

	public void setResourceAdapterLinkRefName(String value) {
		resourceAdapterLinkRefName = value;
	}

	public void setShrinkCountDownTime(Integer value) {
		shrinkCountDownTime = value;
	}

	public void setShrinkPeriodMinutes(Integer value) {
		shrinkPeriodMinutes = value;
	}

	public void setShrinkingEnabled(Boolean value) {
		shrinkingEnabled = value;
	}

	public void setTransactionSupport(String value) {
		transactionSupport = value;
	}

	/**
	 * Overloads setActiveConnectionsCurrentCount(Integer). An int argument binds here and always
	 * leaves a non-null value, while a null literal can only bind to the Integer version. For
	 * example, setActiveConnectionsCurrentCount(5) stores 5, and
	 * getActiveConnectionsCurrentCount() then returns an Integer equal to 5.
	 */
	public void setActiveConnectionsCurrentCount(int value) {
		activeConnectionsCurrentCount = new Integer(value);
	}

	public void setActiveConnectionsHighCount(int value) {
		activeConnectionsHighCount = new Integer(value);
	}

	public void setAverageActiveUsage(int value) {
		averageActiveUsage = new Integer(value);
	}

	public void setCapacityIncrement(int value) {
		capacityIncrement = new Integer(value);
	}

	public void setConnectionsCreatedTotalCount(int value) {
		connectionsCreatedTotalCount = new Integer(value);
	}

	public void setConnectionsDestroyedTotalCount(int value) {
		connectionsDestroyedTotalCount = new Integer(value);
	}

	public void setConnectionsMatchedTotalCount(int value) {
		connectionsMatchedTotalCount = new Integer(value);
	}

	public void setConnectionsRejectedTotalCount(int value) {
		connectionsRejectedTotalCount = new Integer(value);
	}

	public void setFreeConnectionsCurrentCount(int value) {
		freeConnectionsCurrentCount = new Integer(value);
	}

	public void setFreeConnectionsHighCount(int value) {
		freeConnectionsHighCount = new Integer(value);
	}

	public void setInitialCapacity(int value) {
		initialCapacity = new Integer(value);
	}

	/**
	 * Boxes into a new Boolean, so getLoggingEnabled is non-null afterwards; the flag is stored
	 * even when logFileName is unset.
	 */
	public void setLoggingEnabled(boolean value) {
		loggingEnabled = new Boolean(value);
	}

	public void setMaxCapacity(int value) {
		maxCapacity = new Integer(value);
	}

	public void setRecycledTotal(int value) {
		recycledTotal = new Integer(value);
	}

	public void setShrinkCountDownTime(int value) {
		shrinkCountDownTime = new Integer(value);
	}

	public void setShrinkPeriodMinutes(int value) {
		shrinkPeriodMinutes = new Integer(value);
	}

	/**
	 * shrinkingEnabled and shrinkPeriodMinutes are set independently, so a period can be stored
	 * while shrinking is false or unset.
	 */
	public void setShrinkingEnabled(boolean value) {
		shrinkingEnabled = new Boolean(value);
	}
}
