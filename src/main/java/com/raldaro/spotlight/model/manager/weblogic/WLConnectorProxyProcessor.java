/*
 * Keeps the object model in step with collector events about JCA connectors on WebLogic servers
 * and clusters. handleEvent routes each queue element by its type and by whether the provider is a
 * server or a cluster proxy. Each handler resolves the event source to a ServerJcaConnectorPdo
 * through ProxyPdoMap, takes its first related domain connector and resolves the provider to a
 * ServerPdo or ClusterPdo. It then links or unlinks the connector and that Pdo on both sides.
 * Nothing is kept between calls except the static logger.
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
import com.raldaro.spotlight.model.sm.weblogic.DomainJcaConnectorPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJcaConnectorPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

/**
 * Title: WLConnectorProxyProcessor.java <br>
 * Description:EventQueue processor which links domain JCA connectors
 *             to the servers and clusters they are added to or removed from
 */
public class WLConnectorProxyProcessor implements Processor {
   /**
    * A single class-wide logger is used for every failure message.
    */
   private static Logger log = com.raldaro.spotlight.util.logging.Logger.getLogger(WLConnectorProxyProcessor.class.getName());
   
   /**
    * Returns DELETE unless an added or removed event for a server or cluster provider reaches a
    * handler that completes.
    */
   public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
      // 8 = error, 0 = completed
      int result = DELETE;
      
      // Only the provider is read here; the source is read later, inside each handler.
      CollectorChangeEvent event = eqe.getEvent();
      Provider provider = event.getProvider();
      
      // 0 = added, 1 = removed, 2 = unsupported
      switch(eqe.getType()) {
         case EventQueueElement.OBJECT_ADDED:
            if(provider instanceof WLServerProxy) {
               result = serverAdded(eqe);
            }
            else if(provider instanceof WLClusterProxy) {
               result = clusterAdded(eqe);
            }
            else {
               log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
            }
            break;
            
         case EventQueueElement.OBJECT_REMOVED:
            if(provider instanceof WLServerProxy) {
               result = serverRemoved(eqe);
            }
            else if(provider instanceof WLClusterProxy) {
               result = clusterRemoved(eqe);
            }
            else {
               log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
            }
            break;
            
         // Changed events fall through to DELETE after being logged.
         case EventQueueElement.OBJECT_CHANGED:
            log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
            break;
            
         default:
            log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
      }
      
