package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLClusterProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServletProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.ClusterPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainServletPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainWebModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerServletPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerWebModulePdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * WLWebApplicationProxyProcessor This class processes proxy events for Pdos.
 */
public class WLWebApplicationProxyProcessor implements Processor {
	private static Logger log = Logger.getLogger(WLWebApplicationProxyProcessor.class.getName());
	private static final String[] excludedPaths= { "weblogic." , "com.bea." };

	/**
	 * {@inheritDoc}
	 */
	public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
		// Stays 8 unless a handler returns another code; unknown providers and event types
		// therefore report 8.
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		// Type 0 is an add and type 1 a removal; each is dispatched on the concrete proxy class,
		// servlet first.
		switch (eqe.getType()) {
			case EventQueueElement.OBJECT_ADDED:
				if (provider instanceof WLServletProxy) {
					result = servletAdded(eqe, eqh);
				} else if (provider instanceof WLClusterProxy) {
					result = clusterAdded(eqe);
				} else if (provider instanceof WLServerProxy) {
					result = serverAdded(eqe);
				} else {
					log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
				}
				break;
			case EventQueueElement.OBJECT_REMOVED:
				if (provider instanceof WLServletProxy) {
					result = servletRemoved(eqe, eqh);
				} else if (provider instanceof WLClusterProxy) {
					result = clusterRemoved(eqe);
				} else if (provider instanceof WLServerProxy) {
					result = serverRemoved(eqe);
				} else {
					log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
				}
				break;
			case EventQueueElement.OBJECT_CHANGED:
				log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
				break;
			default:
	            log.severe("Invalid event type received, EventQueueElement["+eqe+"]");
		}
		return result;
	}

	/**
	 * Handle a servlet proxy added event, register a new pdo and add it as a child of the
	 * server web module pdo appropriate to the parent proxy. Also add the new pdo as a
	 * relative of the appropriate domain servlet pdo and vice versa and register the
	 * new pdo with the proxy pdo map.
	 * @param eqe
	 * @param eqh
	 */
	private int servletAdded(EventQueueElement eqe, EventQueueHandler eqh) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		// Excluded servlets return the default 8 without touching the pdo map, so a later removal
		// of the same servlet is also skipped by the same check.
		if (isExcludedServlet(provider)) {
			return result;
		}
		try {
			ServerWebModulePdo serverWebModulePdo = (ServerWebModulePdo)ProxyPdoMap.getPdo(container);
			Collection col = serverWebModulePdo.getRelatives("domainWebModulePdo");
			// Returns 4 rather than the default 8 when the server web module has no domain web
			// module relative yet, so the caller can tell this case apart from a failure.
			if (col.size() == 0) {
                log.severe("No domain web modules found, requeueing event["+eqe+"]");
				return REQUEUE;
			}
			Iterator iter = col.iterator();
			// Only the first domain web module relative is used; any others are ignored.
			DomainWebModulePdo domainWebModulePdo = (DomainWebModulePdo)iter.next();
			String providerName = (String) provider.getAttribute("name");
			DomainServletPdo domainServletPdo;
			try {
				// One domain servlet pdo is shared by every server servlet with the same provider
				// under this domain web module, so it is reused when present and created and
				// attached only on the first add.
				domainServletPdo = (DomainServletPdo)ProxyPdoMap.getPdo(provider,domainWebModulePdo);
			} catch (NoSuchPdoException nspe) {
				domainServletPdo = new DomainServletPdo(SystemModelFactory.getModel(),domainWebModulePdo,providerName);
				domainWebModulePdo.addChild(domainServletPdo);
			}
			ServerServletPdo serverServletPdo = new ServerServletPdo(SystemModelFactory.getModel(),serverWebModulePdo,providerName);
			serverServletPdo.addProvider("servletProxy", provider);
			// The pdo is registered against the provider before the links are made; servletRemoved
			// looks it up by the same provider.
			ProxyPdoMap.putPdo(provider, serverServletPdo);
			serverWebModulePdo.addChild(serverServletPdo);

			// The provider link and both relative links are kept symmetric; servletRemoved undoes
			// all three and counts the "serverServletPdo" providers to decide when the domain
			// servlet goes.
			domainServletPdo.addProvider("serverServletPdo", serverServletPdo);
			serverServletPdo.addRelative("domainServletPdo", domainServletPdo);
			domainServletPdo.addRelative("serverServletPdo", serverServletPdo);
			// Success is reported only after every link is in place; a missing pdo leaves the
			// default 8.
			result = COMPLETED;
		} catch (NoSuchPdoException nspe) {
			log.severe("Failed to find the Pdo, servletAdded not processed completely",nspe);
		}
		return result;
	}

	/**
	 * Check that the servlet is not in the excluded paths list to see if we should process the event
	 * @param provider
	 */
	private boolean isExcludedServlet(Provider provider) {
		String path = (String) provider.getAttribute("servletClass");
		// This class sits under the "weblogic." prefix, so it must be accepted before the prefix
		// loop runs or it would be excluded like every other platform servlet.
		if("weblogic.servlet.proxy.HttpClusterServlet".equals(path)) {
			return false;
		}
		// A servlet with no "servletClass" attribute falls through to return true and is treated
		// as excluded.
		if (path != null) {
			// Prefix match: "weblogic.servlet.FileServlet" and "com.bea.Foo" are excluded, while
			// "com.acme.OrderServlet" is kept.
			for( int i = 0 ; i < excludedPaths.length ; i++ ) {
				if (path.startsWith(excludedPaths[i])) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * This method adds a servlet class path scanner event to the event queue
	 * @param eqh
	 * @param ssp
	 */
	private void addEflexServletClassEvent(EventQueueHandler eqh, ServerServletPdo ssp) {
		// Builds a queue event naming the processor class by string, with the server servlet pdo
		// under the key "servlet".
		HashMap data = new HashMap(2);
		data.put("processorClass", "com.raldaro.spotlight.model.manager.weblogic.EflexServletClassProcessor");
		data.put("servlet", ssp);
		eqh.addEvent(data);
	}
	/**
	 * Handle a servlet proxy removed event, unregister the pdo and remove it as a
	 * child of the server web module pdo appropriate to the parent proxy. Also remove
	 * the pdo as a relative of the appropriate domain servlet pdo and vice versa, remove
	 * the provider link from the domain servlet pdo, drop the domain servlet pdo once it
	 * has no providers left and unregister the provider from the pdo map.
	 * @param eqe
	 * @param eqh
	 */
	private int servletRemoved(EventQueueElement eqe, EventQueueHandler eqh) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		if (isExcludedServlet(provider)) {
			return result;
		}
		try {
			ServerWebModulePdo serverWebModulePdo = (ServerWebModulePdo)ProxyPdoMap.getPdo(container);
			Collection col = serverWebModulePdo.getRelatives("domainWebModulePdo");
			// A missing domain web module here returns 8, not the 4 used by servletAdded.
			if (col.size() == 0) {
                log.severe("No domain web modules found, requeueing event["+eqe+"]");
                return DELETE;
			}
			Iterator iter = col.iterator();
			DomainWebModulePdo domainWebModulePdo = (DomainWebModulePdo)iter.next();
			// Both lookups must succeed before anything is unlinked; a NoSuchPdoException here
			// leaves the model and the pdo map unchanged.
			DomainServletPdo domainServletPdo = (DomainServletPdo)ProxyPdoMap.getPdo(provider,domainWebModulePdo);
			ServerServletPdo serverServletPdo = (ServerServletPdo)ProxyPdoMap.getPdo(provider);
			serverWebModulePdo.removeChild(serverServletPdo);
			serverServletPdo.removeRelative("domainServletPdo",domainServletPdo);
			domainServletPdo.removeRelative("serverServletPdo",serverServletPdo);
			domainServletPdo.removeProvider("serverServletPdo",serverServletPdo);
			col = domainServletPdo.getProviders("serverServletPdo");
			// The shared domain servlet pdo is dropped only when no server servlet still provides
			// for it, so removing one server's copy keeps it alive for the others.
			if (col.size() == 0) {
				domainWebModulePdo.removeChild(domainServletPdo);
			}
			// The map entry is removed last, so a failure on any earlier step leaves the provider
			// still mapped.
			ProxyPdoMap.removePdo(provider);
			result = COMPLETED;
		} catch (NoSuchPdoException nspe) {
			log.severe("Failed to find Pdo, servletRemoved not processed completely",nspe);
		}
		return result;
	}

	/**
	 * Handle a cluster proxy added event.  Get the server web module pdo and its domain web module pdos.
	 * If there are no domain web module pdos, drop this change event. For the first domain
	 * web module pdo found, check to see if we already have a relative to the cluster pdo
	 * and add a new pdo link otherwise.
	 * @param eqe
	 */
	private int clusterAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		try {
			ServerWebModulePdo serverWebModulePdo = (ServerWebModulePdo)ProxyPdoMap.getPdo(container);
			Collection col = serverWebModulePdo.getRelatives("domainWebModulePdo");
			if (col.size() == 0) {
				log.severe("Failed to find domainWebModulePdo, event["+eqe+"] not processed");
				return result;
			}
			Iterator iter = col.iterator();
			DomainWebModulePdo domainWebModulePdo = (DomainWebModulePdo)iter.next();
			ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider);
			Collection rel = clusterPdo.getRelatives("domainWebModulePdo");
			// The contains check keeps a repeated add event from linking the same cluster and
			// domain web module twice.
			if (! rel.contains(domainWebModulePdo)) {
				clusterPdo.addRelative("domainWebModulePdo",domainWebModulePdo);
				domainWebModulePdo.addRelative("clusterPdo",clusterPdo);
			}
			result = COMPLETED;
		} catch (NoSuchPdoException nspe) {
			log.severe("Failed to find the Pdo, clusterPdo to domainWebModulePdo relation not added", nspe);
		} catch (IllegalArgumentException iae) {
			log.severe("Failed to find the cluster name attribute", iae);
		}
		return result;
	}

	/**
	 * Handle a cluster proxy removed event.  Get the server web module pdo and its domain web module pdos.
	 * If there are no domain web module pdos, drop this change event. For the first domain
	 * web module pdo found, remove the pdo link for that pdo.
	 * @param eqe
	 */
	private int clusterRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		try {
			ServerWebModulePdo serverWebModulePdo = (ServerWebModulePdo)ProxyPdoMap.getPdo(container);
			Collection col = serverWebModulePdo.getRelatives("domainWebModulePdo");
			if (col.size() == 0) {
				log.severe("Failed to find domainWebModulePdo, event["+eqe+"] not processed");
				return result;
			}
			Iterator iter = col.iterator();
			DomainWebModulePdo domainWebModulePdo = (DomainWebModulePdo)iter.next();
			ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider);
			// Both sides of the relation are removed, mirroring the two links made in
			// clusterAdded.
			clusterPdo.removeRelative("domainWebModulePdo",domainWebModulePdo);
			domainWebModulePdo.removeRelative("clusterPdo",clusterPdo);
			result = COMPLETED;
		} catch (NoSuchPdoException nspe) {
			log.severe("Failed to find Pdo, clusterPdo to domainWebModulePdo relation not removed", nspe);
		}
		return result;
	}

	/**
	 * Handle a server proxy added event.  Get the server web module pdo and its domain web module pdos.
	 * If there are no domain web module pdos, drop this change event. For the first domain
	 * web module pdo found, check to see if we already have a relative to the server pdo
	 * and add a new pdo link otherwise.
	 * @param eqe
	 */
	private int serverAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		try {
			ServerWebModulePdo serverWebModulePdo = (ServerWebModulePdo)ProxyPdoMap.getPdo(container);
			Collection col = serverWebModulePdo.getRelatives("domainWebModulePdo");
			if (col.size() == 0) {
				log.severe("Failed to find domainWebModulePdo, event["+eqe+"] not processed");
				return result;
			}
			Iterator iter = col.iterator();
			DomainWebModulePdo domainWebModulePdo = (DomainWebModulePdo)iter.next();
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);
			Collection rel = serverPdo.getRelatives("domainWebModulePdo");
			// The contains check keeps a repeated add event from linking the same server and
			// domain web module twice.
			if (! rel.contains(domainWebModulePdo)) {
				serverPdo.addRelative("domainWebModulePdo",domainWebModulePdo);
				domainWebModulePdo.addRelative("serverPdo",serverPdo);
			}
			result = COMPLETED;
		} catch (NoSuchPdoException nspe) {
			log.severe("Failed to find the Pdo, serverPdo to domainWebModulePdo not added", nspe);
		} catch (IllegalArgumentException iae) {
			log.severe("Failed to find the server name attribute", iae);
		}
		return result;
	}

	/**
	 * Handle a server proxy removed event.  Get the server web module pdo and its domain web module pdos.
	 * If there are no domain web module pdos, drop this change event. For the first domain
	 * web module pdo found, remove the pdo link for that pdo.
	 * @param eqe
	 */
	private int serverRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		try {
			ServerWebModulePdo serverWebModulePdo = (ServerWebModulePdo)ProxyPdoMap.getPdo(container);
			Collection col = serverWebModulePdo.getRelatives("domainWebModulePdo");
			if (col.size() == 0) {
				log.severe("Failed to find domainWebModulePdo, event["+eqe+"], not processed");
				return result;
			}
			Iterator iter = col.iterator();
			DomainWebModulePdo domainWebModulePdo = (DomainWebModulePdo)iter.next();
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);
			// Both sides of the relation are removed, mirroring the two links made in serverAdded.
			serverPdo.removeRelative("domainWebModulePdo",domainWebModulePdo);
			domainWebModulePdo.removeRelative("serverPdo",serverPdo);
			result = COMPLETED;
		} catch (NoSuchPdoException nspe) {
			log.severe("Failed to find Pdo, serverPdo to domainWebModulePdo relation not removed", nspe);
		}
		return result;
	}
}
