/*
 * Mirrors one web application for the collector: it keeps the parsed WebApplication snapshot,
 * answers attribute lookups from it, and tracks the servers, clusters and servlets that belong to
 * the application in three name-keyed maps of ProxyStore entries. setWebApplication reconciles
 * those maps against freshly parsed arrays but only queues add and remove notices. Listeners hear
 * of them when the caller runs triggerRemoveQueuedEvents and then triggerQueuedEvents. That order
 * matters because only the add pass empties the queues, so removals not yet fired are dropped by
 * it. Servers and clusters are shared proxies fetched from the domain, while servlet proxies are
 * created here with this proxy as their parent.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Servlet;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.WebApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLWebApplicationProxy implements Serializable, Provider, CollectorChangeEventBroadcaster {

	static final long serialVersionUID = 2903032292626031809L;
	
	/**
	 * Keyed by server name; each value is a ProxyStore wrapping the domain's WLServerProxy, and
	 * its set mark drives the sweep in setWebApplication.
	 */
	private Hashtable targetServers = new Hashtable();
	private Hashtable targetClusters = new Hashtable();
	private Hashtable servlets = new Hashtable();
	
	/**
	 * Supplies the shared server and cluster proxies, and the main server whose running state
	 * gates attribute reads and which is attached to every event.
	 */
	private WLDomainProxy domain = null;
	private WebApplication webApplication = null;
	/**
	 * Shared between caller threads and the fire methods, so every access locks on the list
	 * itself.
	 */
	private List applicationListeners = null;
	
	/**
	 * Pending EventStore notices queued by setWebApplication and held until triggerQueuedEvent
	 * delivers them.
	 */
	private List serverEvents;
	private List clusterEvents;
	private List servletEvents;
		
	public WLWebApplicationProxy(WLDomainProxy d) {
		super();
		this.domain = d;
		applicationListeners = new ArrayList();		
		
		serverEvents = new ArrayList();		
		servletEvents = new ArrayList();
		clusterEvents = new ArrayList();
	}
	
	/**
	 * Read by getAttribute to decide whether values other than the name are reported.
	 */
	public boolean isServerRunning() {
		return domain.getMainServer().isRunning();
	}
	

	/**
	 * Replaces the snapshot and reconciles each child map by mark and sweep: existing entries are
	 * cleared, each name in the new array re-marks its entry or creates one, and entries left
	 * unmarked are removed. A null or empty array removes every child of that kind. Nothing is
	 * fired here; each addition or removal becomes a queued notice. Example: with servers {A,B}
	 * held and ss = [B,C], B is re-marked, C gets a new entry and a queued add, and A, left
	 * unmarked, is removed with a queued removal.
	 */
	public void setWebApplication(WebApplication wa, Server[] ss, Cluster[] cc, Servlet[] svlts) {
		synchronized (this) {
			this.webApplication = wa;
		}
		
		if (ss != null && ss.length > 0) {
			// clear all old servers
			Iterator iter = targetServers.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				ps.clear();
			}
								
			for (int ii = 0; ii < ss.length; ii++) {
				// The lookup uses the parsed server name, while insertion uses the proxy's "name"
				// attribute, so the two must agree for the entry to be found on the next call.
				ProxyStore ps = (ProxyStore) targetServers.get(ss[ii].getName());
				if (ps == null) {					
					WLServerProxy proxy = domain.getServer(ss[ii].getName());
					ps = new ProxyStore(proxy);
					targetServers.put(proxy.getAttribute("name"), ps);
					queueServerEvent(proxy, true);					
				}
				else {
					ps.set();
				}
			}
			// look for left over servers
			iter = targetServers.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLServerProxy proxy = (WLServerProxy) ps.getProxy();
					// Removal goes through the iterator so that walking the Hashtable's values
					// does not fail with ConcurrentModificationException.
					iter.remove();
					queueServerEvent(proxy, false);	
				}
			}						
		}
		else {
			// remove all servers
			if (targetServers.size() > 0) {
				Iterator iter = targetServers.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();					
					WLServerProxy proxy = (WLServerProxy) ps.getProxy();
					iter.remove();
					queueServerEvent(proxy, false);						
				}		
			}
		}

		if (cc != null && cc.length > 0) {
			// clear all old clusters
			Iterator iter = targetClusters.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				ps.clear();
			}
			
			for (int ii = 0; ii < cc.length; ii++) {
				ProxyStore ps = (ProxyStore) targetClusters.get(cc[ii].getName());
				if (ps == null) {					
					WLClusterProxy proxy = domain.getCluster(cc[ii].getName());
					ps = new ProxyStore(proxy);
					targetClusters.put(proxy.getAttribute("name"), ps);
					queueClusterEvent(proxy, true);					
				}
				else {
					ps.set();
				}
			}
			// look for left over clusters
			iter = targetClusters.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
					iter.remove();
					queueClusterEvent(proxy, false);						
				}
			}						
		}
		else {
			// remove all clusters
			if (targetClusters.size() > 0) {
				Iterator iter = targetClusters.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();					
					WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
					iter.remove();
					queueClusterEvent(proxy, false);
				}		
			}
		}
		
		if (svlts != null && svlts.length > 0) {
			// clear all old servlets
			Iterator iter = servlets.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				ps.clear();
			}
								
			for (int ii = 0; ii < svlts.length; ii++) {
				ProxyStore ps = (ProxyStore) servlets.get(svlts[ii].getName());
				if (ps == null) {					
					// Servlet proxies belong to this application: a new one is built with this
					// proxy as its parent and is given its snapshot before its "name" attribute is
					// read as the key.
					Provider proxy = new WLServletProxy(this);
					((WLServletProxy) proxy).setServlet(svlts[ii]);
					ps = new ProxyStore(proxy);
					servlets.put(proxy.getAttribute("name"), ps);
					queueServletEvent((WLServletProxy) proxy, true);
				}
				else {
					WLServletProxy proxy = (WLServletProxy) ps.getProxy();
					// Known servlets keep their proxy and only receive the new Servlet snapshot,
					// so listeners get no event for them.
					proxy.setServlet(svlts[ii]);
					ps.set();
				}
			}
			// look for left over servlets
			iter = servlets.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLServletProxy proxy = (WLServletProxy) ps.getProxy();
					iter.remove();
					queueServletEvent(proxy, false);
				}
			}						
		}
		else {
			// remove all servlets
			if (servlets.size() > 0) {
				Iterator iter = servlets.values().iterator();
				while (iter.hasNext()) {
					ProxyStore ps = (ProxyStore) iter.next();					
					WLServletProxy proxy = (WLServletProxy) ps.getProxy();
					iter.remove();
					queueServletEvent(proxy, false);
				}		
			}
		}
									
	}
	
	/**
	 * Needs setWebApplication to have supplied a snapshot first. While the main server is not
	 * running, every name except "name", recognised or not, gives null; only while it is running
	 * does an unknown name throw IllegalArgumentException.
	 */
	public Object getAttribute(String attributeName) throws IllegalArgumentException{
		if (attributeName.equals("name")) {
			return webApplication.getName();
		}
		if (!isServerRunning()) {
			return null;
		}
		if (attributeName.equals("authRealm")) {
			return webApplication.getAuthRealm();
		}
		if (attributeName.equals("isWebService")) {
			return webApplication.getIsWebService();
		}
		if (attributeName.equals("caseSensitiveExtensions")) {
			return webApplication.getCaseSensitiveExtensions();
		}
		if (attributeName.equals("contextPath")) {
			return webApplication.getContextPath();
		}						
		if (attributeName.equals("currentSessions")) {
			return webApplication.getCurrentSessions();
		}				
		if (attributeName.equals("highWaterSessions")) {
			return webApplication.getHighWaterSessions();
		}				
		if (attributeName.equals("indexDirectories")) {
			return webApplication.getIndexDirectories();
		}				
		if (attributeName.equals("reloadPeriod")) {
			return webApplication.getReloadPeriod();
		}				
		if (attributeName.equals("sessionMonitoringStatus")) {
			return webApplication.getSessionMonitoringStatus();
		}				
		if (attributeName.equals("totalSessions")) {
			return webApplication.getTotalSessions();
		}				
		if (attributeName.equals("url")) {
			return webApplication.getUrl();
		}						
		else {
			throw new IllegalArgumentException("Attribute " + attributeName + " not found in WLWebApplicationProxy");
		}
	}
	
	/**
	 * Listeners are held in an ArrayList, so a listener added twice is notified twice, and each
	 * remove drops one occurrence.
	 */
	public synchronized void addWebApplicationListener(WebApplicationListener wal) {
		synchronized (applicationListeners) {
			applicationListeners.add(wal);
		}
	}	
	
	public synchronized void removeWebApplicationListener(WebApplicationListener wal) {
		synchronized (applicationListeners) {
			applicationListeners.remove(wal);
		}
	}
	
	/**
	 * Each event is built from this proxy and the child proxy and carries the domain's main server
	 * under the "server" user-data key. The other five fire methods follow the same pattern with a
	 * different callback.
	 */
	private void fireServletAddedEvent(WLServletProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this,sp);
		cce.putUserData("server", domain.getMainServer());		
		ArrayList clonedListener = null;
		
		synchronized (applicationListeners) {
			// The copy is taken under the list lock so the loop below runs without holding it and
			// is unaffected by concurrent add or remove calls.
			clonedListener = new ArrayList(applicationListeners);
		}
		
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			WebApplicationListener wal = (WebApplicationListener) listeners.next();
			wal.servletAdded(cce);			
		}		
	}

	private void fireServletRemovedEvent(WLServletProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this,sp);
		cce.putUserData("server", domain.getMainServer());		
		ArrayList clonedListener = null;
		
		synchronized (applicationListeners) {
			clonedListener = new ArrayList(applicationListeners);
		}
		
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			WebApplicationListener wal = (WebApplicationListener) listeners.next();
			wal.servletRemoved(cce);			
		}		
	}
	
	private void fireServerAddedEvent(WLServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this,sp);
		cce.putUserData("server", domain.getMainServer());		
		ArrayList clonedListener = null;
		
		synchronized (applicationListeners) {
			clonedListener = new ArrayList(applicationListeners);
		}
		
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			WebApplicationListener wal = (WebApplicationListener) listeners.next();
			wal.targetServerAdded(cce);			
		}		
	}
	
	private void fireServerRemovedEvent(WLServerProxy sp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this,sp);
		cce.putUserData("server", domain.getMainServer());		
		ArrayList clonedListener = null;
		
		synchronized (applicationListeners) {
			clonedListener = new ArrayList(applicationListeners);
		}
		
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			WebApplicationListener wal = (WebApplicationListener) listeners.next();
			wal.targetServerRemoved(cce);			
		}		
	}
	
	private void fireClusterRemovedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this,cp);
		cce.putUserData("server", domain.getMainServer());		
		ArrayList clonedListener = null;
		
		synchronized (applicationListeners) {
			clonedListener = new ArrayList(applicationListeners);
		}
		
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			WebApplicationListener wal = (WebApplicationListener) listeners.next();
			wal.targetClusterRemoved(cce);			
		}		
	}	
	
	private void fireClusterAddedEvent(WLClusterProxy cp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this,cp);
		cce.putUserData("server", domain.getMainServer());		
		ArrayList clonedListener = null;
		
		synchronized (applicationListeners) {
			clonedListener = new ArrayList(applicationListeners);
		}
		
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext()) {
			WebApplicationListener wal = (WebApplicationListener) listeners.next();
			wal.targetClusterAdded(cce);			
		}		
	}
	

	// Fires added events for all currently registered children
	public void triggerAllEvents() {
		// Walks clusters, then servers, then servlets; the maps and the queued notices are left
		// untouched.
		Iterator iter = targetClusters.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLClusterProxy wcp = (WLClusterProxy) ps.getProxy();
			fireClusterAddedEvent(wcp);
		}
		
		iter = targetServers.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLServerProxy wsp = (WLServerProxy) ps.getProxy();
			fireServerAddedEvent(wsp);
		}

		iter = servlets.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLServletProxy wsp = (WLServletProxy) ps.getProxy();
			fireServletAddedEvent(wsp);
		}		
	}	

	/**
	 * Only WebApplicationListener implementations are accepted; any other listener type makes the
	 * cast fail and is reported as UnSupportedListenerException.
	 */
	public void addCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
		try {
			addWebApplicationListener((WebApplicationListener) l);
		}
		catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}

	}
	
	public void removeCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
		try {
			removeWebApplicationListener((WebApplicationListener) l);
		}
		catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}

	}
	
	private void queueClusterEvent(WLClusterProxy wlc, boolean add) {
		// Notices accumulate until triggerQueuedEvents clears them; nothing here calls a listener.
		EventStore es = new EventStore(wlc, add);
		clusterEvents.add(es);		
	}

	private void queueServletEvent(WLServletProxy wsp, boolean add) {
		EventStore es = new EventStore(wsp, add);
		servletEvents.add(es);
	}

	private void queueServerEvent(WLServerProxy wsp, boolean add) {
		EventStore es = new EventStore(wsp, add);
		serverEvents.add(es);
	}

	public void triggerRemoveQueuedEvents() {
		triggerQueuedEvent(false);
	}
	
	public void triggerQueuedEvents() {
		triggerQueuedEvent(true);	
	}
	
	/**
	 * Walks the cluster, server and servlet queues in that order and fires only the notices whose
	 * kind matches adds, skipping the rest. Example: a queue holding add X and removal Y fires
	 * only Y on false and leaves both queued. It fires only X on true, after which all three
	 * queues are emptied.
	 */
	public void triggerQueuedEvent(boolean adds) {
		Iterator iter = clusterEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLClusterProxy wcp = (WLClusterProxy) es.getProvider();
			if (es.isAdd() && adds) {
				fireClusterAddedEvent(wcp);
			}
			else if (!es.isAdd() && !adds) {
				fireClusterRemovedEvent(wcp);
			}
		}
		
		iter = serverEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLServerProxy wsp = (WLServerProxy) es.getProvider();
			if (es.isAdd() && adds) {			
				fireServerAddedEvent(wsp);
			}
			else if (!es.isAdd() && !adds) {
				fireServerRemovedEvent(wsp);
			}
		}

		iter = servletEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLServletProxy wsp = (WLServletProxy) es.getProvider();
			if (es.isAdd() && adds) {
				fireServletAddedEvent(wsp);
			}
			else if (!es.isAdd() && !adds) {
				fireServletRemovedEvent(wsp);
			}
		}
	
		// Only the add pass clears the queues, so the removal pass must come first or its notices
		// are discarded unfired.
		if (adds) {
			clusterEvents.clear();
			serverEvents.clear();
			servletEvents.clear();
		} 			
	}	
			
	/**
	 * Drops every child at once and fires removal events directly, bypassing the queues without
	 * clearing them.
	 */
	public void removeAllChildren() {
		Iterator iter = targetServers.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLServerProxy proxy = (WLServerProxy) ps.getProxy();
			iter.remove();
			fireServerRemovedEvent(proxy);			
		}
		
		iter = targetClusters.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
			iter.remove();
			fireClusterRemovedEvent(proxy);			
		}
		
		iter = servlets.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLServletProxy proxy = (WLServletProxy) ps.getProxy();
			iter.remove();
			fireServletRemovedEvent(proxy);			
		}		
	}
	
	public String toString() {
		// Uses "name", which getAttribute answers even while the main server is down.
		return "WLWeProxy: " + getAttribute("name");
	} 	
}
