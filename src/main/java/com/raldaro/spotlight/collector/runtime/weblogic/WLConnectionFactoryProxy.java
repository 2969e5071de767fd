/*
 * Mirrors one connection factory for the collector. It holds the parsed ConnectionFactory, answers
 * named attribute queries against it, and tracks which server and cluster proxies the factory
 * targets. setConnectionFactory reconciles the two target maps against the latest server and
 * cluster arrays, but it only queues add and remove EventStores. Listeners hear nothing until
 * triggerQueuedEvents drains those queues, so callers must call the two in that order.
 * triggerAllEvents replays the current targets as additions, and removeAllChildren empties both
 * maps and fires the removals at once.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ConnectionFactory;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLConnectionFactoryProxy implements Provider, Serializable,
		CollectorChangeEventBroadcaster {

	static final long serialVersionUID = 2095058134658177223L;

	/**
	 * Source of the server and cluster proxies for new targets, and of the main server whose
	 * running state gates getAttribute.
	 */
	private WLDomainProxy domain;

	private ConnectionFactory connectionFactory;

	/**
	 * Key is the target's name attribute and value is a ProxyStore wrapping the WLServerProxy; the
	 * mark on each store drives the sweep in setConnectionFactory.
	 */
	private Hashtable targetServers = new Hashtable();

	/**
	 * Same layout as targetServers, holding stores that wrap WLClusterProxy instances.
	 */
	private Hashtable targetClusters = new Hashtable();

	/**
	 * Holds ConnectionFactoryListener instances; every read and write locks the list itself rather
	 * than this object.
	 */
	private List connectionFactoryListeners;

	/**
	 * Pending server add/remove EventStores, appended by setConnectionFactory and drained and
	 * cleared by triggerQueuedEvents; unlike the listener list, these queues take no lock.
	 */
	private List targetServersEvents;

	private List targetClustersEvents;

	public WLConnectionFactoryProxy(WLDomainProxy d) {
		this.domain = d;
		this.connectionFactoryListeners = new ArrayList();
		this.targetClustersEvents = new ArrayList();
		this.targetServersEvents = new ArrayList();
	}

	/**
	 * Replaces the factory and reconciles each kind of target in three passes: clear every store's
	 * mark, mark or create a store for each name in the array, then sweep out the stores still
	 * unmarked. With targets {A,B} and ss=[B,C], B's store is set again, C gets a new store and a
	 * queued add, and A, cleared but not set, is removed with a queued removal.
	 */
	public void setConnectionFactory(ConnectionFactory cf, Server[] ss,
			Cluster[] cc) {
		// set connection factory
		synchronized (this) {
			// Only this assignment runs under the object lock; the map updates that follow run
			// outside it.
			this.connectionFactory = cf;
		}
		// A null or empty array means no server targets, which the else branch handles by dropping
		// every stored server.
		if (ss != null && ss.length > 0) {
			Iterator iter = targetServers.values().iterator();
			ProxyStore ps;

			while (iter.hasNext()) {
				ps = (ProxyStore) iter.next();
				ps.clear();
			}
			// now we have a bunch of new targetServers (maybe)
			for (int ii = 0; ii < ss.length; ii++) {
				// The lookup uses the parsed server's name, while new stores are put under the
				// proxy's name attribute, so the two must match for an existing target to be found
				// again.
				ps = (ProxyStore) targetServers.get(ss[ii].getName());
				if (ps == null) {
					// Only names with no stored entry reach the domain lookup and queue an add
					// event.
					WLServerProxy proxy = this.domain.getServer(ss[ii]
							.getName());
					ps = new ProxyStore(proxy);
					// queue event
					targetServers.put(proxy.getAttribute("name"), ps);
					this.queueServerEvent(proxy, true);
				} else {
					ps.set();
				}
			}

			// remove all non-set targetServers
			iter = targetServers.values().iterator();
			while (iter.hasNext()) {
				ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLServerProxy proxy = (WLServerProxy) ps.getProxy();
					// Removing through the iterator keeps the iteration valid; a direct remove on
					// the Hashtable here would make the next step throw
					// ConcurrentModificationException.
					iter.remove();
					this.queueServerEvent(proxy, false);
				}
			}
		} else {
			// if there are existing targetServers, remove them
			if (targetServers.size() > 0) {
				Iterator iter = targetServers.values().iterator();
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

		// Same clear, mark and sweep reconciliation for clusters, with events queued into the
		// cluster list.
		if (cc != null && cc.length > 0) {
			Iterator iter = targetClusters.values().iterator();
			ProxyStore ps;
			while (iter.hasNext()) {
				ps = (ProxyStore) iter.next();
				ps.clear();
			}

			// now we have a bunch of new targetClusters (maybe)
			for (int ii = 0; ii < cc.length; ii++) {
				ps = (ProxyStore) targetClusters.get(cc[ii].getName());
				if (ps == null) {
					WLClusterProxy proxy = this.domain.getCluster(cc[ii]
							.getName());
					ps = new ProxyStore(proxy);
					// queue event
					targetClusters.put(proxy.getAttribute("name"), ps);
					this.queueClusterEvent(proxy, true);
				} else {
					ps.set();
				}
			}
			// remove all non-set targetClusters
			iter = targetClusters.values().iterator();
			while (iter.hasNext()) {
				ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
					iter.remove();
					this.queueClusterEvent(proxy, false);
				}
			}
		} else {
			// if there are existing targetclusters, remove them
			if (targetClusters.size() > 0) {
				Iterator iter = targetClusters.values().iterator();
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
	 * Maps a fixed attribute name to the matching ConnectionFactory getter; names compare
	 * case-sensitively, and a null name throws NullPointerException.
	 */
	public Object getAttribute(String attributeName)
			throws IllegalArgumentException {
		if (attributeName.equals("name")) {
			return connectionFactory.getName();
		} else if (!domain.getMainServer().isRunning()) {
			return null;
		} else if (attributeName.equals("acknowledgePolicy")) {
			return connectionFactory.getAcknowledgePolicy();
		} else if (attributeName.equals("allowCloseInOnMessage")) {
			return connectionFactory.getAllowCloseInOnMessage();
		} else if (attributeName.equals("defaultDeliveryMode")) {
			return connectionFactory.getDefaultDeliveryMode();
		} else if (attributeName.equals("defaultPriority")) {
			return connectionFactory.getDefaultPriority();
		} else if (attributeName.equals("defaultRedeliveryDelay")) {
			return connectionFactory.getDefaultRedeliveryDelay();
		} else if (attributeName.equals("defaultTimeToDeliver")) {
			return connectionFactory.getDefaultTimeToDeliver();
		} else if (attributeName.equals("jndiName")) {
			return connectionFactory.getJndiName();
		} else if (attributeName.equals("messagesMaximum")) {
			return connectionFactory.getMessagesMaximum();
		} else if (attributeName.equals("overrunPolicy")) {
			return connectionFactory.getOverrunPolicy();
		} else if (attributeName.equals("transactionTimeout")) {
			return connectionFactory.getTransactionTimeout();
		} else if (attributeName.equals("userTransactionsEnabled")) {
			return connectionFactory.getUserTransactionsEnabled();
		} else if (attributeName.equals("xaConnectionFactoryEnabled")) {
			return connectionFactory.getXaConnectionFactoryEnabled();
		}
		// Reached only while the main server is running and the name matches none of the names
		// above.
		throw new IllegalArgumentException("Attribute " + attributeName
				+ " not found in " + "WLConnectionFactoryProxy");
	}

	public void addConnectionFactoryListener(
			ConnectionFactoryListener cfl) {
		synchronized (this.connectionFactoryListeners) {
			connectionFactoryListeners.add(cfl);
		}
	}

	public void removeConnectionFactoryListener(
			ConnectionFactoryListener cfl) {
		synchronized (this.connectionFactoryListeners) {
			connectionFactoryListeners.remove(cfl);
		}
	}

	/**
	 * Builds a single event with this factory as source and the server proxy as payload, and hands
	 * that same event to each listener's targetServerAdded.
	 */
	private void fireServerAddedEvent(WLServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		ArrayList clonedListener;
		// The listener list is copied under its own lock so listeners run without it and may add
		// or remove listeners during delivery. The add and remove methods lock this same list.
		synchronized (this.connectionFactoryListeners) {
			clonedListener = new ArrayList(this.connectionFactoryListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ConnectionFactoryListener) listeners.next())
					.targetServerAdded(cce);
		}
	}

	private void fireServerRemovedEvent(WLServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		ArrayList clonedListener;
		synchronized (this.connectionFactoryListeners) {
			clonedListener = new ArrayList(this.connectionFactoryListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ConnectionFactoryListener) listeners.next())
					.targetServerRemoved(cce);
		}
	}

	private void fireClusterAddedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
		ArrayList clonedListener;
		synchronized (this.connectionFactoryListeners) {
			clonedListener = new ArrayList(this.connectionFactoryListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ConnectionFactoryListener) listeners.next())
					.targetClusterAdded(cce);
		}
	}

	private void fireClusterRemovedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
		ArrayList clonedListener;
		synchronized (this.connectionFactoryListeners) {
			clonedListener = new ArrayList(this.connectionFactoryListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ConnectionFactoryListener) listeners.next())
					.targetClusterRemoved(cce);
		}
	}

	/* (non-Javadoc)
	 * @see com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster#addCollectorChangeEventListener(com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener)
	 */
	public void addCollectorChangeEventListener(
			CollectorChangeEventListener l) throws UnSupportedListenerException {
		// A listener that is not a ConnectionFactoryListener fails the cast and is reported as
		// UnSupportedListenerException, leaving the list unchanged.
		try {
			this.addConnectionFactoryListener((ConnectionFactoryListener) l);
		}catch(ClassCastException cce){
			throw new UnSupportedListenerException();
		}

	}

	/* (non-Javadoc)
	 * @see com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster#removeCollectorChangeEventListener(com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener)
	 */
	public void removeCollectorChangeEventListener(
			CollectorChangeEventListener l)
			throws UnSupportedListenerException {
		// Same cast check as adding, so an unsupported type is rejected before any removal is
		// attempted.
		try {
			this.removeConnectionFactoryListener((ConnectionFactoryListener) l);
		}catch(ClassCastException cce){
			throw new UnSupportedListenerException();
		}
	}

	/**
	 * Records the change for later delivery; add is true for a new target and false for a dropped
	 * one.
	 */
	private void queueServerEvent(WLServerProxy sp, boolean add) {
		EventStore es = new EventStore(sp, add);
		this.targetServersEvents.add(es);
	}

	private void queueClusterEvent(WLClusterProxy cp, boolean add) {
		EventStore es = new EventStore(cp, add);
		this.targetClustersEvents.add(es);
	}

	/**
	 * Delivers all queued server events first and then all cluster events, each in queue order,
	 * through the fire methods. For a server queue [add C, remove A], listeners see
	 * targetServerAdded for C and then targetServerRemoved for A.
	 */
	public void triggerQueuedEvents() {
		Iterator iter = this.targetServersEvents.iterator();
		EventStore es;
		WLServerProxy sp;
		while (iter.hasNext()) {
			es = (EventStore) iter.next();
			sp = (WLServerProxy) es.getProvider();
			if (es.isAdd()) {
				this.fireServerAddedEvent(sp);
			} else {
				this.fireServerRemovedEvent(sp);
			}
		}

		iter = this.targetClustersEvents.iterator();
		WLClusterProxy cp;
		while (iter.hasNext()) {
			es = (EventStore) iter.next();
			cp = (WLClusterProxy) es.getProvider();
			if (es.isAdd()) {
				this.fireClusterAddedEvent(cp);
			} else {
				this.fireClusterRemovedEvent(cp);
			}
		}

		// Both queues are emptied only after every event has been delivered, so each queued change
		// fires once per call.
		this.targetClustersEvents.clear();
		this.targetServersEvents.clear();
	}

	/**
	 * Fires an add event for every current server target and then for every cluster target,
	 * without touching the queues; a listener that already saw the queued adds receives them
	 * again.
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
	 * Empties both maps and fires each removal at once rather than through the queues, so any
	 * events still queued stay pending.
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
