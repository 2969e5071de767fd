/*
 * Holds the parsed configuration of one domain: scalar settings kept as wrapper objects that stay
 * null until a setter runs, plus name-keyed tables of servers, clusters and applications and a
 * single service. Parsing code fills it through the add and set methods. Readers pull it back as
 * arrays or, for servers and clusters, as the backing tables themselves. clear() empties the
 * collections and drops the service but leaves the scalar settings as they are.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Hashtable;

public class Domain {

	/**
	 * Each setting below is a wrapper so that null can mean the value was never read; every
	 * primitive setter overload wraps its argument into the same field.
	 */
	private Boolean active;

	private Boolean autoConfigurationSaveEnabled;

	private Boolean cachingDisabled;

	private Boolean consoleEnabled;

	private Long lastModificationTime;

	private String name;

	private Boolean persistenceEnabled;

	private Boolean registered;

	private String rootDirectory;

	private String ozServletVersion;
	private String activationTime;
	private Boolean productionMode; 

	/**
	 * Keys are the names returned by each object's getName(), filled in by the add methods below.
	 */
	private Hashtable servers;
	private Hashtable applications;
	private Service service;
	private Hashtable clusters;

	/**
	 * Constructor
	 */
	public Domain() {
		// The tables are created here, so the getters and clear() never meet a null table; only
		// service starts out null.
		this.servers = new Hashtable();
		this.applications = new Hashtable();
		this.clusters = new Hashtable();
	}

	// accessors
	/**
	 * @return ozServletVersion String
	 */
	public String getOzServletVersion() {
		return this.ozServletVersion;
	}
	/**
	 * setOzServletVersion
	*/
	public void setOzServletVersion(String ozServletVersion) {
		this.ozServletVersion = ozServletVersion;
	}

	/**
	 * getActivationTime
	 * @return String
	 */
	public String getActivationTime() {
		return this.activationTime;
	}
	public void setActivationTime(String activationTime) {
		this.activationTime = activationTime;
	}
	/**
	 * isProductionMode
	 * @return Boolean 
	 */
	public Boolean isProductionMode() {
		// Returns the wrapper, so it is null when production mode was never set, and unboxing it
		// directly would throw.
		return this.productionMode;
	}
	public void setProductionMode(Boolean productionMode)
	{
		this.productionMode = productionMode;
	}
	public void setProductionMode(boolean productionMode)
	{
		this.productionMode = new Boolean(productionMode);
	}

	public Boolean getActive() {
		return this.active;
	}

	public Boolean getAutoConfigurationSaveEnabled() {
		return this.autoConfigurationSaveEnabled;
	}

	public Boolean getCachingDisabled() {
		return this.cachingDisabled;
	}

	public Boolean getConsoleEnabled() {
		return this.consoleEnabled;
	}

	public Long getLastModificationTime() {
		return this.lastModificationTime;
	}

	public String getName() {
		return this.name;
	}

	public Boolean getPersistenceEnabled() {
		return this.persistenceEnabled;
	}

	public Boolean getRegistered() {
		return this.registered;
	}

	public String getRootDirectory() {
		return this.rootDirectory;
	}


	// mutators

	public void setActive(Boolean isActive) {
		this.active = isActive;
	}

	public void setAutoConfigurationSaveEnabled(Boolean isAutoConfigurationSaveEnabled) {
		this.autoConfigurationSaveEnabled = isAutoConfigurationSaveEnabled;
	}

	public void setCachingDisabled(Boolean isCachingDisabled) {
		this.cachingDisabled = isCachingDisabled;
	}

	public void setConsoleEnabled(Boolean isConsoleEnabled) {
		this.consoleEnabled = isConsoleEnabled;
	
	}

	public void setLastModificationTime(Long lastModificationTime) {
		this.lastModificationTime = lastModificationTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersistenceEnabled(Boolean isPersistenceEnabled) {
		this.persistenceEnabled = isPersistenceEnabled;
	}

	public void setRegistered(Boolean isRegistered) {
		this.registered = isRegistered;
	}

	public void setRootDirectory(String rootDirectory) {
		this.rootDirectory = rootDirectory;
	}


	public void setActive(boolean isActive) {
		this.active = new Boolean(isActive);
	}

	public void setAutoConfigurationSaveEnabled(boolean isAutoConfigurationSaveEnabled) {
		this.autoConfigurationSaveEnabled = new Boolean(isAutoConfigurationSaveEnabled);
	}

	public void setCachingDisabled(boolean isCachingDisabled) {
		this.cachingDisabled = new Boolean(isCachingDisabled);
	}

	public void setConsoleEnabled(boolean isConsoleEnabled) {
		this.consoleEnabled = new Boolean(isConsoleEnabled);

	}

	public void setLastModificationTime(long lastModificationTime) {
		this.lastModificationTime = new Long(lastModificationTime);
	}

	public void setPersistenceEnabled(boolean isPersistenceEnabled) {
		this.persistenceEnabled = new Boolean(isPersistenceEnabled);
	}

	public void setRegistered(boolean isRegistered) {
		this.registered = new Boolean(isRegistered);
	}

	// data management
	public void clear() {
		this.servers.clear();
		this.applications.clear();
		// The only place the service reference is reset to null.
		this.service = null;

		this.clusters.clear();
	}

	public void addServer(Server myServer) {
		if (myServer == null) {
			return;
		}

		// A server whose name is already present replaces the old entry; a null name makes
		// Hashtable throw NullPointerException.
		this.servers.put(myServer.getName(), myServer);
	}

	public void addCluster(Cluster myCluster) {
		if (myCluster == null) {
			return;
		}

		this.clusters.put(myCluster.getName(), myCluster);
	}

	public void setService(Service myService) {
		// A null argument leaves the current service in place rather than unsetting it.
		if (myService == null) {
			return;
		}

		this.service = myService;
	}

	public void addApplication(Application myApplication) {
		if (myApplication == null) {
			return;
		}

		this.applications.put(myApplication.getName(), myApplication);
	}

	// lookups
	public Cluster getCluster(String clusterName) {
		Cluster output = null;
        // Returns null when no cluster has that name; a null name makes Hashtable.get throw
        // NullPointerException.
        Object obj = this.clusters.get(clusterName);
        if(obj != null) {
            output = (Cluster) obj;
        }

		return output;
	}

	public Cluster[] getClusters(){
		// The empty array only fixes the element type; toArray allocates one of the right size,
		// and the order follows the Hashtable, not insertion.
		Cluster[] output = new Cluster[0];
		return (Cluster[]) this.clusters.values().toArray(output);
	}
	
	public Hashtable getClustersAsHashtable(){
		// Hands out the live table, so a caller's put or remove changes this domain directly.
		return this.clusters;
	}

	public Server getServer(String serverName) {
		Server output = null;
        Object obj = this.servers.get(serverName);
        if(obj != null) {
            output = (Server) obj;
        }

		return output;
	}

	public Server[] getServers() {
		Server[] output = new Server[0];
		return (Server[]) this.servers.values().toArray(output);
	}
	
	public Hashtable getServersAsHashtable() {
		return this.servers;
	}
	
	public int getNumberOfServers()
	{
		// Counts distinct server names, e.g. adding two servers both named the same gives 1.
		return this.servers.size();
	}

	public Application[] getApplications() {
		Application[] output = new Application[0];
		return (Application[]) this.applications.values().toArray(output);
	}

	public Service getService() {
		return this.service;
	}



}
