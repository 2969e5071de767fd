/*
 * Collects a JCA service's connectors and connector connection pools in two name-keyed tables.
 * Adding an entry whose name already exists replaces it, null arguments are ignored, and getters
 * return arrays in Hashtable order.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Hashtable;

public class JCAService {
	// Hashtables
	private Hashtable connectors;
	/**
	 * Built at declaration while connectors is built in the constructor; either way both exist
	 * before any method runs.
	 */
	private Hashtable connectorConnectionPools = new Hashtable();
	
	/**
	 * Constructor
	 */
	public JCAService(){
		connectors = new Hashtable();
	}

	/**
	 * @return ConnectorConnectionPool[] 
	 */
	public ConnectorConnectionPool[] getConnectorConnectionPools() {
		ConnectorConnectionPool[] output = new ConnectorConnectionPool[0];
		return (ConnectorConnectionPool[])this.connectorConnectionPools.values().toArray(output);
	}

	/**
	 * @return Connector[] 
	 */
	public Connector[] getConnectors() {
		Connector[] output = new Connector[0];
		return (Connector[])this.connectors.values().toArray(output);
	}
	
	
	// mutators
	public void addConnector(Connector connector) {
		if(connector != null){
			this.connectors.put(connector.getName(), connector);
		}
	}

	public void addConnectorConnectionPool(ConnectorConnectionPool pool) {
		if(pool != null)
			this.connectorConnectionPools.put(pool.getName(), pool);
	}

}
