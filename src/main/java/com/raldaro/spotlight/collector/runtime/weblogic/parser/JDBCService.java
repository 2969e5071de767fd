/*
 * Holds named JDBC configuration objects in four Hashtables: connection pools, data sources, multi
 * pools and transaction data sources. Each add method files a non-null item under its getName
 * value, so a repeated name replaces the earlier entry. Each array getter copies the current
 * values out in Hashtable order, not insertion order.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Hashtable;

public class JDBCService {
	private Hashtable connectionPools = new Hashtable();
	private Hashtable dataSources = new Hashtable();
	private Hashtable multiPools = new Hashtable();
	private Hashtable txDataSources = new Hashtable();

	public ConnectionPool[] getConnectionPools() {
		ConnectionPool cps[] = new ConnectionPool[0];
		return (ConnectionPool[]) connectionPools.values().toArray(cps);
	}
	
	public DataSource[] getDataSources() {
		DataSource dss[] = new DataSource[0];
		return (DataSource[]) dataSources.values().toArray(dss);
	}
	
	public MultiPool[] getMultiPools() {
		MultiPool mps[] = new MultiPool[0];
		return (MultiPool[]) multiPools.values().toArray(mps);
	}
	
	public DataSource[] getTxDataSources() {
		DataSource dss[] = new DataSource[0];
		return (DataSource[]) txDataSources.values().toArray(dss);
	}

	public void addConnectionPool(ConnectionPool cp) {
		if (cp != null) {
			// A Hashtable rejects null keys, so an item whose getName returns null makes put throw
			// NullPointerException.
			connectionPools.put(cp.getName(), cp);
		}
	}

	public void addDataSource(DataSource ds) {
		if (ds != null) {
			dataSources.put(ds.getName(), ds);
		}
	}

	public void addMultiPool(MultiPool mp) {
		if (mp != null) {
			multiPools.put(mp.getName(), mp);
		}
	}

	public void addTxDataSource(DataSource ds) {
		if (ds != null) {
			txDataSources.put(ds.getName(), ds);
		}
	}
	
	/**
	 * Returns null when no pool has that name; a null name makes Hashtable.get throw
	 * NullPointerException.
	 */
	public ConnectionPool getConnectionPool(String name) {
        return (ConnectionPool)connectionPools.get(name);
    }
}
