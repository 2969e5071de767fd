package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectorConnectionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectorProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainJcaConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainJcaConnectorPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJcaConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJcaConnectorPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Process JCA connector events - add/remove JCA connectors and
 * JCA connection pools to/from the model.
 */
public class WLJCAServiceProxyProcessor implements Processor {
	private static Logger log = Logger.getLogger(WLJCAServiceProxyProcessor.class.getName());
	
	/**
	 * Returns 0 on success and 8 on any failure. Both an unknown provider and an unknown event
	 * type return 8.
	 */
	public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
		// 8 = generic failure, 0 = success
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		switch(eqe.getType()) {
		case EventQueueElement.OBJECT_ADDED: // added
			if (provider instanceof WLConnectorProxy) {
				result = connectorAdded(eqe);
			} else if (provider instanceof WLConnectorConnectionPoolProxy) {
				result = connPoolAdded(eqe);
			} else
				log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
			break;
			
		case EventQueueElement.OBJECT_REMOVED: // removed
			if (provider instanceof WLConnectorProxy) {
				result = connectorRemoved(eqe);
			} else if (provider instanceof WLConnectorConnectionPoolProxy) {
				result = connPoolRemoved(eqe);
			} else
				log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
			break;
			
		// Change events are not handled. They are logged and the method returns the failure code.
		case EventQueueElement.OBJECT_CHANGED: // changed
			log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
			break;
			
		default:
			log.severe("Invalid event type received, EventQueueElement["+eqe+"]");
			break;
		}
		return result;
	}
	
	private int connectorAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider(); 
		Provider server = (Provider)event.getUserData("server");
		
		try {
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);		
			DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
			
			// get the domain connector (if it already exists)
			DomainJcaConnectorPdo domainConnectorPdo;
			try {
				// The lookup is keyed by the provider and scoped to the domain. That way every
				// server's proxy for the same connector resolves to one shared domain connector.
				domainConnectorPdo = 
					(DomainJcaConnectorPdo)ProxyPdoMap.getPdo(provider,domainPdo);
			} catch(NoSuchPdoException nspe) {
				// we don't have a domain connector for this server connector
				domainConnectorPdo = new DomainJcaConnectorPdo(SystemModelFactory.getModel(), domainPdo, 
						(String)provider.getAttribute("name"));
				domainPdo.addChild(domainConnectorPdo);
			}
			
			// get the server connector, creating it if necessary
			ServerJcaConnectorPdo serverConnectorPdo;
			try {
				// An existing mapping means this add is a repeat. The links below are still
				// applied, so the add/relative calls must tolerate duplicates.
				serverConnectorPdo = 
					(ServerJcaConnectorPdo)ProxyPdoMap.getPdo(provider);
			} catch(NoSuchPdoException nspe) {
				serverConnectorPdo = new ServerJcaConnectorPdo(SystemModelFactory.getModel(), serverPdo,		
						(String)provider.getAttribute("name"));
				serverConnectorPdo.addProvider("jcaConnectorProxy", provider);
				// The provider-to-pdo mapping must be registered before any later removed event
				// for this provider. connectorRemoved and connPoolAdded both rely on it to resolve
				// the pdo.
				ProxyPdoMap.putPdo(provider, serverConnectorPdo);
				serverPdo.addChild(serverConnectorPdo);
			}

			// add to the domain connector
			domainConnectorPdo.addProvider("serverJcaConnectorPdo", serverConnectorPdo);
			domainConnectorPdo.addRelative("serverJcaConnectorPdo", serverConnectorPdo);
			serverConnectorPdo.addRelative("domainJcaConnectorPdo", domainConnectorPdo);
			
			result = COMPLETED;
		} catch(NoSuchPdoException nspe) {
			log.severe("Failed to find a Pdo",nspe);
		}
		
		return result;
	}

	private int connectorRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		Provider server = (Provider)event.getUserData("server");

		try {
			// Every lookup happens before any unlinking. A missing pdo aborts the removal with no
			// partial changes, and the method returns 8.
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			
			DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
			
			DomainJcaConnectorPdo domainConnectorPdo = 
				(DomainJcaConnectorPdo)ProxyPdoMap.getPdo(provider,domainPdo);
			
			ServerJcaConnectorPdo serverConnectorPdo = 
				(ServerJcaConnectorPdo)ProxyPdoMap.getPdo(provider);

			// remove the server connector pdo
			serverPdo.removeChild(serverConnectorPdo);
			domainConnectorPdo.removeProvider("serverJcaConnectorPdo",serverConnectorPdo);
			domainConnectorPdo.removeRelative("serverJcaConnectorPdo",serverConnectorPdo);
			serverConnectorPdo.removeRelative("domainJcaConnectorPdo",domainConnectorPdo);
			// The mapping is removed only after the unlinks have finished. Any NoSuchPdoException
			// above leaves both the mapping and the links untouched.
			ProxyPdoMap.removePdo(provider);

			Collection col = domainConnectorPdo.getProviders("serverJcaConnectorPdo");
			// The domain connector is dropped only once its last server connector has gone. For
			// example, with two servers, the first removal leaves one provider and the second
			// removal leaves zero, which removes it.
			if (col.size() == 0) {
				// remove the domain connector pdo
				domainPdo.removeChild(domainConnectorPdo);
			}
			
			result = COMPLETED;
		} catch (NoSuchPdoException nspe) {
			log.severe("Failed to find Pdo",nspe);
		}
		return result;
	}

	private ServerJcaConnectorPdo findJcaConnectorByJndiName(ServerPdo serverPdo, String jndiName) {
		if (log.isFineEnabled()) {
			log.fine("findJcaConnectorByJndiName: serverPdo: "+serverPdo+" jndiName: "+jndiName);
		}
		
		// find all connectors that have a provider with a jndiName equal to this one.
		// It is an error to find more than one.
		ServerJcaConnectorPdo result = null;
		Collection c = serverPdo.getChildren("serverJcaConnectorPdo");
		for (Iterator it = c.iterator(); it.hasNext(); ) {
			ServerJcaConnectorPdo conn = (ServerJcaConnectorPdo) it.next();
			Collection providers = conn.getProviders("jcaConnectorProxy");
			if (providers.size() != 1) {
				// unexpected condition.  the JCA connector pdo should have
				// exactly 1 provider.
				log.severe("Unexpected number of proxies ("+providers.size()+") found for: "+conn);
				// The break stops the whole scan, not just this connector, so later connectors are
				// never checked. Whatever was found before this point is still returned.
				break;
			}
			Provider prov = (Provider) providers.iterator().next();
			// Uses jndiName.equals rather than comparing the other way round, so a null jndiName
			// from the pool provider throws NullPointerException.
			if (jndiName.equals(prov.getAttribute("jndiName"))) {
				// found connector by jndi name!
				if (result == null) {
					// The first match wins. Later matches are only logged as warnings.
					result = conn;
				} else {
					// found more than one - problem
					log.warning("Multiple connectors found for jndi name: "+jndiName+", server: "+ serverPdo);
				}
			}
		}
		
		return result;
	}
	
	private int connPoolAdded(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider(); 
		Provider server = (Provider)event.getUserData("server");
		
		try {
			ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			// get the provider's name
			String jcaConnPoolName = (String) provider.getAttribute("name");

			// get the provider's jndiName
			String jndiName = (String) provider.getAttribute("jndiName");

			// find matching connector by jndi name
			ServerJcaConnectorPdo sjcPdo = findJcaConnectorByJndiName(serverPdo, jndiName);
			if (sjcPdo == null) {
				log.severe("No connector found for jndi name: "+jndiName+", server: "+serverPdo);
				return result;
			}
						
			// there should only be one domain connector
			Collection col = sjcPdo.getRelatives("domainJcaConnectorPdo");
			// Throws NoSuchElementException when the connector has no domain relative, and it is
			// caught below as a failure. If several relatives exist, only the first is used. A
			// null sjcPdo (no connector with this jndiName) returns the failure code before this
			// point.
			DomainJcaConnectorPdo djcPdo = (DomainJcaConnectorPdo) col.iterator().next();
			
			// always use the same domain connection pool
			DomainJcaConnectionPoolPdo domainConnPoolPdo;
			try {
				domainConnPoolPdo = 
					(DomainJcaConnectionPoolPdo)ProxyPdoMap.getPdo(provider,djcPdo);
			} catch(NoSuchPdoException nspe) {
				// we don't have a domain connection pool for this server connection pool
				domainConnPoolPdo = new DomainJcaConnectionPoolPdo(SystemModelFactory.getModel(), djcPdo, 
						jcaConnPoolName);
				djcPdo.addChild(domainConnPoolPdo);
			}
			
			// get the server connection pool, creating it if necessary
			ServerJcaConnectionPoolPdo serverConnPoolPdo;
			try {
				serverConnPoolPdo = (ServerJcaConnectionPoolPdo) ProxyPdoMap.getPdo(provider);
			} catch(NoSuchPdoException nspe) {
				// The parent is the matched server connector, not the server. connPoolRemoved
				// depends on getParent returning that connector.
				serverConnPoolPdo = new ServerJcaConnectionPoolPdo(SystemModelFactory.getModel(), sjcPdo,		
						jcaConnPoolName);
				serverConnPoolPdo.addProvider("jcaConnectionPoolProxy", provider);
				ProxyPdoMap.putPdo(provider, serverConnPoolPdo);
				sjcPdo.addChild(serverConnPoolPdo);
			}
			
			// link everything together
			domainConnPoolPdo.addProvider("serverJcaConnectionPoolPdo", serverConnPoolPdo);
			domainConnPoolPdo.addRelative("serverJcaConnectionPoolPdo", serverConnPoolPdo);
			serverConnPoolPdo.addRelative("domainJcaConnectionPoolPdo", domainConnPoolPdo);
			
			result = COMPLETED;
		} catch(NoSuchPdoException nspe) {
			log.severe("Failed to find a Pdo",nspe);
		} catch(IllegalArgumentException iae) {
			log.severe("Failed to get name attribute",iae);
		} catch(NoSuchElementException nsee) {
			log.severe("Failed to get domain jca connector",nsee);
		}
		
		return result;
	}
	
	private int connPoolRemoved(EventQueueElement eqe) {
		int result = DELETE;
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		Provider server = (Provider)event.getUserData("server");

		try {
			ServerJcaConnectionPoolPdo serverConnPoolPdo = 
				(ServerJcaConnectionPoolPdo)ProxyPdoMap.getPdo(provider);

			// there should only be one related domain connection pool pdo
			Collection col = serverConnPoolPdo.getRelatives("domainJcaConnectionPoolPdo");
			// Throws NoSuchElementException if the pool has no domain relative. That exception is
			// not caught here.
			DomainJcaConnectionPoolPdo domainConnPoolPdo = 
				(DomainJcaConnectionPoolPdo)col.iterator().next();
			
			// navigate to the parent server and domain connectors
			ServerJcaConnectorPdo sjcPdo = (ServerJcaConnectorPdo) serverConnPoolPdo.getParent();
			// Both parents are read before unlinking, because the domain pool may be removed from
			// djcPdo further down.
			DomainJcaConnectorPdo djcPdo = (DomainJcaConnectorPdo) domainConnPoolPdo.getParent();
						
			// remove the server conn pool pdo
			sjcPdo.removeChild(serverConnPoolPdo);
			domainConnPoolPdo.removeProvider("serverJcaConnectionPoolPdo",serverConnPoolPdo);
			domainConnPoolPdo.removeRelative("serverJcaConnectionPoolPdo",serverConnPoolPdo);
			serverConnPoolPdo.removeRelative("domainJcaConnectionPoolPdo",domainConnPoolPdo);
			ProxyPdoMap.removePdo(provider);

			col = domainConnPoolPdo.getProviders("serverJcaConnectionPoolPdo");
			// This works the same way as the connector removal. The domain pool stays until its
			// last server pool has been removed.
			if (col.size() == 0) {
				// remove the domain connection pool pdo
				djcPdo.removeChild(domainConnPoolPdo);
			}
			
			result = COMPLETED;
		} catch (NoSuchPdoException nspe) {
			log.severe("Failed to find Pdo",nspe);
		}
		return result;
	}
}
