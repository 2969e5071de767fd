/*
 * Builds and tears down the domain part of the system model as servers, clusters, applications and
 * services are reported. handleEvent dispatches added and removed events by provider class to one
 * helper pair per kind. ProxyPdoMap is the shared state: helpers look up the DomainPdo or
 * ServerPdo mapped earlier for a container or "server" user-data provider, find or create the
 * child Pdo, attach it to its parent and map the event provider to it so later events, including
 * those in WLDataSourceProxyProcessor, can find it. A server's added event therefore has to come
 * before those of its applications and services.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLApplicationProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLClusterProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServiceProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.ClusterPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainApplicationPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerApplicationPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServicePdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.HashMap;

public class WLDomainProxyProcessor implements Processor {
	private static Logger log = Logger.getLogger(WLDomainProxyProcessor.class.getName());

	public WLDomainProxyProcessor() {

	}

	/**
	 * Unknown providers and every changed or unknown event type are only logged and return DELETE.
	 */
	public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		
		switch (eqe.getType()) {
		case EventQueueElement.OBJECT_ADDED:
			if (provider instanceof WLServerProxy) {
				result = serverAdded(eqe,eqh);
			} else if( provider instanceof WLClusterProxy ) {
				result = clusterAdded(eqe);
			} else if (provider instanceof WLApplicationProxy) {
				result = applicationAdded(eqe);
			} else if (provider instanceof WLServiceProxy) {
				result = serviceAdded(eqe);
			} else {
				log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
			}
			break;
		case EventQueueElement.OBJECT_REMOVED:
			if (provider instanceof WLServerProxy) {
				result = serverRemoved(eqe);
			} else if( provider instanceof WLClusterProxy ) {
				result = clusterRemoved(eqe);
			} else if (provider instanceof WLApplicationProxy) {
				result = applicationRemoved(eqe);
			} else if (provider instanceof WLServiceProxy) {
				result = serviceRemoved(eqe);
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

	private int serverAdded(EventQueueElement eqe, EventQueueHandler eqh) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		// The "server" user-data entry decides the role under which the provider is attached:
		// "serverProxy" when the event provider equals it, "serverConfigProxy" otherwise, so one
		// ServerPdo can hold both proxies.
		Provider server = (Provider) event.getUserData("server");
		try {
			DomainPdo domainPdo = (DomainPdo) ProxyPdoMap.getPdo(container);
			ServerPdo serverPdo;
			try{
				// When the domain-scoped lookup finds an existing ServerPdo, the provider is only
				// added to it and no new child is created.
				serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider,domainPdo);
				if (provider.equals(server)) {
					serverPdo.addProvider("serverProxy", provider);
				} else {
					serverPdo.addProvider("serverConfigProxy", provider);
				}
			} catch(NoSuchPdoException nspe){
				if (provider.equals(server)) {
					serverPdo = new ServerPdo(SystemModelFactory.getModel(), domainPdo, (String)provider.getAttribute("name"));
					serverPdo.addProvider("serverProxy", provider);
				} else {
					serverPdo = new ServerPdo(SystemModelFactory.getModel(), domainPdo, (String)provider.getAttribute("name"));
					serverPdo.addProvider("serverConfigProxy", provider);
				}	
				domainPdo.addChild(serverPdo);
			}
			// Mapping happens on both paths, so each proxy added this way later resolves to its
			// ServerPdo through the one-argument lookup.
			ProxyPdoMap.putPdo(provider,serverPdo);
			
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find the DomainPdo", nspe);
		}
		
		return result;
	}
	
	/**
	 * Puts an EflexServerProxyProcessor event on the queue
	 */
	private void addEflexServerEvent(EventQueueHandler eqh, DomainPdo domainPdo, ServerPdo serverPdo) {
		HashMap data = new HashMap(3);
		data.put("processorClass", "com.raldaro.spotlight.model.manager.weblogic.EflexServerProxyProcessor");
		data.put("server", serverPdo);
		data.put("domain", domainPdo);
		eqh.addEvent(data);
	}
	
	/**
	 * Detaches the ServerPdo from the domain and drops its mapping; if a lookup fails, the mapping
	 * is still removed, a second failure is ignored, and DELETE is returned.
	 */
	private int serverRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		try {
			DomainPdo domainPdo = (DomainPdo) ProxyPdoMap.getPdo(container);
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);
			domainPdo.removeChild(serverPdo);
			ProxyPdoMap.removePdo(provider);
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			try {
				ProxyPdoMap.removePdo(provider);
			}
			catch( NoSuchPdoException nspenspe) {}
		}
		
		return result;
	}
	
	/**
	 * Unlike serverAdded, a ClusterPdo found by the domain-scoped lookup gets no provider; only a
	 * newly created one is given the "clusterProxy" role and added to the domain. Either way the
	 * provider is mapped to it.
	 */
	private int clusterAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		
		try {
			DomainPdo domainPdo = (DomainPdo) ProxyPdoMap.getPdo(container);
			ClusterPdo clusterPdo;
			try {
				clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider,domainPdo);
			} catch (NoSuchPdoException nspei){
				clusterPdo = new ClusterPdo(SystemModelFactory.getModel(), domainPdo, (String)provider.getAttribute("name"));
				clusterPdo.addProvider("clusterProxy", provider);
				domainPdo.addChild(clusterPdo);
			}
				
			ProxyPdoMap.putPdo(provider,clusterPdo);
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find the DomainPdo", nspe);
		}
		
		return result;		
		
	}
	
		/**
		 * Finds the cluster through the domain-scoped lookup, removes it from the domain and drops
		 * its mapping; on failure the mapping is still dropped and DELETE returned.
		 */
		private int clusterRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider container = (Provider) event.getSource();
		Provider provider = event.getProvider();
		try {
			DomainPdo domainPdo = (DomainPdo) ProxyPdoMap.getPdo(container);
			ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider,domainPdo);
			domainPdo.removeChild(clusterPdo);
			ProxyPdoMap.removePdo(provider);
			
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			try {
				ProxyPdoMap.removePdo(provider);
			}
			catch( NoSuchPdoException nspenspe) {}
		}
		
		return result;		
		
	}
		
	private int applicationAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		// Applications carry the hosting server's proxy in the "server" user data; its ServerPdo
		// must already be mapped, and the domain is taken as that server's parent.
		Provider server = (Provider) event.getUserData("server");

		try {
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
			DomainApplicationPdo domainAppPdo;
			// When the domain-scoped lookup finds none, a DomainApplicationPdo is created and
			// added to the domain; it is not itself put in ProxyPdoMap.
			try {
				domainAppPdo = (DomainApplicationPdo)ProxyPdoMap.getPdo(provider,domainPdo);
			} catch (NoSuchPdoException nspe){
				domainAppPdo = new DomainApplicationPdo(SystemModelFactory.getModel(), domainPdo, (String)provider.getAttribute("name"));
				domainPdo.addChild(domainAppPdo);
			}
			ServerApplicationPdo serverAppPdo;
			// The per-server ServerApplicationPdo is keyed by the provider itself; a new one gets
			// the "applicationProxy" role, is mapped and becomes a child of the server.
			try{
				serverAppPdo = (ServerApplicationPdo)ProxyPdoMap.getPdo(provider);
			} catch (NoSuchPdoException nspe){
				serverAppPdo = new ServerApplicationPdo(SystemModelFactory.getModel(), serverPdo, (String)provider.getAttribute("name"));
				serverAppPdo.addProvider("applicationProxy", provider);
				ProxyPdoMap.putPdo(provider, serverAppPdo);
				serverPdo.addChild(serverAppPdo);
			}
			// The server copy is registered on the domain copy both as a provider and as a
			// relative, and the domain copy as the server copy's relative; applicationRemoved
			// counts the provider list to decide whether the domain copy survives.
			domainAppPdo.addProvider("serverApplicationPdo",serverAppPdo);
			domainAppPdo.addRelative("serverApplicationPdo",serverAppPdo);
			serverAppPdo.addRelative("domainApplicationPdo",domainAppPdo);
			result = COMPLETED;

		} catch (NoSuchPdoException nspe){
			log.severe("Failed to find a Pdo", nspe);
		}
		
		return result;
	}
	
	private int applicationRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		Provider server = (Provider) event.getUserData("server");

		try {
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
			// All lookups run before any change, so a missing Pdo here leaves the model as it was.
			DomainApplicationPdo domainAppPdo = (DomainApplicationPdo)ProxyPdoMap.getPdo(provider,domainPdo);
			ServerApplicationPdo serverAppPdo = (ServerApplicationPdo)ProxyPdoMap.getPdo(provider);
			serverPdo.removeChild(serverAppPdo);
			domainAppPdo.removeProvider("serverApplicationPdo",serverAppPdo);
			domainAppPdo.removeRelative("serverApplicationPdo",serverAppPdo);
			serverAppPdo.removeRelative("domainApplicationPdo",domainAppPdo);
			ProxyPdoMap.removePdo(provider);
			
			// The domain application is dropped once no server copy remains: deployed on two
			// servers, the first removal leaves one provider and keeps it, the second leaves none
			// and removes it.
			Collection col = domainAppPdo.getProviders("serverApplicationPdo");
			if (col.size() == 0){
				domainPdo.removeChild(domainAppPdo);
			}
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find Pdo", nspe);
		}	
		return result;
	}
		
	private int serviceAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		Provider server = (Provider) event.getUserData("server");
		
		try {
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			ServicePdo servicePdo;
			try {
				// A service already mapped is left as it is; a new ServicePdo gets no name or
				// provider role, only a parent server, a child link and a mapping.
				servicePdo = (ServicePdo)ProxyPdoMap.getPdo(provider);
			} catch (NoSuchPdoException nspei){
				servicePdo = new ServicePdo(SystemModelFactory.getModel(), serverPdo);
				serverPdo.addChild(servicePdo);
				ProxyPdoMap.putPdo(provider,servicePdo);
			}
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find the ServerPdo", nspe);
		}
		return result;
		
	}

		
	/**
	 * Drops the mapping before detaching the ServicePdo from its server; if the server or service
	 * lookup fails, neither step runs.
	 */
	private int serviceRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		Provider server = (Provider) event.getUserData("server");
		try {
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(provider);
			ProxyPdoMap.removePdo(provider);
			serverPdo.removeChild(servicePdo);
			result = COMPLETED;
		}
		catch( NoSuchPdoException nspe ) {
			log.severe("Failed to find Pdo", nspe);
		}
		return result;
	}



}
