/*
 * Keeps two-way relations between a domain connection factory Pdo and the servers or clusters it
 * is on. The event source is mapped to a ServerConnectionFactoryPdo, whose first
 * "domainConnectionFactoryPdo" relative gives the domain-level factory. The event provider is a
 * server or cluster proxy mapped to its ServerPdo or ClusterPdo. Adds link the pair in both
 * directions unless already linked, and removes unlink them. Each handler returns COMPLETED on
 * success, and DELETE when a ProxyPdoMap lookup fails, when the factory has no domain relative, or
 * when the event is not handled.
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
import com.raldaro.spotlight.model.sm.weblogic.DomainConnectionFactoryPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerConnectionFactoryPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

public class WLConnectionFactoryProxyProcessor implements Processor  {

    /**
     * Static, so one logger serves every instance of this processor.
     */
    private static Logger log = Logger.getLogger(WLConnectionFactoryProxyProcessor.class.getName());

    public WLConnectionFactoryProxyProcessor() {
        super();
    }

    /**
     * Dispatches on provider class: server proxies go to the server handlers and cluster proxies
     * to the cluster handlers. Any other provider, or any other event type, is logged and returns
     * DELETE.
     */
    public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();

        switch(eqe.getType()) {
            case EventQueueElement.OBJECT_ADDED:
                if(provider instanceof WLServerProxy) {
                    result = this.serverAdded(eqe);
                } else if(provider instanceof WLClusterProxy) {
                    result = this.clusterAdded(eqe);
                } else {
                    log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                }
                break;
            case EventQueueElement.OBJECT_REMOVED:
                if(provider instanceof WLServerProxy) {
                    result = this.serverRemoved(eqe);
                } else if(provider instanceof WLClusterProxy) {
                    result = this.clusterRemoved(eqe);
                } else {
                    log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                }
                break;
            // Changes are not applied to the model; they are logged and returned with DELETE.
            case EventQueueElement.OBJECT_CHANGED:
                 log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                break;
            default:
                 log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
                break;
        }
        return result;
    }

   /**
    * Recevied when a connection factory in a server is added. Relates the ServerPdo with the
    * domain connection factory Pdo if not already related.
    */
    private int serverAdded(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider) event.getSource();
        Provider provider = event.getProvider();

        try {
            // The container maps straight to its server-level connection factory Pdo with the
            // one-argument lookup, which throws NoSuchPdoException when unmapped.
            ServerConnectionFactoryPdo serverConnectionFactoryPdo = (ServerConnectionFactoryPdo) ProxyPdoMap.getPdo(container);
            Collection col = serverConnectionFactoryPdo.getRelatives("domainConnectionFactoryPdo");

            // Without a domain relative there is nothing to link, so the handler returns DELETE
            // before touching the server Pdo.
            if(col.size() == 0) {
                log.severe("Failed to find application, event[" + eqe + "]");
                return result;
            }
            // We are only looking for the first element in the collection
            Iterator iter = col.iterator();
            // If several domain relatives exist, only the first in the collection's iteration
            // order is used.
            DomainConnectionFactoryPdo domainConnectionFactoryPdo = (DomainConnectionFactoryPdo) iter.next();

            ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(provider);

            // The contains check keeps repeated add events from adding the relation twice, and
            // both directions are added together so they stay paired.
            Collection rel = serverPdo.getRelatives("domainConnectionFactoryPdo");
            if(!rel.contains(domainConnectionFactoryPdo)) {
                serverPdo.addRelative("domainConnectionFactoryPdo", domainConnectionFactoryPdo);
                domainConnectionFactoryPdo.addRelative("serverPdo", serverPdo);
            }
            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
            // Both lookups precede the relation change, so a failure returns DELETE with the model
            // unchanged.
            log.severe("Failed to find the Pdo", nspe);
        }
        return result;
    }

    /**
     * Recevied when a connection factory is removed from a server. Removes the relationship
     * between the ServerPdo and the domain connection factory Pdo.
     */
    private int serverRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider) event.getSource();
        Provider provider = event.getProvider();
        try {
            // Uses the same lookup as serverAdded, so removal finds the domain factory the same
            // way the add did.
            ServerConnectionFactoryPdo serverConnectionFactoryPdo = (ServerConnectionFactoryPdo) ProxyPdoMap.getPdo(container);
            Collection col = serverConnectionFactoryPdo.getRelatives("domainConnectionFactoryPdo");

            if (col.size() == 0) {
                log.severe("Failed to find application, event[" + eqe + "]");
                return result;
            }

            // We are only looking for the first element in the collection
            Iterator iter = col.iterator();
            DomainConnectionFactoryPdo domainConnectionFactoryPdo = (DomainConnectionFactoryPdo) iter.next();
            ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(provider);
            // Both directions are removed so neither Pdo keeps a one-sided link.
            serverPdo.removeRelative("domainConnectionFactoryPdo", domainConnectionFactoryPdo);
            domainConnectionFactoryPdo.removeRelative("serverPdo", serverPdo);

            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo", nspe);
        }
        return result;
    }

   /**
    * Recevied when JMS connection factory in a cluster is added. Relates the ClusterPdo with the
    * domain connection factory Pdo if not already related.
    */
    private int clusterAdded(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider) event.getSource();
        Provider provider = event.getProvider();

        try {
            // Cluster events still resolve the domain factory through the server-level connection
            // factory mapped to the event source.
            ServerConnectionFactoryPdo serverConnectionFactoryPdo = (ServerConnectionFactoryPdo) ProxyPdoMap.getPdo(container);
            Collection col = serverConnectionFactoryPdo.getRelatives("domainConnectionFactoryPdo");

            if(col.size() == 0) {
                log.severe("Failed to find application, event[" + eqe + "]");
                return result;
            }
            // We are only looking for the first element in the collection
            Iterator iter = col.iterator();
            DomainConnectionFactoryPdo domainConnectionFactoryPdo = (DomainConnectionFactoryPdo) iter.next();

            ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider);
            // On the domain side the relation key is "clusterPdo" rather than "serverPdo", so
            // cluster and server targets stay in separate relation lists.
            Collection rel = clusterPdo.getRelatives("domainConnectionFactoryPdo");
            if(!rel.contains(domainConnectionFactoryPdo)) {
                clusterPdo.addRelative("domainConnectionFactoryPdo", domainConnectionFactoryPdo);
                domainConnectionFactoryPdo.addRelative("clusterPdo", clusterPdo);
            }
            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
            // Lookups precede the relation change, so a missing mapping returns DELETE and leaves
            // the model unchanged.
            log.severe("Failed to find the Pdo", nspe);
        }
        return result;
    }

    /**
    * Recevied when JMS connection factory is removed from a cluster. Removes the relationship
    * between the ClusterPdo and the domain connection factory Pdo.
    */
    private int clusterRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider) event.getSource();
        Provider provider = event.getProvider();
        try {
            ServerConnectionFactoryPdo serverConnectionFactoryPdo = (ServerConnectionFactoryPdo) ProxyPdoMap.getPdo(container);
            Collection col = serverConnectionFactoryPdo.getRelatives("domainConnectionFactoryPdo");

            if(col.size() == 0) {
                log.severe("Failed to find application, event[" + eqe + "]");
                return result;
            }

            // We are only looking for the first element in the collection
            Iterator iter = col.iterator();
            DomainConnectionFactoryPdo domainConnectionFactoryPdo = (DomainConnectionFactoryPdo) iter.next();

            ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider);
            // Clears both directions under the same keys that clusterAdded used.
            clusterPdo.removeRelative("domainConnectionFactoryPdo", domainConnectionFactoryPdo);
            domainConnectionFactoryPdo.removeRelative("clusterPdo", clusterPdo);

            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo", nspe);
        }
        return result;
    }
}
