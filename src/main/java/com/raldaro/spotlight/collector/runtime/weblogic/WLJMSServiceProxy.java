/*
 * Mirrors the JMS connection factories and JMS servers of a WebLogic domain, keeping one child
 * proxy per name and telling JmsListeners when entries appear or disappear. setJMSService
 * reconciles the stored children against fresh parser arrays by clearing marks, updating or
 * creating entries by name, then removing unmarked ones. Connection factory changes are queued
 * until triggerQueuedEvents, while JMS server changes are delivered to listeners at once.
 * triggerQueuedEvents and triggerAllEvents then cascade into every child proxy. Listener access is
 * guarded by locking on the listener list, but the two maps and the event lists are not locked.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ConnectionFactory;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSServer;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLJMSServiceProxy implements Serializable, Provider, CollectorChangeEventBroadcaster {
	/**
	 * Maps each connection factory name to a ProxyStore holding its WLConnectionFactoryProxy;
	 * Hashtable rejects null keys and values, so a proxy whose name attribute is null makes the
	 * put in setJMSService throw NullPointerException.
	 */
	private Hashtable	connectionFactories	= new Hashtable();
	/**
	 * Same layout as connectionFactories, holding WLJMSServerProxy children keyed by name.
	 */
	private Hashtable	jmsServers			= new Hashtable();
	private List		jmsListeners;
	private WLDomainProxy	domain;
	/**
	 * Connection factory add/remove records built during setJMSService and removeAllChildren; they
	 * stay here until triggerQueuedEvents delivers and empties them.
	 */
	private List 		connectionFactoriesEvents;
	private List		jmsServersEvents;
	
	public WLJMSServiceProxy(WLDomainProxy d) {
		domain = d;
		jmsListeners = new ArrayList();
		connectionFactoriesEvents = new ArrayList();
		jmsServersEvents = new ArrayList();
	}
	
	/**
	 * Runs a mark-and-sweep per collection: clear every mark, refresh or create an entry for each
	 * incoming name (set() marks existing ones), then drop entries left unmarked, e.g. stored
	 * {A,B} with incoming {B,C} updates B, adds C and removes A.
	 */
	public void setJMSService(JMSService js, ConnectionFactory[] cfs, 
		JMSServer[] jss) {
		if ((cfs != null) && (cfs.length > 0)) {
			Iterator iter = connectionFactories.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				ps.clear();
			}
			// A name repeated in cfs finds the entry created by its first occurrence and updates
			// it again, so the last element with that name wins and only one add event is queued.
			for (int ii = 0; ii < cfs.length; ii++) {
				ProxyStore ps = (ProxyStore) connectionFactories.get(cfs[ii].getName());
				if (ps == null) {
					Provider proxy = new WLConnectionFactoryProxy(domain);
					((WLConnectionFactoryProxy) proxy).setConnectionFactory(cfs[ii], 
						cfs[ii].getTargetServers(), cfs[ii].getTargetClusters());
					ps = new ProxyStore(proxy);
					connectionFactories.put(proxy.getAttribute("name"), ps);
					// Queued rather than fired, so listeners hear about new factories only when
					// triggerQueuedEvents runs.
					queueConnectionFactoryEvent((WLConnectionFactoryProxy) proxy, true);
				} else {
					WLConnectionFactoryProxy proxy = (WLConnectionFactoryProxy) ps.getProxy();
					proxy.setConnectionFactory(cfs[ii], cfs[ii].getTargetServers(), 
						cfs[ii].getTargetClusters());
					ps.set();
				}
			}
			iter = connectionFactories.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLConnectionFactoryProxy proxy = (WLConnectionFactoryProxy) ps.getProxy();
					// Removal goes through the iterator because removing via the map during this
					// loop would invalidate the iteration.
					iter.remove();
					queueConnectionFactoryEvent(proxy, false);
				}
			}
		} else if (connectionFactories.size() > 0) {
			Iterator iter = connectionFactories.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				WLConnectionFactoryProxy proxy = (WLConnectionFactoryProxy) ps.getProxy();
				iter.remove();
				queueConnectionFactoryEvent(proxy, false);
			}
		}
		// JMS servers follow the same reconcile steps as the factories above, except their add and
		// remove events fire immediately instead of being queued.
		if ((jss != null) && (jss.length > 0)) {
			Iterator iter = jmsServers.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				ps.clear();
			}
			for (int ii = 0; ii < jss.length; ii++) {
				ProxyStore ps = (ProxyStore) jmsServers.get(jss[ii].getName());
				if (ps == null) {
					Provider proxy = new WLJMSServerProxy(domain);
					((WLJMSServerProxy) proxy).setJmsServer(jss[ii], jss[ii].getTargetServers(), 
						jss[ii].getJmsDestinations(), jss[ii].getJmsSessionPools());
					ps = new ProxyStore(proxy);
					jmsServers.put(proxy.getAttribute("name"), ps);
					fireJmsServerAddedEvent((WLJMSServerProxy) proxy);
				} else {
					WLJMSServerProxy proxy = (WLJMSServerProxy) ps.getProxy();
					proxy.setJmsServer(jss[ii], jss[ii].getTargetServers(), 
						jss[ii].getJmsDestinations(), jss[ii].getJmsSessionPools());
					ps.set();
				}
			}
			iter = jmsServers.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLJMSServerProxy proxy = (WLJMSServerProxy) ps.getProxy();
					iter.remove();
					fireJmsServerRemovedEvent(proxy);
				}
			}
		} else if (jmsServers.size() > 0) {
			Iterator iter = jmsServers.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				WLJMSServerProxy proxy = (WLJMSServerProxy) ps.getProxy();
				iter.remove();
				fireJmsServerRemovedEvent(proxy);
			}
		}
	}
	
	/**
	 * Returns the live values view of the map, so callers see ProxyStore wrappers (not the proxies
	 * themselves) and later reconciliation changes show through it.
	 */
	public Collection getConnectionFactories() {
		return connectionFactories.values();
	}
	
	public Collection getJmsServers() {
		return jmsServers.values();
	}

	/**
	 * Has no attributes of its own; every name, including "name", ends in
	 * IllegalArgumentException.
	 */
	public Object getAttribute(String attributeName) throws IllegalArgumentException {
		throw new IllegalArgumentException("Attribute " + attributeName + 
			" not found in WLJMSServiceProxy");
	}

	public synchronized void addJmsListener(JmsListener jl) {
		synchronized (jmsListeners) {
			jmsListeners.add(jl);
		}
	}

	public synchronized void removeJmsListener(JmsListener jl) {
		synchronized (jmsListeners) {
			jmsListeners.remove(jl);
		}
	}

	/**
	 * Events carry this proxy as source and the child as subject, plus the domain's main server
	 * under "server".
	 */
	private void fireJmsServerAddedEvent(WLJMSServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		cce.putUserData("server", domain.getMainServer());
		ArrayList clonedListener;
		// Copying the list under its lock lets listeners be added or removed during delivery
		// without disturbing this iteration.
		synchronized (jmsListeners) {
			clonedListener = new ArrayList(jmsListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext())
			((JmsListener) listeners.next()).jmsServerAdded(cce);
	}

	private void fireJmsServerRemovedEvent(WLJMSServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		cce.putUserData("server", domain.getMainServer());
		ArrayList clonedListener;
		synchronized (jmsListeners) {
			clonedListener = new ArrayList(jmsListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext())
			((JmsListener) listeners.next()).jmsServerRemoved(cce);
	}

	private void fireConnectionFactoryAddedEvent(WLConnectionFactoryProxy cfp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cfp);
		cce.putUserData("server", domain.getMainServer());
		ArrayList clonedListener;
		synchronized (jmsListeners) {
			clonedListener = new ArrayList(jmsListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext())
			((JmsListener) listeners.next()).connectionFactoryAdded(cce);
	}

	private void fireConnectionFactoryRemovedEvent(WLConnectionFactoryProxy cfp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cfp);
		cce.putUserData("server", domain.getMainServer());
		ArrayList clonedListener;
		synchronized (jmsListeners) {
			clonedListener = new ArrayList(jmsListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext())
			((JmsListener) listeners.next()).connectionFactoryRemoved(cce);
	}

	/**
	 * Only JmsListener implementations are accepted; any other listener type fails the cast and is
	 * reported as UnSupportedListenerException.
	 */
	public void addCollectorChangeEventListener(CollectorChangeEventListener l)
			throws UnSupportedListenerException {
		try {
			addJmsListener((JmsListener) l);
		} catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	public void removeCollectorChangeEventListener(CollectorChangeEventListener l) 
			throws UnSupportedListenerException {
		try {
			removeJmsListener((JmsListener) l);
		} catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}
	
	private void queueConnectionFactoryEvent(WLConnectionFactoryProxy cfp, boolean add) {
		EventStore es = new EventStore(cfp, add);
		connectionFactoriesEvents.add(es);
	}
	
	private void queueJmsServersEvent(WLJMSServerProxy jsp, boolean add) {
		EventStore es = new EventStore(jsp, add);
		jmsServersEvents.add(es);
	}
	
	/**
	 * Delivers all queued factory events in the order recorded, then all JMS server events, before
	 * asking children to deliver theirs, so a listener learns of a parent entry before its
	 * children's events.
	 */
	public void triggerQueuedEvents() {
		Iterator iter = connectionFactoriesEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLConnectionFactoryProxy cfp = (WLConnectionFactoryProxy) es.getProvider();
			if (es.isAdd()) {
				fireConnectionFactoryAddedEvent(cfp);
			} else {
				fireConnectionFactoryRemovedEvent(cfp);
			}
		}
		iter = jmsServersEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLJMSServerProxy jsp = (WLJMSServerProxy) es.getProvider();
			if (es.isAdd()) {
				fireJmsServerAddedEvent(jsp);
			} else {
				fireJmsServerRemovedEvent(jsp);
			}
		}
		// Clearing only after both loops avoids changing the lists while they are being iterated.
		jmsServersEvents.clear();
		connectionFactoriesEvents.clear();
		// Children are reached after this proxy's own queue is flushed; removed children are no
		// longer in the maps and so are not asked.
		iter = connectionFactories.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLConnectionFactoryProxy cfp = (WLConnectionFactoryProxy) ps.getProxy();
			cfp.triggerQueuedEvents();
		}
		iter = jmsServers.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLJMSServerProxy jsp = (WLJMSServerProxy) ps.getProxy();
			jsp.triggerQueuedEvents();
		}
	}
	
	/**
	 * Replays an added event for every current factory and server, then has each child replay its
	 * own, without touching the queued event lists.
	 */
	public void triggerAllEvents() {
		Iterator iter = connectionFactories.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLConnectionFactoryProxy cfp = (WLConnectionFactoryProxy) ps.getProxy();
			fireConnectionFactoryAddedEvent(cfp);
		}
		iter = jmsServers.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLJMSServerProxy jsp = (WLJMSServerProxy) ps.getProxy();
			fireJmsServerAddedEvent(jsp);
		}
		iter = connectionFactories.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLConnectionFactoryProxy cfp = (WLConnectionFactoryProxy) ps.getProxy();
			cfp.triggerAllEvents();
		}
		iter = jmsServers.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLJMSServerProxy jsp = (WLJMSServerProxy) ps.getProxy();
			jsp.triggerAllEvents();
		}
	}
	
	/**
	 * JMS servers are emptied recursively and their removal events fire immediately, whereas
	 * factory removals are queued and reach listeners only on the next triggerQueuedEvents.
	 */
	public void removeAllChildren() {
		Iterator iter = jmsServers.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLJMSServerProxy proxy = (WLJMSServerProxy) ps.getProxy();
			proxy.removeAllChildren();
			iter.remove();
			fireJmsServerRemovedEvent(proxy);
		}
		iter = connectionFactories.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLConnectionFactoryProxy proxy = (WLConnectionFactoryProxy) ps.getProxy();
			proxy.removeAllChildren();
			iter.remove();
			queueConnectionFactoryEvent(proxy, false);
		}
	}
}
