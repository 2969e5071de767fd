/*
 * Keeps the system model in step with WebLogic JDBC collector providers by turning add and remove
 * events for data source, connection pool and multi pool proxies into server-level and
 * domain-level model objects. handleEvent picks a handler from the queue element type and the
 * provider's runtime class. Each handler finds the owning ServerPdo through the event's "server"
 * user data and reaches the DomainPdo as that server's parent. Adding links a per-server object,
 * registered in ProxyPdoMap under the provider, to a domain object that collects such server
 * objects; removing unlinks them and drops the domain object once none are left. ProxyPdoMap is
 * the state shared across events.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLDataSourceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLMultiPoolProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainDatasourcePdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainMultiPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerDatasourcePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerMultiPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;

/**
 * Holds no state apart from the static logger, so one instance can handle any number of events in
 * turn.
 */
public class WLJDBCServiceProxyProcessor implements Processor {
	private static Logger log = Logger.getLogger(WLJDBCServiceProxyProcessor.class.getName());
	
	/**
	 * Dispatches first on the queue element type and then on the provider class with instanceof.
	 * The three proxy types are checked in a fixed order, so a provider implementing more than one
	 * goes to the first match. Any other event type or provider class is logged, and DELETE is
	 * returned.
	 */
	public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
		// Starts as DELETE so that every path which calls no handler, including OBJECT_CHANGED and
		// unknown types, returns DELETE.
		int result = DELETE;
		
		CollectorChangeEvent event = eqe.getEvent();
		Provider provider = event.getProvider();
		
		switch(eqe.getType()) {
			case EventQueueElement.OBJECT_ADDED:
			    if(provider instanceof WLDataSourceProxy) {
			        result = datasourceAdded(eqe);
			    } else if(provider instanceof WLConnectionPoolProxy) {
			        result = connPoolAdded(eqe);
			    } else if(provider instanceof WLMultiPoolProxy) {
			        result = multiPoolAdded(eqe);
			    } else {
			    	log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
			    }
			    
				break;
				
			case EventQueueElement.OBJECT_REMOVED:
			    if(provider instanceof WLDataSourceProxy) {
			        result = datasourceRemoved(eqe);
			    } else if(provider instanceof WLConnectionPoolProxy) {
			        result = connPoolRemoved(eqe);
			    } else if(provider instanceof WLMultiPoolProxy) {
			        result = multiPoolRemoved(eqe);
			    } else {
			    	log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
			    }
			    
				break;
				
			case EventQueueElement.OBJECT_CHANGED:
				// not handled by this processor
				log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
				break;
				
			default:
				log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
				break;
		}
		
