/*
 * Wraps one parsed WebLogic server record for the collector. It answers attribute lookups by name,
 * tracks the cluster and execute queues the server belongs to, and tells registered listeners when
 * they change. Data comes in through setServer, which stores the Server, may mark this proxy as
 * the domain's main server, and reconciles the cluster and queue tables. setServer only records
 * add and remove events in three pending lists, and triggerQueuedEvent later delivers them in the
 * order clusters, queues, classes, then empties the lists. triggerAllEvents instead announces the
 * current queues and clusters as added, straight away.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ExecuteQueue;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class WLServerProxy implements Serializable, Provider, CollectorChangeEventBroadcaster {

	/**
	 * Admin queue names looked for in setServer. Each of the HTTP and RMI queues has two accepted
	 * spellings, and a match on either spelling counts.
	 */
	final static String WEBLOGIC_HTML_QUEUE = "__weblogic_admin_html_queue";

	final static String WEBLOGIC_RMI_QUEUE = "__weblogic_admin_rmi_queue";

	final static String WEBLOGIC81_HTML_QUEUE = "weblogic.admin.HTTP";

	final static String WEBLOGIC81_RMI_QUEUE = "weblogic.admin.RMI";

	final static long serialVersionUID = -8950007417187708471L;

	private WLDomainProxy domain;

	private Server server;

	/**
	 * Queue name to ProxyStore wrapping a WLExecuteQueueProxy. setServer uses the store's set flag
	 * to find the queues that have disappeared.
	 */
	private Hashtable executeQueue;

	/**
	 * Cluster name to WLClusterProxy, stored directly rather than in a ProxyStore. setServer
	 * clears the table before any put, so it holds at most one entry.
	 */
	private Hashtable clusters;

	/**
	 * Guarded by its own lock in the add, remove and most fire methods.
	 */
	private java.util.List serverListeners;

	/**
	 * This list and the next two hold EventStore entries appended by the queue* methods and
	 * drained by triggerQueuedEvent.
	 */
	private java.util.List clusterEvents;

	private java.util.List classEvents;

	private java.util.List executeQueueEvents;

	private WLServerProxy mainServer;

	/**
	 * All tables start empty, so the first setServer call reports every cluster and queue it sees
	 * as added.
	 */
	public WLServerProxy(WLDomainProxy dp) {
		domain = dp;
		executeQueue = new Hashtable();
		clusters = new Hashtable();
		serverListeners = new java.util.ArrayList();
		clusterEvents = new java.util.ArrayList();
		classEvents = new java.util.ArrayList();
		executeQueueEvents = new java.util.ArrayList();
		mainServer = domain.getMainServer();
	}

	/**
	 * The list accepts duplicates, so a listener added twice is notified twice. A single remove
	 * takes out only one occurrence.
	 */
	public synchronized void addServerListener(ServerListener l) {
		synchronized (serverListeners) {
			serverListeners.add(l);
		}
	}

	/**
	 * Returns a new list of the ProxyStore wrappers, not the queue proxies, so later changes to
	 * the table do not affect it.
	 */
	public Collection getExecuteQueues() {
		return new ArrayList(executeQueue.values());
	}

	public synchronized void removeServerListener(ServerListener l) {
		synchronized (serverListeners) {
			serverListeners.remove(l);
		}
	}

	public void setServer(Server s, ExecuteQueue[] eq) {
		// Only this assignment runs under the instance lock. The cluster and queue reconciliation
		// below runs unlocked.
		synchronized (this) {
			server = s;
		}

		// find admin server
		if ((eq != null) && (eq.length > 1)) {
			// Reached only with two or more queues. Finding either admin queue name makes this
			// proxy the domain's main server. If neither name appears, the main server and the
			// admin flag are left as they were.
			boolean html_queue = false;
			boolean rmi_queue = false;
			for (int ii = 0; ii < eq.length; ii++) {
				String name = eq[ii].getName();
				if (name.equals(WEBLOGIC_HTML_QUEUE) || name.equals(WEBLOGIC81_HTML_QUEUE)) {
					html_queue = true;
				}
				if (name.equals(WEBLOGIC_RMI_QUEUE) || name.equals(WEBLOGIC81_RMI_QUEUE)) {
					rmi_queue = true;
				}
			}
			if (html_queue || rmi_queue) {
				domain.setMainServer(this);
				// A domain with a single server gets a main server that is not flagged admin. For
				// example, one server carrying the HTTP admin queue sets isAdmin to false.
				if (domain.getNumberOfServers() > 1) {
					server.setIsAdmin(true);
				} else {
					server.setIsAdmin(false);
				}
			}
		} else {
			// A null or one-element queue array marks the server non-admin without touching the
			// domain's main server.
			server.setIsAdmin(false);
		}

		// setup clusters instrument
		String cluster = server.getClusterName();
		// A null or empty cluster name means the server belongs to no cluster.
		if ((cluster != null) && (cluster.length() != 0)) {
			WLClusterProxy cp = (WLClusterProxy) clusters.get(cluster);
			// If the cluster is already in the table, nothing changes and no event is queued.
			// Otherwise the proxy comes from the domain's cluster table. Any previous cluster gets
			// a removal event queued ahead of the addition, so a move from A to B queues (A,
			// remove) then (B, add).
			if (cp == null) {
				Hashtable ht = domain.getClustersAsHashtable();
				ProxyStore ps = (ProxyStore) ht.get(cluster);
				cp = (WLClusterProxy) ps.getProxy();
				if (clusters.size() > 0) {
					WLClusterProxy old = (WLClusterProxy) new java.util.ArrayList(clusters.values()).get(0);
					clusters.clear();
					queueClusterEvent(old, false);
				}
				clusters.put(cluster, cp);
				queueClusterEvent(cp, true);
			}
		} else {
			// The server has left its cluster: drop the single stored cluster and queue its
			// removal.
			if (clusters.size() > 0) {
				java.util.ArrayList al = new java.util.ArrayList(clusters.values());
				WLClusterProxy cp = (WLClusterProxy) al.get(0);
				clusters.clear();
				queueClusterEvent(cp, false);
			}
		}

		// setup execute queue
		if ((eq != null) && (eq.length > 0)) {
			// First half of a mark-and-sweep. Every stored queue is unmarked, each queue named in
			// eq is updated and marked again, and the sweep below drops whatever is still
			// unmarked.
			Iterator iter = this.executeQueue.values().iterator();
			while (iter.hasNext()) {
				ProxyStore eqps = (ProxyStore) iter.next();
				eqps.clear();
			}
			for (int ii = 0; ii < eq.length; ii++) {
				ProxyStore eqps = (ProxyStore) this.executeQueue.get(eq[ii].getName());
				if (eqps == null) {
					// New queues are keyed by the proxy's "name" attribute, while the lookup above
					// uses eq[ii].getName(). The two must agree for the queue to be found again on
					// the next call.
					Provider proxy = new WLExecuteQueueProxy(this);
					((WLExecuteQueueProxy) proxy).setExecuteQueue(eq[ii]);
					eqps = new ProxyStore(proxy);
					this.executeQueue.put(proxy.getAttribute("name"), eqps);
					queueExecuteQueueEvent((WLExecuteQueueProxy) proxy, true);
				} else {
					// This local shadows the executeQueue field and holds the existing queue
					// proxy, which receives the fresh parsed data.
					WLExecuteQueueProxy executeQueue = (WLExecuteQueueProxy) eqps.getProxy();
					executeQueue.setExecuteQueue(eq[ii]);
					eqps.set();
				}
			}
			iter = this.executeQueue.values().iterator();
			while (iter.hasNext()) {
				ProxyStore eqps = (ProxyStore) iter.next();
				if (!eqps.isSet()) {
					WLExecuteQueueProxy proxy = (WLExecuteQueueProxy) eqps.getProxy();
					// Removing through the iterator lets the sweep delete entries while walking
					// the table without a ConcurrentModificationException.
					iter.remove();
					queueExecuteQueueEvent(proxy, false);
				}
			}
		} else if (this.executeQueue.size() > 0) {
			// A null or empty array drops every stored queue, each with a queued removal event. A
			// one-element array goes through the branch above, even though admin detection needs
			// two.
			java.util.Iterator iter = this.executeQueue.values().iterator();
			while (iter.hasNext()) {
				ProxyStore eqps = (ProxyStore) iter.next();
				WLExecuteQueueProxy proxy = (WLExecuteQueueProxy) eqps.getProxy();
				iter.remove();
				queueExecuteQueueEvent(proxy, false);
			}
		}
	}

	/**
	 * Null until setServer has run.
	 */
	public Server getServer() {
		return server;
	}

	/**
	 * Listeners are copied under the list's lock, so one of them may add or remove listeners while
	 * being notified without breaking the loop. The add and remove methods also lock the list
	 * while changing it. Each event carries the domain's main server, not
	 * this proxy, as "server" user data.
	 */
	private void fireExecuteQueueAddedEvent(WLExecuteQueueProxy eqp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, eqp);
		cce.putUserData("server", domain.getMainServer());
		Iterator listeners;
		ArrayList clonedListener;
		synchronized (serverListeners) {
			clonedListener = new ArrayList(serverListeners);
		}
		listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ServerListener) listeners.next()).executeQueueAdded(cce);
		}
	}

	/**
	 * Same copy-then-notify pattern as the added event, calling executeQueueRemoved on each
	 * listener.
	 */
	private void fireExecuteQueueRemovedEvent(WLExecuteQueueProxy eqp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, eqp);
		cce.putUserData("server", domain.getMainServer());
		Iterator listeners;
		ArrayList clonedListener;
		synchronized (serverListeners) {
			clonedListener = new ArrayList(serverListeners);
		}
		listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ServerListener) listeners.next()).executeQueueRemoved(cce);
		}
	}

	/**
	 * Same pattern for clusters. The event source is this proxy and the cluster proxy is its
	 * payload.
	 */
	private void fireClusterAddedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
		cce.putUserData("server", domain.getMainServer());
		Iterator listeners;
		ArrayList clonedListener;
		synchronized (serverListeners) {
			clonedListener = new ArrayList(serverListeners);
		}
		listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ServerListener) listeners.next()).clusterAdded(cce);
		}
	}

	private void fireClusterRemovedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
		cce.putUserData("server", domain.getMainServer());
		Iterator listeners;
		ArrayList clonedListener;
		synchronized (serverListeners) {
			clonedListener = new ArrayList(serverListeners);
		}
		listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ServerListener) listeners.next()).clusterRemoved(cce);
		}
	}

	/**
	 * Same copy-then-notify pattern, calling classAdded.
	 */
	private void fireClassAddedEvent(InstrumentProxy ip) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, ip);
		cce.putUserData("server", domain.getMainServer());
		Iterator listeners;
		ArrayList clonedListener;
		synchronized (serverListeners) {
			clonedListener = new ArrayList(serverListeners);
		}
		listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			((ServerListener) listeners.next()).classAdded(cce);
		}
	}

	/**
	 * Unlike the other fire methods, this one iterates the live listener list while holding this
	 * object's lock. add and removeServerListener also take that lock, so registrations from other
	 * threads wait until delivery ends.
	 */
	private synchronized void fireClassRemovedEvent(InstrumentProxy ip) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, ip);
		cce.putUserData("server", domain.getMainServer());
		Iterator listeners = serverListeners.iterator();
		while (listeners.hasNext()) {
			((ServerListener) listeners.next()).classRemoved(cce);
		}
	}

	/**
	 * Needs setServer to have run first, since server is null until then.
	 */
	public boolean isRunning() {
		return server.isRunning();
	}

	/**
	 * The four attributes before the running check are answered from this server in all cases.
	 * Every other name returns null while the domain's main server is not running, even for
	 * configuration values. So getAttribute("unknown") returns null then, and throws
	 * IllegalArgumentException otherwise. The first matching name wins.
	 */
	public Object getAttribute(String attributeName) throws IllegalArgumentException {
		if (attributeName.equals("name"))
			return server.getName();
		if (attributeName.equals("serverState"))
			return server.getState();
		if (attributeName.equals("stateFromWL"))
			return (server.getStateFromWL());
		if (attributeName.equals("isRunning"))
			return server.isRunning();
		// Asks the domain for its current main server, which may be this proxy itself, so a main
		// server must already be set.
		if (!domain.getMainServer().isRunning()) {
			return null;
		}

		// System Information
		if (attributeName.equals("activationTime"))
			return server.getActivationTime();
		if (attributeName.equals("weblogicVersion"))
			return server.getWeblogicVersion();
		if (attributeName.equals("allServerProductVersions"))
			return server.getAllServerProductVersions();

		// JVM Statistics
		if (attributeName.equals("connectionsHigh"))
			return server.getConnectionsHigh();
		if (attributeName.equals("connectionsTotal"))
			return server.getConnectionsTotal();
		if (attributeName.equals("connections"))
			return server.getConnections();
		if (attributeName.equals("freeHeap"))
			return server.getFreeHeap();
		if (attributeName.equals("gcCountsPerBean"))
			return server.getGcCountsPerBean();
		if (attributeName.equals("gcMedianSize"))
			return server.getGcMedianSize();
		if (attributeName.equals("gcPeriodPerBean"))
			return server.getGcPeriodPerBean();
		if (attributeName.equals("gcThresholdPerValue"))
			return server.getGcThresholdPerValue();

		// JVM System Information
		if (attributeName.equals("jdkVendor")){
			return server.getJdkVendor();}
		if (attributeName.equals("jdkVersion"))
			return server.getJdkVersion();
		if (attributeName.equals("operatingSystem"))
			return server.getOperatingSystem();
		if (attributeName.equals("osVersion"))
			return server.getOsVersion();

		// Transaction Statistics
		if (attributeName.equals("activeTransactionsTotalCount"))
			return server.getActiveTransactionsTotalCount();
		if (attributeName.equals("secondsActiveTotalCount"))
			return server.getSecondsActiveTotalCount();
		if (attributeName.equals("abortedTotalCount"))
			return server.getAbortedTotalCount();
		if (attributeName.equals("committedTotalCount"))
			return server.getCommittedTotalCount();
		if (attributeName.equals("heuristicsTotalCount"))
			return server.getHeuristicsTotalCount();
		if (attributeName.equals("rolledBackAppTotalCount"))
			return server.getRolledBackAppTotalCount();
		if (attributeName.equals("rolledBackResourceTotalCount"))
			return server.getRolledBackResourceTotalCount();
		if (attributeName.equals("rolledBackSystemTotalCount"))
			return server.getRolledBackSystemTotalCount();
		if (attributeName.equals("rolledBackTimeoutTotalCount"))
			return server.getRolledBackTimeoutTotalCount();
		if (attributeName.equals("rolledBackTotalCount"))
			return server.getRolledBackTotalCount();
		if (attributeName.equals("totalCount"))
			return server.getTotalCount();

		// Domain
		if (attributeName.equals("totalLoginAttemptsWhileLocked"))
			return server.getTotalLoginAttemptsWhileLocked();
		if (attributeName.equals("totalUsersLockedOut"))
			return server.getTotalUsersLockedOut();
		if (attributeName.equals("totalUsersUnlocked"))
			return server.getTotalUsersUnlocked();

		// ------------------ Server Config ------------------
		if (attributeName.equals("invalidLoginsHigh"))
			return server.getInvalidLoginsHigh();
		if (attributeName.equals("invalidLoginsTotal"))
			return server.getInvalidLoginsTotal();
		if (attributeName.equals("lockedUsers"))
			return server.getLockedUsers();
		if (attributeName.equals("sslListenAddress"))
			return server.getSslListenAddress();

		if (attributeName.equals("acceptBacklog"))
			return server.getAcceptBacklog();
		if (attributeName.equals("certificateCacheSize"))
			return server.getCertificateCacheSize();
		if (attributeName.equals("clusterWeight"))
			return server.getClusterWeight();
		if (attributeName.equals("duration"))
			return server.getDuration();
		if (attributeName.equals("enableKeepAlives"))
			return server.getEnableKeepAlives();
		if (attributeName.equals("enableNativeIO"))
			return server.getEnableNativeIO();
		if (attributeName.equals("enableTunneling"))
			return server.getEnableTunneling();
		if (attributeName.equals("enabled"))
			return server.getEnabled();
		if (attributeName.equals("exportKeyLifespan"))
			return server.getExportKeyLifespan();
		if (attributeName.equals("handlerEnabled"))
			return server.getHandlerEnabled();
		if (attributeName.equals("hostnameVerificationIgnored"))
			return server.getHostnameVerificationIgnored();
		if (attributeName.equals("httpsDuration"))
			return server.getHttpsDuration();
		if (attributeName.equals("j2eeOnlyModeEnabled"))
			return server.getJ2eeOnlyModeEnabled();
		if (attributeName.equals("j2ee13WarningEnabled"))
			return server.getJ2ee13WarningEnabled();
		if (attributeName.equals("keyEncrypted"))
			return server.getKeyEncrypted();
		if (attributeName.equals("listenPort"))
			return server.getListenPort();
		if (attributeName.equals("logFile"))
			return server.getLogFile();
		if (attributeName.equals("loginTimeout"))
			return server.getLoginTimeout();
		if (attributeName.equals("loginTimeoutMills"))
			return server.getLoginTimeoutMills();
		if (attributeName.equals("maxPostSize"))
			return server.getMaxPostSize();
		if (attributeName.equals("maxPostTime"))
			return server.getMaxPostTime();
		if (attributeName.equals("pctSocketReaders"))
			return server.getPctSocketReaders();
		if (attributeName.equals("postTimeoutSecs"))
			return server.getPostTimeoutSecs();
		if (attributeName.equals("reverseDNSAllowed"))
			return server.getReverseDNSAllowed();
		if (attributeName.equals("rootDirectory"))
			return server.getRootDirectory();
		if (attributeName.equals("sendServerHeaderEnabled"))
			return server.getSendServerHeaderEnabled();
		if (attributeName.equals("serverCertificateChainFileName"))
			return server.getServerCertificateChainFileName();
		if (attributeName.equals("serverKeyFileName"))
			return server.getServerKeyFileName();
		if (attributeName.equals("showOnlyWorkspaceUserKeys"))
			return server.getShowOnlyWorkspaceUserKeys();
		if (attributeName.equals("sslListenPort"))
			return server.getSslListenPort();
		if (attributeName.equals("threadPoolSize"))
			return server.getThreadPoolSize();
		if (attributeName.equals("threadCAFileName"))
			return server.getThreadCAFileName();
		if (attributeName.equals("listenAddress"))
			return server.getListenAddress();
		if (attributeName.equals("tunnelingClientPing"))
			return server.getTunnelingClientPing();
		if (attributeName.equals("tunnelingClientTimeout"))
			return server.getTunnelingClientTimeout();
		if (attributeName.equals("useJava"))
			return server.getUseJava();
		if (attributeName.equals("wapEnabled"))
			return server.getWapEnabled();
		if (attributeName.equals("isAdmin"))
			return server.getIsAdmin();
		if (attributeName.equals("invalidLoginsHigh"))
			return server.getInvalidLoginsHigh();
		if (attributeName.equals("invalidLoginsTotal"))
			return server.getInvalidLoginsTotal();
		if (attributeName.equals("lockedUsers"))
			return server.getLockedUsers();
		if (attributeName.equals("openSockets"))
			return server.getOpenSockets();
		if (attributeName.equals("openSocketTotal"))
			return server.getOpenSocketTotal();
		if (attributeName.equals("servers"))
			return server.getServers();
		if (attributeName.equals("serverHigh"))
			return server.getServerHigh();
		if (attributeName.equals("serverTotal"))
			return server.getServerTotal();
		if (attributeName.equals("sslListenAddress"))
			return server.getSslListenAddress();
		// Both "totalUsersLockedOut" above and this singular spelling return the same value. The
		// same holds for the unlocked count.
		if (attributeName.equals("totalUserLockedOut"))
			return server.getTotalUsersLockedOut();
		if (attributeName.equals("totalUserUnlocked"))
			return server.getTotalUsersUnlocked();
		if (attributeName.equals("totalHeap"))
			return server.getTotalHeap();
		if (attributeName.equals("totalLoginAttemptsWhileLocked"))
			return server.getTotalLoginAttemptsWhileLocked();
		if (attributeName.equals("totalTransactions"))
			return server.getTotalTransactions();
		// The attribute name differs from the getter name; callers must use this spelling.
		if (attributeName.equals("transactionsAbandonedTotalCount"))
			return server.getTransactionAbandonedTotal();
		if (attributeName.equals("certAuthenticator"))
			return server.getCertAuthenticator();
		if (attributeName.equals("clientCertificateEnforced"))
			return server.getClientCertificateEnforced();

		if (attributeName.equals("clusterName"))
			return server.getClusterName();
		// Reached only when the main server is running and no name above matched.
		throw new java.lang.IllegalArgumentException("Attribute " + attributeName
				+ " not found in WLServerProxy");
	}

	/**
	 * Fires an added event immediately for every current queue, then every cluster. It neither
	 * reads nor clears the pending lists and never reports removals.
	 */
	public void triggerAllEvents() {
		Iterator iter = executeQueue.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			fireExecuteQueueAddedEvent((WLExecuteQueueProxy) ps.getProxy());
		}
		iter = clusters.values().iterator();
		while (iter.hasNext()) {
			WLClusterProxy cp = (WLClusterProxy) iter.next();
			fireClusterAddedEvent(cp);
		}
	}

	/**
	 * Only ServerListener implementations are accepted. Any other listener fails the cast, and the
	 * ClassCastException is replaced by UnSupportedListenerException without the original as
	 * cause.
	 */
	public void addCollectorChangeEventListener(CollectorChangeEventListener l)
			throws UnSupportedListenerException {
		try {
			this.addServerListener((ServerListener) l);
		} catch (java.lang.ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	/**
	 * A listener that was never registered is ignored, since List.remove just returns false.
	 */
	public void removeCollectorChangeEventListener(CollectorChangeEventListener l)
			throws UnSupportedListenerException {
		try {
			this.removeServerListener((ServerListener) l);
		} catch (java.lang.ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	/**
	 * The queue* methods only append to the pending lists. Nothing reaches listeners until
	 * triggerQueuedEvent runs.
	 */
	private void queueClassEvent(InstrumentProxy ip, boolean add) {
		EventStore es = new EventStore(ip, add);
		classEvents.add(es);
	}

	private void queueExecuteQueueEvent(WLExecuteQueueProxy weq, boolean add) {
		EventStore es = new EventStore(weq, add);
		executeQueueEvents.add(es);
	}

	private void queueClusterEvent(WLClusterProxy wcp, boolean add) {
		EventStore es = new EventStore(wcp, add);
		clusterEvents.add(es);
	}

	/**
	 * Delivers clusters first, then queues, then classes, each in the order queued, and clears the
	 * lists only after all three loops. If a listener throws, the lists are kept, and the next
	 * call delivers the events already sent again.
	 */
	public void triggerQueuedEvent() {
		Iterator iter;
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
		iter = executeQueueEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLExecuteQueueProxy weq = (WLExecuteQueueProxy) es.getProvider();
			if (es.isAdd()) {
				fireExecuteQueueAddedEvent(weq);
			} else {
				fireExecuteQueueRemovedEvent(weq);
			}
		}
		iter = classEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			InstrumentProxy ip = (InstrumentProxy) es.getProvider();
			if (es.isAdd()) {
				fireClassAddedEvent(ip);
			} else {
				fireClassRemovedEvent(ip);
			}
		}
		clusterEvents.clear();
		executeQueueEvents.clear();
		classEvents.clear();
	}

	/**
	 * Goes through getAttribute("name"), which is answered before the running check. It works
	 * while the domain is down but needs setServer to have run.
	 */
	public String toString() {
		return "WLServerProxy: " + getAttribute("name");
	}

}
