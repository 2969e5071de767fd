/*
 * Holds one JMS connection factory's settings, plus the servers and clusters it targets. Scalar
 * settings are boxed, so each getter returns null until set, and the Boolean and Integer
 * properties also have primitive setters that box their argument. Targets are kept twice and
 * independently: as Server and Cluster objects, and as plain name strings in separate lists.
 * Nothing links a name to its object, so callers must fill whichever form they later read.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ConnectionFactory {

	private String name;
	private String acknowledgePolicy;
	private Boolean allowCloseInOnMessage;
	private String clientId;
	private String defaultDeliveryMode;
	private Integer defaultPriority;
	private Integer defaultRedeliveryDelay;
	private Integer defaultTimeToDeliver;
	private Integer defaultTimeToLive;
	private String jndiName;
	private Integer messagesMaximum;
	private String overrunPolicy;
	private Integer transactionTimeout;
	private Boolean userTransactionsEnabled;
	private Boolean xaConnectionFactoryEnabled;
	/**
	 * Vector and ArrayList both keep insertion order and allow duplicates, so adding the same
	 * server twice lists it twice, unlike the name-keyed tables used for application modules.
	 */
	private Vector targetServers = new Vector();
	private Vector targetClusters = new Vector();
	/**
	 * Name lists are filled only through addServerName and addClusterName and are separate from
	 * the target vectors above.
	 */
	private List serverNames = new ArrayList();
	private List clusterNames = new ArrayList();

	public String getName() {
		return name;
	}

	public String getClientId() {
		return clientId;
	}

	public String getAcknowledgePolicy() {
		return acknowledgePolicy;
	}

	public Boolean getAllowCloseInOnMessage() {
		return allowCloseInOnMessage;
	}

	public String getDefaultDeliveryMode() {
		return defaultDeliveryMode;
	}

	public Integer getDefaultPriority() {
		return defaultPriority;
	}

	public Integer getDefaultTimeToLive() {
		return defaultTimeToLive;
	}

	public Integer getDefaultRedeliveryDelay() {
		return defaultRedeliveryDelay;
	}

	public Integer getDefaultTimeToDeliver() {
		return defaultTimeToDeliver;
	}

	public String getJndiName() {
		return jndiName;
	}

	public Integer getMessagesMaximum() {
		return messagesMaximum;
	}

	public String getOverrunPolicy() {
		return overrunPolicy;
	}

	public Integer getTransactionTimeout() {
		return transactionTimeout;
	}

	public Boolean getUserTransactionsEnabled() {
		return userTransactionsEnabled;
	}

	public Boolean getXaConnectionFactoryEnabled() {
		return xaConnectionFactoryEnabled;
	}

	public Server[] getTargetServers() {
		Server[] ss = new Server[0];
		// toArray with a zero-length Server array returns a new array of that type sized to the
		// vector, so the cast holds; changing the returned array does not change the stored
		// targets.
		return (Server[])targetServers.toArray(ss);
	}

	public void setName(String s) {
		name = s; 
	}

	public void setClientId(String s) {
		clientId = s; 
	}

	public void setAcknowledgePolicy(String s) {
		acknowledgePolicy = s; 
	}

	public void setAllowCloseInOnMessage(Boolean b) {
		allowCloseInOnMessage = b; 
	}

	public void setDefaultDeliveryMode(String s) {
		defaultDeliveryMode = s; 
	}

	public void setDefaultPriority(Integer i) {
		defaultPriority = i; 
	}

	public void setDefaultRedeliveryDelay(Integer i) {
		defaultRedeliveryDelay = i; 
	}

	public void setDefaultTimeToDeliver(Integer i) {
		defaultTimeToDeliver = i; 
	}

	public void setJndiName(String s) {
		jndiName = s; 
	}

	public void setMessagesMaximum(Integer i) {
		messagesMaximum = i; 
	}

	public void setOverrunPolicy(String s) {
		overrunPolicy = s; 
	}

	public void setTransactionTimeout(Integer i) {
		transactionTimeout = i; 
	}

	public void setDefaultTimeToLive(Integer i) {
		defaultTimeToLive = i; 
	}

	public void setUserTransactionsEnabled(Boolean b) {
		userTransactionsEnabled = b; 
	}

	public void setXaConnectionFactoryEnabled(Boolean b) {
		xaConnectionFactoryEnabled = b; 
	}

	/**
	 * The primitive overloads box their argument; the object overloads also accept null, which
	 * leaves the setting unset.
	 */
	public void setAllowCloseInOnMessage(boolean b) {
		allowCloseInOnMessage = new Boolean(b); 
	}

	public void setDefaultPriority(int i) {
		defaultPriority = new Integer(i); 
	}

	public void setDefaultRedeliveryDelay(int i) {
		defaultRedeliveryDelay = new Integer(i); 
	}

	public void setDefaultTimeToDeliver(int i) {
		defaultTimeToDeliver = new Integer(i); 
	}

	public void setDefaultTimeToLive(int i) {
		defaultTimeToLive = new Integer(i); 
	}

	public void setMessagesMaximum(int i) {
		messagesMaximum = new Integer(i); 
	}

	public void setTransactionTimeout(int i) {
		transactionTimeout = new Integer(i); 
	}

	public void setUserTransactionsEnabled(boolean b) {
		userTransactionsEnabled = new Boolean(b); 
	}

	public void setXaConnectionFactoryEnabled(boolean b) {
		xaConnectionFactoryEnabled = new Boolean(b); 
	}

	public void addTargetServer(Server s) {
		// A null target is dropped without error, so the array returned later never contains null
		// entries.
		if (s != null) {
			targetServers.add(s);
		}
	}

	public void addTargetCluster(Cluster c) {
		if (c != null) {
			targetClusters.add(c);
		}
	}

	public Cluster[] getTargetClusters() {
		Cluster[] cc = new Cluster[0];
		return (Cluster[])targetClusters.toArray(cc);
	}

	public void addServerName(String s) {
		// Null names are skipped for the same reason, so getServerNames and getClusterNames return
		// only non-null strings.
		if (s != null) {
			serverNames.add(s);
		}
	}

	public void addClusterName(String s) {
		if (s != null) {
			clusterNames.add(s);
		}
	}

	public String[] getServerNames() {
		String[] ss = new String[0];
		// Returns a fresh String array in insertion order, or an empty array when no names were
		// added.
		return (String[])serverNames.toArray(ss);
	}

	public String[] getClusterNames() {
		String[] ss = new String[0];
		return (String[])clusterNames.toArray(ss);
	}

}
