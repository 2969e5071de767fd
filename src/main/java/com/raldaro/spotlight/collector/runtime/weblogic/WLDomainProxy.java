/*
 * Mirrors a parsed WebLogic domain as a tree of proxy objects, and tells registered listeners when
 * clusters, servers, applications or the domain service appear or disappear. setDomain reconciles
 * each category against the new Domain in three steps: it clears the mark on every stored
 * ProxyStore, marks or creates an entry for each listed item, then removes the entries left
 * unmarked. Each addition or removal is queued as an EventStore rather than fired at once. After
 * reconciliation, the queued domain-level events go to DomainListener instances, and then each
 * remaining child proxy is asked to flush its own queues. The lock object serialises setDomain and
 * triggerAllEvents, while the listener list has its own monitor.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Application;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Domain;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Service;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorService;
import com.raldaro.spotlight.util.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLDomainProxy implements Serializable, Provider,
		CollectorChangeEventBroadcaster {
	/**
	 * The logger name comes from the class held in domainProxyClass, which lookupClass resolves
	 * and stores there when the field is still unset.
	 */
	private static Logger log = Logger.getLogger((WLDomainProxy.domainProxyClass == null ? (domainProxyClass = lookupClass("com.raldaro.spotlight.collector.runtime.weblogic.WLDomainProxy"))
					: WLDomainProxy.domainProxyClass).getName());
	final static long serialVersionUID = -2194923690648966258L;

	/**
	 * Holds the last Domain passed to setDomain; getAttribute and getNumberOfServers read from it,
	 * so both need setDomain to have run first.
	 */
	private Domain domain;

	/**
	 * Set only through setMainServer and may be null; it is attached under the "server" user-data
	 * key of every event this class fires.
	 */
	private WLServerProxy mainServer;
	/**
	 * Maps a server name to a ProxyStore wrapping a WLServerProxy; clusters and applications use
	 * the same layout.
	 */
	private Hashtable servers = new Hashtable();

	private Hashtable applications = new Hashtable();
	/**
	 * Holds the ProxyStore entries dropped from applications during the current setDomain;
	 * triggerQueuedEvents flushes their child removals and then empties the list.
	 */
	private ArrayList removedApplications = new ArrayList();

	private WLServiceProxy service;

	private Hashtable clusters = new Hashtable();

	/**
	 * Holds the DomainListener instances, guarded by the list's own monitor rather than by lock.
	 */
	private List domainListeners = new ArrayList();

	/**
	 * Pending EventStore records for each category, filled by the queue methods and emptied at the
	 * end of triggerQueuedEvents.
	 */
	private List applicationEvents = new ArrayList();
	private List clusterEvents = new ArrayList();
	private List serverEvents = new ArrayList();
	private List serviceEvents = new ArrayList();

	/**
	 * Monitor shared by setDomain and triggerAllEvents, so a reconciliation and a full replay
	 * never interleave.
	 */
	public Object lock = new Object();

	public WLDomainProxy() {

	}

	public synchronized void addDomainListener(DomainListener dl) {
		synchronized (domainListeners) {
			domainListeners.add(dl);
		}
	}

	public synchronized void removeDomainListener(DomainListener dl) {
		synchronized (domainListeners) {
			domainListeners.remove(dl);
		}
	}

	/**
	 * Reconciles the stored proxies with d and fires the resulting events while holding lock, so
	 * listeners are called with lock held.
	 */
	public void setDomain(Domain d) {
		synchronized (lock) {
			domain = d;

			// A null or empty cluster array takes the else branch, which removes every stored
			// cluster and queues a removal for each.
			Cluster[] cc = d.getClusters();
			if ((cc != null) && (cc.length > 0)) {
				// Mark phase: the mark on every stored entry is cleared, so only clusters still
				// listed in d end up marked again.
				Iterator iter = clusters.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();
					ps.clear();
				}

				for (int ii = 0; ii < cc.length; ii++) {
					ProxyStore ps = (ProxyStore) clusters.get(cc[ii].getName());
					// For an unknown name, a new proxy is built, stored under its own "name"
					// attribute, and an added event is queued.
					if (ps == null) {
						Provider proxy = new WLClusterProxy(this);
						((WLClusterProxy) proxy).setCluster(cc[ii]);
						ps = new ProxyStore(proxy);
						clusters.put(proxy.getAttribute("name"), ps);
						queueClusterEvent((WLClusterProxy) proxy, true);
					} else {
						// For a known name, the existing proxy is refreshed with the new parsed
						// cluster and its entry is marked, so listeners get no add event for it.
						WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
						proxy.setCluster(cc[ii]);
						ps.set();
					}
				}

				// Sweep phase: an entry left unmarked is no longer in d. Example: stored clusters
				// A and B, and d lists only B; A stays unmarked, so it is removed here and a
				// removal is queued for it.
				iter = clusters.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();
					if (ps.isSet() == false) {
						WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
						// Removal goes through the iterator, so the Hashtable is not changed
						// outside the running iteration.
						iter.remove();
						queueClusterEvent(proxy, false);
					}
				}
			} else {
				if (clusters.size() > 0) {
					Iterator iter = clusters.values().iterator();
					while (iter.hasNext()) {
						ProxyStore ps = (ProxyStore) iter.next();
						WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
						iter.remove();
						queueClusterEvent(proxy, false);
					}
				}
			}
			// Walk through all the servers in the domain.

			Server[] ss = d.getServers();
			// Servers go through the same clear, mark and sweep steps as clusters.
			if ((ss != null) && (ss.length > 0)) {
				Iterator iter = servers.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();
					ps.clear();
				}

				for (int ii = 0; ii < ss.length; ii++) {
					ProxyStore ps = (ProxyStore) servers.get(ss[ii].getName());

					// Do we already have a handle to the
					// provider?
					if (ps == null) {
						log.config("Creating a new WLServerProxy for "
								+ ss[ii].getName());
						// A new server proxy also gets the execute queues. Before it is stored,
						// the collector service from CollectorFactory is told of the new server
						// with its cluster, domain, name, listen address and port.
						Provider proxy = new WLServerProxy(this);
						((WLServerProxy) proxy).setServer(ss[ii], ss[ii]
								.getExecuteQueues());

						((PerformanceMetricsCollectorService) CollectorFactory
								.getInstance()).newServerProxyCreated(ss[ii]
								.getClusterName(), d.getName(), ss[ii]
								.getName(), ss[ii].getListenAddress(), ss[ii]
								.getListenPort());

						ps = new ProxyStore(proxy);
						servers.put(proxy.getAttribute("name"), ps);
						queueServerEvent((WLServerProxy) proxy, true);
					} else {
						WLServerProxy server = (WLServerProxy) ps.getProxy();
						// An existing server proxy is refreshed with the current server data and
						// execute queues.
						server.setServer(ss[ii], ss[ii].getExecuteQueues());
						ps.set();
					}
				}

				iter = servers.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();
					if (ps.isSet() == false) {
						WLServerProxy proxy = (WLServerProxy) ps.getProxy();
						iter.remove();
						queueServerEvent(proxy, false);
					}
				}
			} else {
				if (servers.size() > 0) {
					Iterator iter = servers.values().iterator();
					while (iter.hasNext()) {
						ProxyStore ps = (ProxyStore) iter.next();
						WLServerProxy proxy = (WLServerProxy) ps.getProxy();
						iter.remove();
						queueServerEvent(proxy, false);
					}
				}
			}

			Application[] aa = d.getApplications();
			// Applications use the same reconciliation, with extra work on removal.
			if ((aa != null) && (aa.length > 0)) {
				Iterator iter = applications.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();
					ps.clear();
				}

				for (int ii = 0; ii < aa.length; ii++) {
					ProxyStore ps = (ProxyStore) applications.get(aa[ii]
							.getName());
					if (ps == null) {
						Provider proxy = new WLApplicationProxy(this);
						((WLApplicationProxy) proxy)
								.setApplication(aa[ii],
										aa[ii].getEJBModules(),
										aa[ii].getWebApplications());
						ps = new ProxyStore(proxy);
						applications.put(proxy.getAttribute("name"), ps);
						queueApplicationEvent((WLApplicationProxy) proxy, true);
					} else {
						WLApplicationProxy proxy = (WLApplicationProxy) ps
								.getProxy();
						proxy.setApplication(aa[ii], aa[ii].getEJBModules(),
								aa[ii].getWebApplications());
						ps.set();
					}
				}

				iter = applications.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();
					if (ps.isSet() == false) {
						WLApplicationProxy proxy = (WLApplicationProxy) ps
								.getProxy();
						// Child proxies are removed before the application leaves the table. The
						// store is kept in removedApplications so those child removals can be
						// fired ahead of the application's own removal event.
						proxy.removeAllChildren();
						iter.remove();
						removedApplications.add(ps);
						queueApplicationEvent(proxy, false);
					}
				}
			} else {
				if (applications.size() > 0) {
					Iterator iter = applications.values().iterator();
					while (iter.hasNext()) {
						ProxyStore ps = (ProxyStore) iter.next();
						WLApplicationProxy proxy = (WLApplicationProxy) ps
								.getProxy();
						proxy.removeAllChildren();
						iter.remove();
						removedApplications.add(ps);
						queueApplicationEvent(proxy, false);
					}
				}
			}

			Service serv = d.getService();
			if (serv != null) {
				// The service proxy is created once, on first appearance, and reused afterwards;
				// setService refreshes it on every call.
				if (service == null) {
					service = new WLServiceProxy(this);
					queueServiceEvent(service, true);
				}

				service.setService(serv);
			} else {
				if (service != null) {
					service.removeAllChildren();
					// Flush the child removals the groups queued before the reference is dropped.
					// Not triggerAllQueuedEvents: it would announce the removed JTA service again.
					if (service.getJCAService() != null) {
						service.getJCAService().triggerQueuedEvents();
					}
					if (service.getJdbcService() != null) {
						service.getJdbcService().triggerQueuedEvents();
					}
					if (service.getJMSService() != null) {
						service.getJMSService().triggerQueuedEvents();
					}
					if (service.getJoltService() != null) {
						service.getJoltService().triggerQueuedEvents();
					}
					if (service.getMailService() != null) {
						service.getMailService().triggerQueuedEvents();
					}
					// The removal is queued while the proxy is still held; the EventStore keeps
					// the proxy, so the event can still fire after the field is cleared.
					queueServiceEvent(service, false);
					service = null;
				}
			}

			// Domain-level events go out first, so a listener hears of a new server or application
			// before any event queued by its children; triggerAllQueuedEvents then flushes the
			// children still stored.
			triggerQueuedEvents();
			triggerAllQueuedEvents();
		}
	}

	public Collection getServers() {
		// Returns a snapshot list of ProxyStore entries, not the proxies themselves, so later
		// changes to the table do not affect it.
		return new ArrayList(servers.values());
	}

	public Collection getApplications() {
		return new ArrayList(applications.values());
	}

	public Collection getClusters() {
		return new ArrayList(clusters.values());
	}
	
	/**
	 * Unlike the getters above, this returns the live table itself, not a copy.
	 */
	public Hashtable getClustersAsHashtable() {
		return clusters;
	}

	public WLServiceProxy getService() {
		return service;
	}

	/*
	 * Provider
	 */
	public Object getAttribute(String attributeName)
			throws IllegalArgumentException {
		// Attributes are read from the last Domain given to setDomain; any name not listed here
		// throws IllegalArgumentException.
		if (attributeName.equals("active")) {
			return domain.getActive();
		} else if (attributeName.equals("autoConfigurationSaveEnabled")) {
			return domain.getAutoConfigurationSaveEnabled();
		} else if (attributeName.equals("cachingDisabled")) {
			return domain.getCachingDisabled();
		} else if (attributeName.equals("consoleEnabled")) {
			return domain.getConsoleEnabled();
		} else if (attributeName.equals("lastModificationTime")) {
			return domain.getLastModificationTime();
		} else if (attributeName.equals("name")) {
			return domain.getName();
		} else if (attributeName.equals("persistenceEnabled")) {
			return domain.getPersistenceEnabled();
		} else if (attributeName.equals("registered")) {
			return domain.getRegistered();
		} else if (attributeName.equals("rootDirectory")) {
			return domain.getRootDirectory();
		} else if (attributeName.equals("productionMode")) {
			return domain.isProductionMode();
		} else {
			throw new IllegalArgumentException("Attribute " + attributeName
					+ " not found in WLDomainProxy");
		}
	}

	private void fireClusterAddedEvent(WLClusterProxy cp) {
		// The event's source is this domain proxy, the affected cluster is its second argument,
		// and the main server is attached as user data; the other fire methods build their events
		// the same way.
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
		cce.putUserData("server", getMainServer());
		ArrayList clonedListener;
		// Listeners are copied under the list's monitor so a listener can add or remove listeners
		// during dispatch. add and removeDomainListener take the same monitor, so this block
		// excludes them.
		synchronized (domainListeners) {
			clonedListener = new ArrayList(domainListeners);
		}

		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((DomainListener) listeners.next()).clusterAdded(cce);
		}
	}

	private void fireApplicationAddedEvent(WLApplicationProxy ap) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, ap);
		cce.putUserData("server", getMainServer());
		ArrayList clonedListener;
		synchronized (domainListeners) {
			clonedListener = new ArrayList(domainListeners);
		}

		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((DomainListener) listeners.next()).applicationAdded(cce);
		}
	}

	private void fireServiceAddedEvent(WLServiceProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		cce.putUserData("server", getMainServer());
		ArrayList clonedListener;
		synchronized (domainListeners) {
			clonedListener = new ArrayList(domainListeners);
		}

		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((DomainListener) listeners.next()).serviceAdded(cce);
		}
	}

	private void fireServiceRemovedEvent(WLServiceProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		cce.putUserData("server", getMainServer());
		ArrayList clonedListener;
		synchronized (domainListeners) {
			clonedListener = new ArrayList(domainListeners);
		}

		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((DomainListener) listeners.next()).serviceRemoved(cce);
		}
	}

	private void fireClusterRemovedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
		cce.putUserData("server", getMainServer());
		ArrayList clonedListener;
		synchronized (domainListeners) {
			clonedListener = new ArrayList(domainListeners);
		}

		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((DomainListener) listeners.next()).clusterRemoved(cce);
		}
	}

	private void fireApplicationRemovedEvent(WLApplicationProxy ap) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, ap);
		cce.putUserData("server", getMainServer());
		ArrayList clonedListener;
		synchronized (domainListeners) {
			clonedListener = new ArrayList(domainListeners);
		}

		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((DomainListener) listeners.next()).applicationRemoved(cce);
		}
	}

	private void fireServerAddedEvent(WLServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		cce.putUserData("server", getMainServer());
		WLServerProxy lsp = getMainServer();
		// Only touched when a main server has been set.
		if (lsp != null) {
			lsp.hashCode();
			getMainServer().hashCode();
		}
		ArrayList clonedListener;
		synchronized (domainListeners) {
			clonedListener = new ArrayList(domainListeners);
		}

		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((DomainListener) listeners.next()).serverAdded(cce);
		}
	}

	private void fireServerRemovedEvent(WLServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
		cce.putUserData("server", getMainServer());
		ArrayList clonedListener;
		synchronized (domainListeners) {
			clonedListener = new ArrayList(domainListeners);
		}

		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((DomainListener) listeners.next()).serverRemoved(cce);
		}
	}

	public void setMainServer(WLServerProxy sp) {
		mainServer = sp;
	}

	public WLServerProxy getMainServer() {
		return mainServer;
	}

	// Trigger added events for all clusters, servers, applications and the
	// service.
	public void triggerAllEvents() {
		synchronized (lock) {
			Iterator iter = clusters.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				WLClusterProxy wcp = (WLClusterProxy) ps.getProxy();
				fireClusterAddedEvent(wcp);
			}

			iter = servers.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				WLServerProxy wsp = (WLServerProxy) ps.getProxy();
				fireServerAddedEvent(wsp);

				// After its own added event, each server replays the events of its children;
				// applications and the service do the same below.
				wsp.triggerAllEvents();
			}

			iter = applications.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				WLApplicationProxy wap = (WLApplicationProxy) ps.getProxy();
				fireApplicationAddedEvent(wap);

				wap.triggerAllEvents();
			}

			if (service != null) {
				fireServiceAddedEvent(service);
				service.triggerAllEvents();
			}
		}
	}

	/*
	 * CollectorChangeEventBroadcaster
	 */
	public void addCollectorChangeEventListener(CollectorChangeEventListener l)
			throws UnSupportedListenerException {
		try {
			// The cast decides acceptance: a listener that is not a DomainListener raises
			// ClassCastException, which is reported as UnSupportedListenerException. A null
			// listener passes the cast and is added.
			addDomainListener((DomainListener) l);
		} catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	public void removeCollectorChangeEventListener(
			CollectorChangeEventListener l) throws UnSupportedListenerException {
		try {
			removeDomainListener((DomainListener) l);
		} catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	private void queueClusterEvent(WLClusterProxy wlc, boolean add) {
		// Only records the proxy and the event's direction; nothing reaches listeners until
		// triggerQueuedEvents runs.
		EventStore es = new EventStore(wlc, add);
		clusterEvents.add(es);
	}

	private void queueApplicationEvent(WLApplicationProxy wap, boolean add) {
		EventStore es = new EventStore(wap, add);
		applicationEvents.add(es);
	}

	private void queueServiceEvent(WLServiceProxy wsp, boolean add) {
		EventStore es = new EventStore(wsp, add);
		serviceEvents.add(es);
	}

	private void queueServerEvent(WLServerProxy wsp, boolean add) {
		EventStore es = new EventStore(wsp, add);
		serverEvents.add(es);
	}

	private void triggerQueuedEvents() {
		// Child removals of the applications dropped in this pass go out before any domain-level
		// event.
		Iterator iter = removedApplications.iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLApplicationProxy wap = (WLApplicationProxy) ps.getProxy();
			wap.triggerRemoveQueuedEvents();
		}
		removedApplications.clear();

		// Fire Cluster add/remove events
		iter = clusterEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLClusterProxy wcp = (WLClusterProxy) es.getProvider();
			if (es.isAdd()) {
				fireClusterAddedEvent(wcp);
			} else {
				fireClusterRemovedEvent(wcp);
			}
		}

		iter = serverEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLServerProxy wsp = (WLServerProxy) es.getProvider();
			if (es.isAdd()) {
				fireServerAddedEvent(wsp);
			} else {
				fireServerRemovedEvent(wsp);
			}
		}

		iter = applicationEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLApplicationProxy wap = (WLApplicationProxy) es.getProvider();
			if (es.isAdd()) {
				fireApplicationAddedEvent(wap);
			} else {
				fireApplicationRemovedEvent(wap);
			}
		}

		iter = serviceEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLServiceProxy wsp = (WLServiceProxy) es.getProvider();
			if (es.isAdd()) {
				fireServiceAddedEvent(wsp);
			} else {
				fireServiceRemovedEvent(wsp);
			}
		}

		// The queues are emptied only after all four have been dispatched, so each queued event is
		// fired once.
		clusterEvents.clear();
		serverEvents.clear();
		applicationEvents.clear();
		serviceEvents.clear();
	}

	/**
	 * Asks every server and application still stored, and the service if present, to fire their
	 * own queued events. This method takes no lock itself; setDomain calls it while holding lock.
	 */
	public void triggerAllQueuedEvents() {
		// Trigger all events for all servers
		Iterator iter = servers.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLServerProxy wsp = (WLServerProxy) ps.getProxy();
			wsp.triggerQueuedEvent();
		}

		// Trigger all events for all applications
		iter = applications.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLApplicationProxy wap = (WLApplicationProxy) ps.getProxy();
			wap.triggerQueuedEvents();
		}

		// Trigger all events for the service
		if (service != null) {
			service.triggerQueuedEvents();
			// The service flushes its own queue first and then the queues of its groups.
			service.triggerAllQueuedEvents();
		}
	}

	/**
	 * Returns null when no server of that name is stored.
	 */
	public WLServerProxy getServer(String name) {
		ProxyStore ps = (ProxyStore) servers.get(name);
		if (ps != null) {
			return (WLServerProxy) ps.getProxy();
		} else {
			return null;
		}
	}

	public WLClusterProxy getCluster(String name) {
		ProxyStore ps = (ProxyStore) clusters.get(name);
		if (ps == null) {
			return null;
		}
		return (WLClusterProxy) ps.getProxy();
	}

	public WLConnectionPoolProxy getConnectionPool(String s) {
		// Goes through the JDBC group of the service proxy, so a service must be present.
		WLJDBCServiceProxy jdbc = this.service.getJdbcService();
		return jdbc.getConnectionPool(s);
	}

	public int getNumberOfServers() {
		// Gives the count reported by the parsed domain, not the size of the servers table.
		return domain.getNumberOfServers() ;
	}

    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError with the
     * same message.
     */
    static Class lookupClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * Caches the class resolved in the logger initialiser.
     */
    static Class domainProxyClass;

}
