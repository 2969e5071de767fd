/*
 * Links and unlinks a domain-level datasource model object with the server or cluster model
 * objects named by datasource container events. handleEvent dispatches on event type and provider
 * class. Each helper maps the event source through ProxyPdoMap to a ServerDatasourcePdo, takes its
 * first "domainDatasourcePdo" relative, maps the event provider to a ServerPdo or ClusterPdo, and
 * edits the relation on both sides. Those objects must already be registered in ProxyPdoMap, for
 * instance a ServerPdo put there by WLDomainProxyProcessor.serverAdded, so that event has to be
 * handled first. Helpers return COMPLETED when the link change is applied and DELETE when a lookup
 * fails.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLClusterProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.weblogic.ClusterPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainDatasourcePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerDatasourcePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

public class WLDataSourceProxyProcessor implements Processor {
	private static Logger log = Logger.getLogger(WLDataSourceProxyProcessor.class.getName());

	public WLDataSourceProxyProcessor() {

	}

	/**
	 * Routes added and removed events by provider class, WLServerProxy to the server helpers and
	 * WLClusterProxy to the cluster helpers; any other provider, and every changed or unknown
	 * event type, is only logged and yields DELETE.
	 */
	public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		
		switch (eqe.getType()) {
		case EventQueueElement.OBJECT_ADDED:
			if (provider instanceof WLServerProxy) {
				result = serverAdded(eqe);
			} else if (provider instanceof WLClusterProxy) {
				result = clusterAdded(eqe);
			} else {
				log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
			}
			break;
		case EventQueueElement.OBJECT_REMOVED:
			if (provider instanceof WLServerProxy) {
				result = serverRemoved(eqe);
			} else if (provider instanceof WLClusterProxy) {
				result = clusterRemoved(eqe);
			} else {
				log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
			}
			break;
		case EventQueueElement.OBJECT_CHANGED:
			log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
			break;
		default:
			log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
		}

		return result;
	}

	private int serverAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		try {
			ServerDatasourcePdo serverDatasourcePdo = (ServerDatasourcePdo) ProxyPdoMap.getPdo(container);
			Collection col = serverDatasourcePdo.getRelatives("domainDatasourcePdo");
			// A datasource with no domain-level relative cannot be linked, so the event is logged
			// and DELETE returned before the server is looked up.
			if (col.size() == 0) {
				log.severe("Failed to find datasource, event[" + eqe + "]");
				return result;
			}
			Iterator iter = col.iterator();
			// Only the first relative is used; if several are present, the rest are ignored.
			DomainDatasourcePdo domainDatasourcePdo = (DomainDatasourcePdo) iter.next();
			// Throws NoSuchPdoException, caught below, when the server provider has not been
			// mapped to a ServerPdo yet.
			ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(provider);
			Collection rel = serverPdo.getRelatives("domainDatasourcePdo");
			// Checking the server side guards against a repeated added event linking twice; both
			// directions are added together, so the check on one side stands for the pair.
			if( !rel.contains(domainDatasourcePdo) ) {
				serverPdo.addRelative("domainDatasourcePdo", domainDatasourcePdo);
				domainDatasourcePdo.addRelative("serverPdo", serverPdo);
			}
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find the Pdo", nspe);
		}

		return result;
	}

	/**
	 * Undoes serverAdded with the same lookups; there is no membership check, so both
	 * removeRelative calls run even when the link was never added.
	 */
	private int serverRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		try {
			ServerDatasourcePdo serverDatasourcePdo = (ServerDatasourcePdo) ProxyPdoMap.getPdo(container);
			Collection col = serverDatasourcePdo.getRelatives("domainDatasourcePdo");
			if (col.size() == 0) {
				log.severe("Failed to find datasource, event[" + eqe + "]");
				return result;
			}
			Iterator iter = col.iterator();
			DomainDatasourcePdo domainDatasourcePdo = (DomainDatasourcePdo) iter.next();
			ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(provider);
			serverPdo.removeRelative("domainDatasourcePdo", domainDatasourcePdo);
			domainDatasourcePdo.removeRelative("serverPdo", serverPdo);
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find Pdo", nspe);
		}
		
		return result;
	}
	
	private int clusterAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		
		try {
			ServerDatasourcePdo serverDatasourcePdo = (ServerDatasourcePdo) ProxyPdoMap.getPdo(container);
			Collection col = serverDatasourcePdo.getRelatives("domainDatasourcePdo");
			if (col.size() == 0) {
				log.severe("Failed to find datasource, event[" + eqe + "]");
				return result;
			}
			Iterator iter = col.iterator();
			DomainDatasourcePdo domainDatasourcePdo = (DomainDatasourcePdo) iter.next();
			ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider);
			Collection rel = clusterPdo.getRelatives("domainDatasourcePdo");
			// Same duplicate guard as for servers, on the cluster's side; the datasource side
			// records the cluster under "clusterPdo".
			if( !rel.contains(domainDatasourcePdo) ) {
				clusterPdo.addRelative("domainDatasourcePdo", domainDatasourcePdo);
				domainDatasourcePdo.addRelative("clusterPdo", clusterPdo);
			}
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find the Pdo", nspe);
		}
		
		return result;
	}
	
	/**
	 * Mirrors serverRemoved for a cluster, taking the ClusterPdo from the event provider.
	 */
	private int clusterRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		
		try {
			ServerDatasourcePdo serverDatasourcePdo = (ServerDatasourcePdo) ProxyPdoMap.getPdo(container);
			Collection col = serverDatasourcePdo.getRelatives("domainDatasourcePdo");
			if (col.size() == 0) {
				log.severe("Failed to find datasource, event[" + eqe + "]");
				return result;
			}
			Iterator iter = col.iterator();
			DomainDatasourcePdo domainDatasourcePdo = (DomainDatasourcePdo) iter.next();
			ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider);
			clusterPdo.removeRelative("domainDatasourcePdo", domainDatasourcePdo);
			domainDatasourcePdo.removeRelative("clusterPdo", clusterPdo);
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find Pdo", nspe);
		}
		
		return result;
	}
		
	
		
}
