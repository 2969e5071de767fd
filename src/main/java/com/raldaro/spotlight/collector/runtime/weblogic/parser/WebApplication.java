/*
 * Describes one deployed web application: its settings and session counters, the servlets it
 * contains and where it is targeted. Servlets sit in a Hashtable keyed by servlet name. Targets
 * are kept twice over, as Server and Cluster objects in Vectors and as plain name strings in
 * ArrayLists, and nothing links the two forms. Getters that return arrays build a fresh array on
 * each call, so changing that array does not touch the stored collections.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class WebApplication {
	private Vector targetServers = new Vector();
	private Vector targetClusters = new Vector();
	/**
	 * Keyed by Servlet.getName(). The table is created in the constructor, so setServlet and
	 * getServlets never meet a null table.
	 */
	private Hashtable servlets;
	private String name;
	private String authRealm;
	private Boolean caseSensitiveExtensions;	
	private String contextPath;
	private Integer currentSessions;
	private String defaultServletName;
	private Integer highWaterSessions;
	private Boolean indexDirectories;
	private Integer reloadPeriod;
	private Boolean sessionMonitoringStatus;
	private Integer totalSessions;
	private String url;
	private Boolean isWebService;
	/**
	 * addServerName and addClusterName fill these name lists. Unlike the Vectors above, they
	 * accept null and repeated entries.
	 */
	private ArrayList clusterNames = new ArrayList();
	private ArrayList serverNames = new ArrayList();
	private String targetVirtualHosts;

	public WebApplication() {
		super();
		servlets = new Hashtable();
	}

	public String getName() {
		return name;
	}

	public String getAuthRealm() {
		return authRealm;
	}

	public String getTargetVirtualHosts(){
		return targetVirtualHosts;
	}

	public Boolean getCaseSensitiveExtensions() {
		return caseSensitiveExtensions;
	}

	public String getContextPath() {
		return contextPath;
	}

	public Integer getCurrentSessions() {
		return currentSessions;
	}

	public String getDefaultServletName() {
		return defaultServletName;
	}

	public Integer getHighWaterSessions() {
		return highWaterSessions;
	}

	public Boolean getIndexDirectories() {
		return indexDirectories;
	}

	public Integer getReloadPeriod() {
		return reloadPeriod;
	}

	public Boolean getSessionMonitoringStatus() {
		return sessionMonitoringStatus;
	}
	public Boolean getIsWebService() {
		return isWebService;
	}

	public Integer getTotalSessions() {
		return totalSessions;
	}

	public String getUrl() {
		return url;
	}

	public void setName(String s) {
		name = s;
	}

	public void setAuthRealm(String s) {
		authRealm = s;
	}

	public void setCaseSensitiveExtensions(Boolean b) {
		caseSensitiveExtensions = b;
	}
	
	public void setIsWebService(Boolean b) {
		isWebService = b;
	}

	/**
	 * The primitive overload routes through the Boolean setter, so both paths store to
	 * isWebService the same way.
	 */
	public void setIsWebService(boolean b) {
		setIsWebService(new Boolean(b));
	}
	
	public void setContextPath(String s) {
		contextPath = s;
	}

	public void setCurrentSessions(Integer i) {
		currentSessions = i;
	}

	public void setDefaultServletName(String s) {
		defaultServletName = s;
	}

	public void setHighWaterSessions(Integer i) {
		highWaterSessions = i;
	}

	public void setIndexDirectories(Boolean b) {
		indexDirectories = b;
	}

	public void setReloadPeriod(Integer i) {
		reloadPeriod = i;
	}

	public void setSessionMonitoringStatus(Boolean b) {
		sessionMonitoringStatus = b;
	}

	public void setTotalSessions(Integer i) {
		totalSessions = i;
	}

	public void setUrl(String s) {
		url = s;
	}

	public void setTargetVirtualHosts(String s) {
		targetVirtualHosts = s;
	}
	
	public void setCaseSensitiveExtensions(boolean b) {
		caseSensitiveExtensions = new Boolean(b);
	}
	
	public void setCurrentSessions(int i) {
		currentSessions = new Integer(i);
	}

	public void setHighWaterSessions(int i) {
		highWaterSessions = new Integer(i);
	}

	public void setIndexDirectories(boolean b) {
		indexDirectories = new Boolean(b);
	}

	public void setReloadPeriod(int i) {
		reloadPeriod = new Integer(i);
	}

	public void setSessionMonitoringStatus(boolean b) {
		sessionMonitoringStatus = new Boolean(b);
	}

	public void setTotalSessions(int i) {
		totalSessions = new Integer(i);
	}

	public Server[] getTargetServers() {
		Server[] ss = new Server[0];
		// Passing an empty typed array makes toArray allocate a new Server array of the right
		// size, which is why the cast succeeds.
		return (Server[]) targetServers.toArray(ss);
	}

	public Cluster[] getTargetClusters() {
		Cluster[] cc = new Cluster[0];
		return (Cluster[]) targetClusters.toArray(cc);
	}

	public com.raldaro.spotlight.collector.runtime.weblogic.parser.Servlet[] getServlets() {
		com.raldaro.spotlight.collector.runtime.weblogic.parser.Servlet[] ss = new com.raldaro.spotlight.collector.runtime.weblogic.parser.Servlet[0];
		// The order follows Hashtable iteration, not the order in which servlets were added.
		return  (com.raldaro.spotlight.collector.runtime.weblogic.parser.Servlet[]) servlets
				.values()
				.toArray(ss);
	}

	/**
	 * Servlets with the same name replace one another: adding two servlets named a leaves one
	 * entry, the second. A servlet whose name is null makes Hashtable.put throw
	 * NullPointerException.
	 */
	public void setServlet(Servlet sp) {
		if (sp != null) {
			servlets.put(sp.getName(), sp);
		}
	}

	/**
	 * A null server is ignored, but the same server can be added more than once and then appears
	 * twice in getTargetServers.
	 */
	public void setTargetServer(Server s) {
		if (s != null) {
			targetServers.add(s);
		}
	}

	public void setTargetCluster(Cluster c) {		
		if (c != null) {
			targetClusters.add(c);
		}
	}
	public void addServerName(String s){
		serverNames.add(s);
	}
	public void addClusterName(String s){
		clusterNames.add(s);
	}
	
	public String[] getClusterNames(){
		// The array is presized to the list, so toArray fills and returns this same array.
		String[] cn = new String[clusterNames.size()];
		return (String[]) clusterNames.toArray(cn);
	}
	
	public String[] getServerNames(){
		String[] ss = new String[serverNames.size()];
		return (String[]) serverNames.toArray(ss);
	}
}
