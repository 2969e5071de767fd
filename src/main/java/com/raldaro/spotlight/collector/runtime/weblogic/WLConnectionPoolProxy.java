/*
 * Mirrors one connection pool. It keeps the parsed ConnectionPool for attribute queries and tracks
 * the server and cluster proxies the pool is targeted to. setConnectionPool reconciles both target
 * maps against new arrays and queues add and remove EventStores. triggerQueuedEvents later
 * delivers those, clusters before servers, and then clears the queues. Every event carries the
 * domain's main server under the user-data key "server". triggerAllEvents replays the current
 * targets as additions, and removeAllChildren drops every target with immediate removal events.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ConnectionPool;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLConnectionPoolProxy implements Serializable, Provider,
		CollectorChangeEventBroadcaster {

	static final long serialVersionUID = 108821511079420059L;

	/**
	 * Read by getAttribute and replaced under the object lock in setConnectionPool.
	 */
	private ConnectionPool connectionPool;

	/**
	 * The values are ProxyStore objects, so getTargetServers hands out stores rather than the
	 * server proxies themselves.
	 */
	private Hashtable targetServers = new Hashtable(); // key target name,
														// value proxystore

	private Hashtable targetClusters = new Hashtable(); // key target name

	// value proxystore

	private List connectionPoolListeners;

	/**
	 * Pending server EventStores filled by setConnectionPool and cleared only by
	 * triggerQueuedEvents; clusterEvents plays the same part for clusters.
	 */
	private List serverEvents;

	private List clusterEvents;

	/**
	 * Supplies the proxies for new targets and the main server, which both gates attributes and
	 * rides on every event as user data.
	 */
	private WLDomainProxy domain;

	public WLConnectionPoolProxy(WLDomainProxy d) {
		this.connectionPoolListeners = new ArrayList();
		this.serverEvents = new ArrayList();
		this.clusterEvents = new ArrayList();
		this.domain = d;
	}

	/**
	 * Reconciles servers, then clusters: clear every store's mark, mark or create a store per name
	 * in the array, then sweep out unmarked stores with a queued removal each. With stored
	 * clusters {X}, passing cc as null or empty removes X and queues its removal, while passing
	 * cc=[X] only marks X again and queues nothing.
	 */
	public void setConnectionPool(ConnectionPool cp, Server[] ss, Cluster[] cc) {
		// set connection pool
		synchronized (this) {
			this.connectionPool = cp;
		}
		// A null or empty server array counts as no server targets and falls to the else branch.
		if (ss != null && ss.length > 0) {
			Iterator iter = this.targetServers.values().iterator();
			ProxyStore ps;

			while (iter.hasNext()) {
				ps = (ProxyStore) iter.next();
				ps.clear();
			}
			// now we have a bunch of new targetServers (maybe)
			for (int ii = 0; ii < ss.length; ii++) {
				// The lookup uses the parsed server's name, while new entries are stored under the
				// proxy's name attribute, so an existing target is found only when the two agree.
				ps = (ProxyStore) this.targetServers
						.get(ss[ii].getName());
				if (ps == null) {
					// Only unseen names go to the domain for a proxy and get an add event queued.
					WLServerProxy proxy = this.domain.getServer(ss[ii]
							.getName());
					ps = new ProxyStore(proxy);
					// queue event
					this.targetServers.put(proxy
							.getAttribute("name"), ps);
					this.queueServerEvent(proxy, true);
				} else {
					ps.set();
				}
			}

			// remove all non-set targetServers
			iter = this.targetServers.values().iterator();
			while (iter.hasNext()) {
				ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLServerProxy proxy = (WLServerProxy) ps
							.getProxy();
					// Removal goes through the iterator so the Hashtable view can keep iterating
					// without ConcurrentModificationException.
					iter.remove();
					this.queueServerEvent(proxy, false);
				}
			}
		} else {
			// if there are existing targetServers, remove them
			if (this.targetServers.size() > 0) {
				Iterator iter = this.targetServers.values().iterator();
				ProxyStore ps;
				WLServerProxy proxy;
				while (iter.hasNext()) {
					ps = (ProxyStore) iter.next();
					proxy = (WLServerProxy) ps.getProxy();
					iter.remove();
					this.queueServerEvent(proxy, false);
				}
			}
			// else do nothing

		}

		// The cluster pass mirrors the server pass and queues into clusterEvents.
		if (cc != null && cc.length > 0) {
			Iterator iter = this.targetClusters.values().iterator();
			ProxyStore ps;
			while (iter.hasNext()) {
				ps = (ProxyStore) iter.next();
				ps.clear();
			}

			// now we have a bunch of new targetClusters (maybe)
			for (int ii = 0; ii < cc.length; ii++) {
				ps = (ProxyStore) this.targetClusters.get(cc[ii]
						.getName());
				if (ps == null) {
					WLClusterProxy proxy = this.domain.getCluster(cc[ii]
							.getName());
					ps = new ProxyStore(proxy);
					// queue event
					this.targetClusters.put(proxy
							.getAttribute("name"), ps);
					this.queueClusterEvent(proxy, true);
				} else {
					ps.set();
				}
			}
			// remove all non-set targetClusters
			iter = this.targetClusters.values().iterator();
			while (iter.hasNext()) {
				ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLClusterProxy proxy = (WLClusterProxy) ps
							.getProxy();
					iter.remove();
					this.queueClusterEvent(proxy, false);
				}
			}
		} else {
			// if there are existing targetclusters, remove them
			if (this.targetClusters.size() > 0) {
				Iterator iter = this.targetClusters.values().iterator();
				ProxyStore ps;
				WLClusterProxy proxy;
				while (iter.hasNext()) {
					ps = (ProxyStore) iter.next();
					proxy = (WLClusterProxy) ps.getProxy();
					iter.remove();
					this.queueClusterEvent(proxy, false);
				}
			}
		}
	}

	/**
	 * Returns a new list holding the current ProxyStore values; later map changes do not alter it,
	 * and changes to the list do not alter the map.
	 */
	public Collection getTargetServers() {
		return new ArrayList(this.targetServers.values());
	}

	public Collection getTargetClusters() {
		return new ArrayList(this.targetClusters.values());
	}

	/**
	 * Maps a case-sensitive attribute name to the matching ConnectionPool getter; "name" answers
	 * even when the main server is down.
	 */
	public Object getAttribute(String attributeName)
			throws IllegalArgumentException {
		if (attributeName.equals("name")) {
			return connectionPool.getName();
		} else if (!domain.getMainServer().isRunning()) {
			return null;
		} else if (attributeName.equals("poolState")) {
			return connectionPool.getPoolState();
		} else if (attributeName.equals("state")) {
			return connectionPool.getState();
		} else if (attributeName.equals("allowShrinking")) {
			return connectionPool.getAllowShrinking();
		} else if (attributeName.equals("capacityIncrement")) {
			return connectionPool.getCapacityIncrement();
		} else if (attributeName.equals("aclName")) {
			return connectionPool.getAclName();
		} else if (attributeName.equals("connectionsHigh")) {
			return connectionPool.getConnectionsHigh();
		} else if (attributeName.equals("connectionsInUse")) {
			return connectionPool.getConnectionsInUse();
		} else if (attributeName.equals("connectionsTotal")) {
			return connectionPool.getConnectionsTotal();
		} else if (attributeName.equals("driverClassName")) {
			return connectionPool.getDriverClassName();
		} else if (attributeName.equals("initialCapacity")) {
			return connectionPool.getInitialCapacity();
		} else if (attributeName.equals("loginDelaySeconds")) {
			return connectionPool.getLoginDelaySeconds();
		} else if (attributeName.equals("maxCapacity")) {
			return connectionPool.getMaxCapacity();
		} else if (attributeName.equals("preparedStatementCache")) {
			return connectionPool.getPreparedStatementCache();
		} else if (attributeName.equals("properties")) {
			return connectionPool.getProperties();
		} else if (attributeName.equals("refreshPeriod")) {
			return connectionPool.getRefreshPeriod();
		} else if (attributeName.equals("supportsLocalTransactions")) {
			return connectionPool.getSupportsLocalTransactions();
		} else if (attributeName.equals("testReleasedConnections")) {
			return connectionPool.getTestReleasedConnections();
		} else if (attributeName.equals("testReservedConnections")) {
			return connectionPool.getTestReservedConnections();
		} else if (attributeName.equals("url")) {
			return connectionPool.getUrl();
		} else if (attributeName.equals("waiters")) {
			return connectionPool.getWaiters();
		} else if (attributeName.equals("waitersHigh")) {
			return connectionPool.getWaitersHigh();
		} else if (attributeName.equals("waitSecondsHigh")) {
			return connectionPool.getWaitSecondsHigh();
		} else if (attributeName.equals("shrinkPeriod")) {
			return connectionPool.getShrinkPeriod();
		} else if (attributeName.equals("testTableName")) {
			return connectionPool.getTestTableName();
		}
		// Thrown only while the main server runs and the name matches none of the names listed.
		throw new IllegalArgumentException("Attribute " + attributeName
				+ " not found in " + "WLConnectionPoolProxy");
	}

	/**
	 * Besides this pool as source and the server proxy as payload, the event carries the main
	 * server under "server", looked up again for each event built.
	 */
	private void fireServerAddedEvent(WLServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		cce.putUserData("server", this.domain.getMainServer());
		ArrayList clonedListener;
		synchronized (this.connectionPoolListeners) {
			clonedListener = new ArrayList(this.connectionPoolListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ConnectionPoolListener) listeners.next())
					.targetServerAdded(cce);
		}
	}

	private void fireServerRemovedEvent(WLServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		cce.putUserData("server", this.domain.getMainServer());
		ArrayList clonedListener;
		synchronized (this.connectionPoolListeners) {
			clonedListener = new ArrayList(this.connectionPoolListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ConnectionPoolListener) listeners.next())
					.targetServerRemoved(cce);
		}
	}

	private void fireClusterAddedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
		cce.putUserData("server", this.domain.getMainServer());
		ArrayList clonedListener;
		synchronized (this.connectionPoolListeners) {
			clonedListener = new ArrayList(this.connectionPoolListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ConnectionPoolListener) listeners.next())
					.targetClusterAdded(cce);
		}
	}

	private void fireClusterRemovedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
		cce.putUserData("server", domain.getMainServer());
		ArrayList clonedListener;
		synchronized (this.connectionPoolListeners) {
			clonedListener = new ArrayList(this.connectionPoolListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ConnectionPoolListener) listeners.next())
					.targetClusterRemoved(cce);
		}
	}

	/**
	 * Takes both the object lock and the list lock; the fire methods take only the list lock when
	 * copying, so delivery never waits on the object lock.
	 */
	public synchronized void addConnectionPoolListener(
			ConnectionPoolListener cpl) {
		synchronized (this.connectionPoolListeners) {
			connectionPoolListeners.add(cpl);
		}
	}

	public synchronized void removeConnectionPoolListener(
			ConnectionPoolListener cpl) {
		synchronized (this.connectionPoolListeners) {
			connectionPoolListeners.remove(cpl);
		}
	}

	public void addCollectorChangeEventListener(CollectorChangeEventListener l)
			throws UnSupportedListenerException {
		// A listener that is not a ConnectionPoolListener is rejected with
		// UnSupportedListenerException, and the list stays unchanged.
		try {
			this.addConnectionPoolListener((ConnectionPoolListener) l);
		} catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	public void removeCollectorChangeEventListener(
			CollectorChangeEventListener l)
			throws UnSupportedListenerException {
		try {
			this.removeConnectionPoolListener((ConnectionPoolListener) l);
		} catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	/**
	 * add is true for a newly found target and false for one that was swept out or dropped.
	 */
	private void queueServerEvent(WLServerProxy sp, boolean add) {
		EventStore es = new EventStore(sp, add);
		this.serverEvents.add(es);
	}

	private void queueClusterEvent(WLClusterProxy cp, boolean add) {
		EventStore es = new EventStore(cp, add);
		this.clusterEvents.add(es);
	}

	/**
	 * Cluster events go out before server events here, the reverse of the connection factory
	 * proxy. With clusterEvents [add X] and serverEvents [remove A], listeners see
	 * targetClusterAdded for X and then targetServerRemoved for A.
	 */
	public void triggerQueuedEvents() {
		Iterator iter = this.clusterEvents.iterator();
		EventStore es;
		WLClusterProxy wcp;
		while (iter.hasNext()) {
			es = (EventStore) iter.next();
			wcp = (WLClusterProxy) es.getProvider();
			if (es.isAdd()) {
				this.fireClusterAddedEvent(wcp);
			} else {
				this.fireClusterRemovedEvent(wcp);
			}
		}

		iter = this.serverEvents.iterator();
		WLServerProxy wsp;
		while (iter.hasNext()) {
			es = (EventStore) iter.next();
			wsp = (WLServerProxy) es.getProvider();
			if (es.isAdd()) {
				this.fireServerAddedEvent(wsp);
			} else {
				this.fireServerRemovedEvent(wsp);
			}
		}

		// Clearing happens only after both loops finish, so every queued change fires exactly once
		// per call.
		this.clusterEvents.clear();
		this.serverEvents.clear();
	}

	/**
	 * Fires an add for every current server and then every cluster target, leaving the queues
	 * untouched, so changes already delivered are announced again.
	 */
	public void triggerAllEvents() {
		Iterator iter = this.targetServers.values().iterator();
		ProxyStore ps;
		while (iter.hasNext()) {
			ps = (ProxyStore) iter.next();
			this.fireServerAddedEvent((WLServerProxy) ps.getProxy());
		}

		iter = this.targetClusters.values().iterator();
		while (iter.hasNext()) {
			ps = (ProxyStore) iter.next();
			this.fireClusterAddedEvent((WLClusterProxy) ps.getProxy());
		}
	}

	/**
	 * Empties both maps with immediate removal events rather than queued ones; anything already in
	 * the queues stays pending.
	 */
	public void removeAllChildren() {
		Iterator iter = this.targetServers.values().iterator();
		ProxyStore ps;
		WLServerProxy proxy;
		while (iter.hasNext()) {
			ps = (ProxyStore) iter.next();
			proxy = (WLServerProxy) ps.getProxy();
			iter.remove();
			this.fireServerRemovedEvent(proxy);
		}

		iter = this.targetClusters.values().iterator();
		WLClusterProxy wcp;
		while (iter.hasNext()) {
			ps = (ProxyStore) iter.next();
			wcp = (WLClusterProxy) ps.getProxy();
			iter.remove();
			this.fireClusterRemovedEvent(wcp);
		}
	}

}