      return result;
   }

   /**
    * Example: for source S and provider server A, the domain connector related to S is added to
    * ServerPdo(A) under domainJcaConnectorPdo, and ServerPdo(A) is added to the connector under
    * serverPdo.
    */
   private int serverAdded(EventQueueElement eqe) {
      int result = DELETE;
      
      CollectorChangeEvent event = eqe.getEvent();
      Provider container = (Provider) event.getSource();
      Provider provider = event.getProvider();
      
      try {
         // A source with no mapped Pdo throws NoSuchPdoException and ends in the catch block. A
         // source mapped to another Pdo type throws a ClassCastException that propagates.
         ServerJcaConnectorPdo scp = (ServerJcaConnectorPdo) ProxyPdoMap.getPdo(container);
         Collection col = scp.getRelatives("domainJcaConnectorPdo");
         // Returns early, with the provider never looked up, when the server-level connector has
         // no domain connector related.
         if(col.size() == 0) {
            log.severe("Failed to find connector, event[" + eqe +"]");
            return result;
         }
         
         Iterator iter = col.iterator();
         // The first element of the collection is taken and any others are ignored.
         DomainJcaConnectorPdo pool = (DomainJcaConnectorPdo) iter.next();
         ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(provider);
         Collection rel = serverPdo.getRelatives("domainJcaConnectorPdo");
         // Only the server's side is checked. If the connector is already present there, both
         // addRelative calls are skipped, so duplicate events add nothing.
         if(!rel.contains(pool)) {
            serverPdo.addRelative("domainJcaConnectorPdo", pool);
            pool.addRelative("serverPdo", serverPdo);
         }
         
         // This is set even when no link was added because it already existed.
         result = COMPLETED;
         
      } catch(NoSuchPdoException nspe) {
         log.severe("Failed to find the Pdo", nspe);
      }
      
      return result;
   }

   /**
    * Undoes serverAdded. The removal runs on both sides without first checking that the link
    * exists.
    */
   private int serverRemoved(EventQueueElement eqe) {
      int result = DELETE;
      
      CollectorChangeEvent event = eqe.getEvent();
      Provider container = (Provider) event.getSource();
      Provider provider = event.getProvider();
      
      try {
         ServerJcaConnectorPdo scp = (ServerJcaConnectorPdo) ProxyPdoMap.getPdo(container);
         Collection col = scp.getRelatives("domainJcaConnectorPdo");
         if(col.size() == 0) {
            log.severe("Failed to find connector, event[" + eqe +"]");
            return result;
         }
         
         Iterator iter = col.iterator();
         DomainJcaConnectorPdo pool = (DomainJcaConnectorPdo) iter.next();
         ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(provider);
         // The server side is unlinked first, then the connector side, under the same relation
         // names serverAdded used.
         serverPdo.removeRelative("domainJcaConnectorPdo", pool);
         pool.removeRelative("serverPdo", serverPdo);
         
         result = COMPLETED;
         
      } catch(NoSuchPdoException nspe) {
         log.severe("Failed to find Pdo", nspe);
      }
      
      return result;
   }

   /**
    * Follows serverAdded, but the provider is resolved to a ClusterPdo and the back link is stored
    * under clusterPdo.
    */
   private int clusterAdded(EventQueueElement eqe) {
      int result = DELETE;
      
      CollectorChangeEvent event = eqe.getEvent();
      Provider container = (Provider) event.getSource();
      Provider provider = event.getProvider();
      
      try {
         // This lookup must succeed before the cluster is resolved, so a missing source Pdo leaves
         // the cluster untouched.
         ServerJcaConnectorPdo scp = (ServerJcaConnectorPdo) ProxyPdoMap.getPdo(container);
         Collection col = scp.getRelatives("domainJcaConnectorPdo");
         if(col.size() == 0) {
            log.severe("Failed to find connector, event[" + eqe +"]");
            return result;
         }
         
         Iterator iter = col.iterator();
         DomainJcaConnectorPdo pool = (DomainJcaConnectorPdo) iter.next();
         ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider);
         // Guarding on the cluster's side keeps a repeated add event from linking the pair again.
         Collection rel = clusterPdo.getRelatives("domainJcaConnectorPdo");
         if(!rel.contains(pool)) {
            clusterPdo.addRelative("domainJcaConnectorPdo", pool);
            pool.addRelative("clusterPdo", clusterPdo);
         }
         
         result = COMPLETED;
         
      } catch(NoSuchPdoException nspe) {
         log.severe("Failed to find the Pdo", nspe);
      }
      
      return result;
   }

   /**
    * Undoes clusterAdded by removing the cluster and the domain connector from each other.
    */
   private int clusterRemoved(EventQueueElement eqe) {
      int result = DELETE;
      
      CollectorChangeEvent event = eqe.getEvent();
      Provider container = (Provider) event.getSource();
      Provider provider = event.getProvider();
      
      try {
         ServerJcaConnectorPdo scp = (ServerJcaConnectorPdo) ProxyPdoMap.getPdo(container);
         Collection col = scp.getRelatives("domainJcaConnectorPdo");
         if(col.size() == 0) {
            log.severe("Failed to find connector, event[" + eqe +"]");
            return result;
         }
         
         Iterator iter = col.iterator();
         DomainJcaConnectorPdo pool = (DomainJcaConnectorPdo) iter.next();
         ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider);
         
         // These relation names must match the ones clusterAdded used, or the link would remain.
         clusterPdo.removeRelative("domainJcaConnectorPdo", pool);
         pool.removeRelative("clusterPdo", clusterPdo);
         
         result = COMPLETED;
         
      } catch(NoSuchPdoException nspe) {
         // The exception is logged with its stack and DELETE is returned to the caller.
         log.severe("Failed to find Pdo", nspe);
      }
      
      return result;
   }

}
