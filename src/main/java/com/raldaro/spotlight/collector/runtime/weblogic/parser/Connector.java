/*
 * Holds one parsed connector's descriptor values and runtime flags, together with the servers and
 * clusters it targets and their names. A parser fills it through setters and add methods, and
 * readers get the values back through getters; no values are derived. Strings are stored as given,
 * and each Integer or Boolean field has a wrapper setter that keeps null and a primitive setter
 * that boxes. The four target lists only grow. Unlike the single-value fields, their add methods
 * skip null input, so the arrays built from them never hold null entries.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Connector {
	private String name;
	/**
	 * Kept as one string; nothing here splits it into separate mechanisms.
	 */
	private String authenticationMechanisms;
	private Integer capacityIncrement;
	private String classLoader;
	private String configProperties;
	private Integer connectionCleanupFrequency;
	private Integer connectionDurationTime;
	private String connectionFactoryImpl;
	private String connectionFactoryInterface;
	private String connectionFactoryName;
	private String connectionImpl;
	private String connectionInterface;
	/**
	 * Boolean and Integer fields stay null until set, so null reads as not reported, and callers
	 * that unbox them must check for null first.
	 */
	private Boolean delayedBinding;
	private Boolean deployed;
	private String eisType;
	private Integer initialCapacity;
	private String jndiName;
	private String licenseDescription;
	private Boolean licenseRequired;
	private String logFileName;
	private Boolean loggingEnabled;
	private String managedConnectionFactoryClass;
	private String mapConfigProperties;
	private Integer maxCapacity;
	private String nativeLibDir;
	private String pathUri;
	private String raLinkRef;
	private Boolean reauthenticationSupport;
	private String securityPermissions;
	private String securityPrincipalMaps;
	private Integer shrinkPeriodMinutes;
	private Boolean shrinkingEnabled;
	private String specVersion;
	private String transactionSupport;
	private String vendorName;
	private String version;
	/**
	 * All four lists are created with the object, so the add and array methods never meet a null
	 * list. Each list holds only the type its add method accepts.
	 */
	private Vector targetServers = new Vector();
	private Vector targetClusters = new Vector();
	private List serverNames = new ArrayList();
	private List clusterNames = new ArrayList();

	public String getName() {
		return name;
	}

	public String getAuthenticationMechanisms() {
		return authenticationMechanisms;
	}

	public Integer getCapacityIncrement() {
		return capacityIncrement;
	}

	public String getClassLoader() {
		return classLoader;
	}

	public String getConfigProperties() {
		return configProperties;
	}

	public Integer getConnectionCleanupFrequency() {
		return connectionCleanupFrequency;
	}

	public Integer getConnectionDurationTime() {
		return connectionDurationTime;
	}

	public String getConnectionFactoryImpl() {
		return connectionFactoryImpl;
	}

	public String getConnectionFactoryInterface() {
		return connectionFactoryInterface;
	}

	public String getConnectionFactoryName() {
		return connectionFactoryName;
	}

	public String getConnectionImpl() {
		return connectionImpl;
	}

	public String getConnectionInterface() {
		return connectionInterface;
	}

	public Boolean getDelayedBinding() {
		return delayedBinding;
	}

	public Boolean getDeployed() {
		return deployed;
	}

	public String getEisType() {
		return eisType;
	}

	public Integer getInitialCapacity() {
		return initialCapacity;
	}

	public String getJndiName() {
		return jndiName;
	}

	public String getLicenseDescription() {
		return licenseDescription;
	}

	public Boolean getLicenseRequired() {
		return licenseRequired;
	}

	public String getLogFileName() {
		return logFileName;
	}

	public Boolean getLoggingEnabled() {
		return loggingEnabled;
	}

	public String getManagedConnectionFactoryClass() {
		return managedConnectionFactoryClass;
	}

	public String getMapConfigProperties() {
		return mapConfigProperties;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public String getNativeLibDir() {
		return nativeLibDir;
	}

	public String getPathUri() {
		return pathUri;
	}

	public String getRaLinkRef() {
		return raLinkRef;
	}

	public Boolean getReauthenticationSupport() {
		return reauthenticationSupport;
	}

	public String getSecurityPermissions() {
		return securityPermissions;
	}

	public String getSecurityPrincipalMaps() {
		return securityPrincipalMaps;
	}

	public Integer getShrinkPeriodMinutes() {
		return shrinkPeriodMinutes;
	}

	public Boolean getShrinkingEnabled() {
		return shrinkingEnabled;
	}

	public String getSpecVersion() {
		return specVersion;
	}

	public String getTransactionSupport() {
		return transactionSupport;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getVersion() {
		return version;
	}

	public void setName(String value) {
		name = value;
	}

	public void setAuthenticationMechanisms(String value) {
		authenticationMechanisms = value;
	}

	public void setCapacityIncrement(Integer value) {
		capacityIncrement = value;
	}

	public void setClassLoader(String value) {
		classLoader = value;
	}

	public void setConfigProperties(String value) {
		configProperties = value;
	}

	public void setConnectionCleanupFrequency(Integer value) {
		connectionCleanupFrequency = value;
	}

	public void setConnectionDurationTime(Integer value) {
		connectionDurationTime = value;
	}

	public void setConnectionFactoryImpl(String value) {
		connectionFactoryImpl = value;
	}

	public void setConnectionFactoryInterface(String value) {
		connectionFactoryInterface = value;
	}

	public void setConnectionFactoryName(String value) {
		connectionFactoryName = value;
	}

	public void setConnectionImpl(String value) {
		connectionImpl = value;
	}

	public void setConnectionInterface(String value) {
		connectionInterface = value;
	}

	public void setDelayedBinding(Boolean value) {
		delayedBinding = value;
	}

	public void setDeployed(Boolean value) {
		deployed = value;
	}

	public void setEisType(String value) {
		eisType = value;
	}

	public void setInitialCapacity(Integer value) {
		initialCapacity = value;
	}

	public void setJndiName(String value) {
		jndiName = value;
	}

	public void setLicenseDescription(String value) {
		licenseDescription = value;
	}

	public void setLicenseRequired(Boolean value) {
		licenseRequired = value;
	}

	public void setLogFileName(String value) {
		logFileName = value;
	}

	public void setLoggingEnabled(Boolean value) {
		loggingEnabled = value;
	}

	public void setManagedConnectionFactoryClass(String value) {
		managedConnectionFactoryClass = value;
	}

	public void setMapConfigProperties(String value) {
		mapConfigProperties = value;
	}

	public void setMaxCapacity(Integer value) {
		maxCapacity = value;
	}

	public void setNativeLibDir(String value) {
		nativeLibDir = value;
	}

	public void setPathUri(String value) {
		pathUri = value;
	}

	public void setRaLinkRef(String value) {
		raLinkRef = value;
	}

	public void setReauthenticationSupport(Boolean value) {
		reauthenticationSupport = value;
	}

	public void setSecurityPermissions(String value) {
		securityPermissions = value;
	}

	public void setSecurityPrincipalMaps(String value) {
		securityPrincipalMaps = value;
	}

	public void setShrinkPeriodMinutes(Integer value) {
		shrinkPeriodMinutes = value;
	}

	public void setShrinkingEnabled(Boolean value) {
		shrinkingEnabled = value;
	}

	public void setSpecVersion(String value) {
		specVersion = value;
	}

	public void setTransactionSupport(String value) {
		transactionSupport = value;
	}

	public void setVendorName(String value) {
		vendorName = value;
	}

	public void setVersion(String value) {
		version = value;
	}

	/**
	 * Overloads setCapacityIncrement(Integer). An int argument binds here and always leaves a
	 * non-null value, while setCapacityIncrement(null) resolves to the Integer version and clears
	 * the field.
	 */
	public void setCapacityIncrement(int value) {
		capacityIncrement = new Integer(value);
	}

	public void setConnectionCleanupFrequency(int value) {
		connectionCleanupFrequency = new Integer(value);
	}

	public void setConnectionDurationTime(int value) {
		connectionDurationTime = new Integer(value);
	}

	/**
	 * Boxes the primitive into a new Boolean, so getDelayedBinding returns a non-null value
	 * afterwards.
	 */
	public void setDelayedBinding(boolean value) {
		delayedBinding = new Boolean(value);
	}

	/**
	 * setDeployed(true) stores a Boolean true, while passing a null Boolean variable uses the
	 * wrapper overload and resets the field to null.
	 */
	public void setDeployed(boolean value) {
		deployed = new Boolean(value);
	}

	public void setInitialCapacity(int value) {
		initialCapacity = new Integer(value);
	}

	public void setLicenseRequired(boolean value) {
		licenseRequired = new Boolean(value);
	}

	public void setLoggingEnabled(boolean value) {
		loggingEnabled = new Boolean(value);
	}

	public void setMaxCapacity(int value) {
		maxCapacity = new Integer(value);
	}

	public void setReauthenticationSupport(boolean value) {
		reauthenticationSupport = new Boolean(value);
	}

	public void setShrinkPeriodMinutes(int value) {
		shrinkPeriodMinutes = new Integer(value);
	}

	public void setShrinkingEnabled(boolean value) {
		shrinkingEnabled = new Boolean(value);
	}

	/**
	 * Ignores null, so getTargetServers never returns an array with null entries; the same server
	 * added twice is stored twice.
	 */
	public void addTargetServer(Server server) {
		if (server != null) {
			targetServers.add(server);
		}
	}

	public void addTargetCluster(Cluster cluster) {
		if (cluster != null) {
			targetClusters.add(cluster);
		}
	}

	/**
	 * toArray with a zero-length Server array allocates a new Server[] of the list's size. The
	 * cast is valid because only addTargetServer writes this list. The caller gets a copy, and an
	 * empty list yields an empty array.
	 */
	public Server[] getTargetServers() {
		Server[] array = new Server[0];
		return (Server[]) targetServers.toArray(array);
	}

	/**
	 * Returns the clusters added through addTargetCluster as a new Cluster[] in insertion order,
	 * or an empty array when none were added.
	 */
	public Cluster[] getTargetCluster() {
		Cluster[] array = new Cluster[0];
		return (Cluster[]) targetClusters.toArray(array);
	}

	/**
	 * Drops null, so a parser can pass an optional attribute straight through; duplicate names are
	 * kept.
	 */
	public void addServerName(String value) {
		if (value != null) {
			serverNames.add(value);
		}
	}

	public void addClusterName(String value) {
		if (value != null) {
			clusterNames.add(value);
		}
	}

	/**
	 * toArray allocates a fresh String[] holding the names in insertion order. For example, adding
	 * "a", then null, then "b" stores two names, so this returns a String[2] of {"a", "b"}.
	 */
	public String[] getServerNames() {
		String[] names = new String[0];
		return (String[]) serverNames.toArray(names);
	}

	/**
	 * Mirrors getServerNames for clusterNames, including the empty array when nothing was added.
	 */
	public String[] getClusterNames() {
		String[] names = new String[0];
		return (String[]) clusterNames.toArray(names);
	}
}