		return result;
	}
	
	/**
	 * Builds or reuses both model objects for a data source and cross-links them. Example: for a
	 * provider whose server is registered, a ServerDatasourcePdo is created under that server and
	 * a DomainDatasourcePdo under the server's domain, both named from the provider's "name"
	 * attribute. When both lookups succeed, nothing is created and only the three linking calls
	 * run.
	 */
	private int datasourceAdded(EventQueueElement eqe) {
		int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
		
        // The event carries the owning server's provider as user data under "server". That
        // server's model object must already be registered; otherwise getPdo throws, and the outer
        // catch returns DELETE before anything is created.
        Provider server = (Provider)event.getUserData("server");
        
        try {
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
            
            // The cast requires the server's parent to be a DomainPdo; any other parent type
            // throws ClassCastException, which is not caught here.
            DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
            
            DomainDatasourcePdo domainDsPdo;
            try {
                // A missing domain-level object is not an error here: the inner catch creates one
                // and attaches it to the domain. Unlike the server-level object, it is not passed
                // to putPdo in this method.
                domainDsPdo = (DomainDatasourcePdo)ProxyPdoMap.getPdo(provider, domainPdo);
            } catch(NoSuchPdoException nspe) {
                domainDsPdo = new DomainDatasourcePdo(SystemModelFactory.getModel(), domainPdo, (String)provider.getAttribute("name"));
                domainPdo.addChild(domainDsPdo);
            }
            
            ServerDatasourcePdo serverDsPdo;
            try {
                // Looked up by the provider alone. A newly created object keeps the provider under
                // "datasourceProxy" and is registered under it with putPdo; datasourceRemoved
                // later looks it up by that same provider.
                serverDsPdo = (ServerDatasourcePdo)ProxyPdoMap.getPdo(provider);
            } catch(NoSuchPdoException nspe) {
                serverDsPdo = new ServerDatasourcePdo(SystemModelFactory.getModel(), serverPdo, (String)provider.getAttribute("name"));
                serverDsPdo.addProvider("datasourceProxy", provider);
                ProxyPdoMap.putPdo(provider, serverDsPdo);
                serverPdo.addChild(serverDsPdo);
            }
            
            // These links run on both paths, whether the objects were found or created. The domain
            // object lists each server object as a provider under "serverDatasourcePdo", and
            // datasourceRemoved counts that list.
            domainDsPdo.addProvider("serverDatasourcePdo", serverDsPdo);
            domainDsPdo.addRelative("serverDatasourcePdo", serverDsPdo);
            serverDsPdo.addRelative("domainDatasourcePdo", domainDsPdo);
            
            // COMPLETED is reached only after every link call returns. Exceptions other than
            // NoSuchPdoException are not caught and propagate to the caller.
            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
        	log.severe("Failed to find a Pdo", nspe);
        }
        
        return result;
	}
	
	/**
	 * All three lookups happen before any change, so a NoSuchPdoException from any of them leaves
	 * the model untouched and returns DELETE.
	 */
	private int datasourceRemoved(EventQueueElement eqe) {
		int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
		
        Provider server = (Provider)event.getUserData("server");
        
        try {
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
            
            DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
            
            DomainDatasourcePdo domainDsPdo = (DomainDatasourcePdo)ProxyPdoMap.getPdo(provider, domainPdo);
            
            ServerDatasourcePdo serverDsPdo = (ServerDatasourcePdo)ProxyPdoMap.getPdo(provider);
            
            // Detaches the server object from its server and unlinks it in both directions before
            // its ProxyPdoMap entry is removed.
            serverPdo.removeChild(serverDsPdo);
            domainDsPdo.removeProvider("serverDatasourcePdo", serverDsPdo);
            domainDsPdo.removeRelative("serverDatasourcePdo", serverDsPdo);
            serverDsPdo.removeRelative("domainDatasourcePdo", domainDsPdo);
            
            ProxyPdoMap.removePdo(provider);
            
            // The domain object can collect several server objects. Example: with two linked,
            // removing one leaves a count of 1 and the domain object stays; removing the second
            // leaves 0, and the domain object is detached from the domain.
            Collection col = domainDsPdo.getProviders("serverDatasourcePdo");
            if(col.size() == 0) {
                domainPdo.removeChild(domainDsPdo);
            }
            
            result = COMPLETED;
        } catch(NoSuchPdoException nspe) {
        	log.severe("Failed to find Pdo", nspe);
        }
        
        return result;
	}
	
	/**
	 * Follows the same flow as datasourceAdded, for connection pools. The server object keeps the
	 * provider under "jdbcConnectionPoolProxy", and the cross-links use the
	 * "serverConnectionPoolPdo" and "domainConnectionPoolPdo" keys.
	 */
	private int connPoolAdded(EventQueueElement eqe) {
		int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
		
        Provider server = (Provider)event.getUserData("server");
        
        try {
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
            
            DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
            
            DomainConnectionPoolPdo domainConnPoolPdo;
            try {
                domainConnPoolPdo = (DomainConnectionPoolPdo)ProxyPdoMap.getPdo(provider, domainPdo);
            } catch(NoSuchPdoException nspe) {
                domainConnPoolPdo = new DomainConnectionPoolPdo(SystemModelFactory.getModel(), domainPdo, (String)provider.getAttribute("name"));
                domainPdo.addChild(domainConnPoolPdo);
            }
            
            ServerConnectionPoolPdo serverConnPoolPdo;
            try {
                serverConnPoolPdo = (ServerConnectionPoolPdo)ProxyPdoMap.getPdo(provider);
            } catch(NoSuchPdoException nspe) {
                serverConnPoolPdo = new ServerConnectionPoolPdo(SystemModelFactory.getModel(), serverPdo, (String)provider.getAttribute("name"));
                serverConnPoolPdo.addProvider("jdbcConnectionPoolProxy", provider);
                ProxyPdoMap.putPdo(provider, serverConnPoolPdo);
                serverPdo.addChild(serverConnPoolPdo);
            }
            
            domainConnPoolPdo.addProvider("serverConnectionPoolPdo", serverConnPoolPdo);
            domainConnPoolPdo.addRelative("serverConnectionPoolPdo", serverConnPoolPdo);
            serverConnPoolPdo.addRelative("domainConnectionPoolPdo", domainConnPoolPdo);
            
            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
        	log.severe("Failed to find a Pdo", nspe);
        }
        
        return result;
	}
	
	/**
	 * Mirrors datasourceRemoved for connection pools, with every lookup made before any change.
	 * The domain connection pool object leaves the domain only when no "serverConnectionPoolPdo"
	 * provider remains.
	 */
	private int connPoolRemoved(EventQueueElement eqe) {
		int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
		
        Provider server = (Provider)event.getUserData("server");
        
        try {
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
            
            DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
            
            DomainConnectionPoolPdo domainConnPoolPdo = (DomainConnectionPoolPdo)ProxyPdoMap.getPdo(provider, domainPdo);
            
            ServerConnectionPoolPdo serverConnPoolPdo = (ServerConnectionPoolPdo)ProxyPdoMap.getPdo(provider);
            
            serverPdo.removeChild(serverConnPoolPdo);
            domainConnPoolPdo.removeProvider("serverConnectionPoolPdo", serverConnPoolPdo);
            domainConnPoolPdo.removeRelative("serverConnectionPoolPdo", serverConnPoolPdo);
            serverConnPoolPdo.removeRelative("domainConnectionPoolPdo", domainConnPoolPdo);
            
            ProxyPdoMap.removePdo(provider);
            
            Collection col = domainConnPoolPdo.getProviders("serverConnectionPoolPdo");
            if(col.size() == 0) {
                domainPdo.removeChild(domainConnPoolPdo);
            }
            
            result = COMPLETED;
        } catch(NoSuchPdoException nspe) {
        	log.severe("Failed to find Pdo", nspe);
        }
        
        return result;
	}
	
	/**
	 * Follows the same flow as datasourceAdded, for multi pools, keyed by "jdbcMultiPoolProxy",
	 * "serverMultiPoolPdo" and "domainMultiPoolPdo".
	 */
	private int multiPoolAdded(EventQueueElement eqe) {
		int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
		
        Provider server = (Provider)event.getUserData("server");
        
        try {
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
            
            DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
            
            DomainMultiPoolPdo domainMultiPoolPdo;
            try {
                domainMultiPoolPdo = (DomainMultiPoolPdo)ProxyPdoMap.getPdo(provider, domainPdo);
            } catch(NoSuchPdoException nspe) {
                domainMultiPoolPdo = new DomainMultiPoolPdo(SystemModelFactory.getModel(), domainPdo, (String)provider.getAttribute("name"));
                domainPdo.addChild(domainMultiPoolPdo);
            }
            
            ServerMultiPoolPdo serverMultiPoolPdo;
            try {
                serverMultiPoolPdo = (ServerMultiPoolPdo)ProxyPdoMap.getPdo(provider);
            } catch(NoSuchPdoException nspe) {
                serverMultiPoolPdo = new ServerMultiPoolPdo(SystemModelFactory.getModel(), serverPdo, (String)provider.getAttribute("name"));
                serverMultiPoolPdo.addProvider("jdbcMultiPoolProxy", provider);
                ProxyPdoMap.putPdo(provider, serverMultiPoolPdo);
                serverPdo.addChild(serverMultiPoolPdo);
            }
            
            domainMultiPoolPdo.addProvider("serverMultiPoolPdo", serverMultiPoolPdo);
            domainMultiPoolPdo.addRelative("serverMultiPoolPdo", serverMultiPoolPdo);
            serverMultiPoolPdo.addRelative("domainMultiPoolPdo", domainMultiPoolPdo);
            
            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
        	log.severe("Failed to find a Pdo", nspe);
        }
        
        return result;
	}
	
	/**
	 * Mirrors datasourceRemoved for multi pools. If any lookup fails, nothing is changed and
	 * DELETE is returned.
	 */
	private int multiPoolRemoved(EventQueueElement eqe) {
		int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
		
        Provider server = (Provider)event.getUserData("server");
        
        try {
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
            
            DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();
            
            DomainMultiPoolPdo domainMultiPoolPdo = (DomainMultiPoolPdo)ProxyPdoMap.getPdo(provider, domainPdo);
            
            ServerMultiPoolPdo serverMultiPoolPdo = (ServerMultiPoolPdo)ProxyPdoMap.getPdo(provider);
            
            serverPdo.removeChild(serverMultiPoolPdo);
            domainMultiPoolPdo.removeProvider("serverMultiPoolPdo", serverMultiPoolPdo);
            domainMultiPoolPdo.removeRelative("serverMultiPoolPdo", serverMultiPoolPdo);
            serverMultiPoolPdo.removeRelative("domainMultiPoolPdo", domainMultiPoolPdo);
            
            ProxyPdoMap.removePdo(provider);
            
            Collection col = domainMultiPoolPdo.getProviders("serverMultiPoolPdo");
            if(col.size() == 0) {
                domainPdo.removeChild(domainMultiPoolPdo);
            }
            
            result = COMPLETED;
        } catch(NoSuchPdoException nspe) {
        	log.severe("Failed to find Pdo", nspe);
        }
        
        return result;
	}
	
	/**
	 * Delegates unchanged to datasourceAdded, so the same DomainDatasourcePdo and
	 * ServerDatasourcePdo objects and keys result.
	 */
	private int txDatasourceAdded(EventQueueElement eqe) {
		return datasourceAdded(eqe);
	}
	
	/**
	 * Delegates unchanged to datasourceRemoved, with the same lookups, unlinking and empty-domain
	 * check.
	 */
	private int txDatasourceRemoved(EventQueueElement eqe) {
		return datasourceRemoved(eqe);
	}
}
