/*
 * Keeps the object model in step with collector events about connection pools on WebLogic servers
 * and clusters. handleEvent chooses a handler from the queue element's type and the class of the
 * event's provider. Each handler maps the event source to its ServerConnectionPoolPdo through
 * ProxyPdoMap and takes the domain pool related to it. It then maps the provider to a ServerPdo or
 * ClusterPdo and adds or removes the link in both directions. The only state kept between calls is
 * the shared logger, and COMPLETED is returned only when a handler gets through its whole try
 * block.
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
import com.raldaro.spotlight.model.sm.weblogic.DomainConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

/**
 * Title: WLConnectionPoolProxyProcessor.java <br>
 * Description:EventQueue processor which links domain connection pools
 *             to the servers and clusters they are added to or removed from
 */
public class WLConnectionPoolProxyProcessor implements Processor {
   /**
    * One logger, named after this class, is shared by every instance.
    */
   private static Logger log = com.raldaro.spotlight.util.logging.Logger.getLogger(WLConnectionPoolProxyProcessor.class.getName());
   
   /**
    * Returns DELETE for an unknown provider class, for changed-object events and for an unknown
    * type; otherwise it returns whatever the chosen handler returns.
    */
   public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
      // 8 = error, 0 = completed
      int result = DELETE;
      
      // The provider's class alone decides between the server and cluster handlers; each handler
      // reads the event source itself.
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
            
         // Changed events are only logged, and DELETE stays the result.
         case EventQueueElement.OBJECT_CHANGED:
            log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
            break;
            
         default:
            log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
      }
      
      return result;
   }

   /**
    * Links the domain pool behind the event's server-level pool to the provider server. Example:
    * for source S and provider server A, ServerPdo(A) gains pool under domainConnectionPoolPdo,
    * and pool gains ServerPdo(A) under serverPdo.
    */
   private int serverAdded(EventQueueElement eqe) {
      int result = DELETE;
      
      CollectorChangeEvent event = eqe.getEvent();
      Provider container = (Provider) event.getSource();
      Provider provider = event.getProvider();
      
      try {
         // The source must map to a ServerConnectionPoolPdo. Any other Pdo type raises a
         // ClassCastException that is not caught here, while a missing mapping ends in the catch
         // block.
         ServerConnectionPoolPdo scp = (ServerConnectionPoolPdo) ProxyPdoMap.getPdo(container);
         Collection col = scp.getRelatives("domainConnectionPoolPdo");
         // With no related domain pool there is nothing to link, so DELETE is returned before the
         // provider is looked up.
         if(col.size() == 0) {
            log.severe("Failed to find connection pool, event[" + eqe +"]");
            return result;
         }
         
         Iterator iter = col.iterator();
         // Only the first related domain pool is used; any further entries in the collection are
         // ignored.
         DomainConnectionPoolPdo pool = (DomainConnectionPoolPdo) iter.next();
         ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(provider);
         Collection rel = serverPdo.getRelatives("domainConnectionPoolPdo");
         // The check is made on the server side only. When the server already lists the pool,
         // neither side is touched, so a repeated add event leaves the links as they were.
         if(!rel.contains(pool)) {
            serverPdo.addRelative("domainConnectionPoolPdo", pool);
            pool.addRelative("serverPdo", serverPdo);
         }
         
         // This is reached when both lookups succeed, including when the link already existed.
         result = COMPLETED;
         
      } catch(NoSuchPdoException nspe) {
         log.severe("Failed to find the Pdo", nspe);
      }
      
      return result;
   }

   /**
    * Reverses serverAdded for the same source and provider by removing the link from both sides.
    */
   private int serverRemoved(EventQueueElement eqe) {
      int result = DELETE;
      
      CollectorChangeEvent event = eqe.getEvent();
      Provider container = (Provider) event.getSource();
      Provider provider = event.getProvider();
      
      try {
         ServerConnectionPoolPdo scp = (ServerConnectionPoolPdo) ProxyPdoMap.getPdo(container);
         Collection col = scp.getRelatives("domainConnectionPoolPdo");
         if(col.size() == 0) {
            log.severe("Failed to find connection pool, event[" + eqe +"]");
            return result;
         }
         
         Iterator iter = col.iterator();
         DomainConnectionPoolPdo pool = (DomainConnectionPoolPdo) iter.next();
         ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(provider);
         // No contains check comes first, so both removeRelative calls run whether or not the link
         // exists.
         serverPdo.removeRelative("domainConnectionPoolPdo", pool);
         pool.removeRelative("serverPdo", serverPdo);
         
         result = COMPLETED;
         
      } catch(NoSuchPdoException nspe) {
         log.severe("Failed to find Pdo", nspe);
      }
      
      return result;
   }

   /**
    * Like serverAdded, this links only when no existing relative is present, so a repeated add
    * event for the same cluster does not call addRelative again.
    */
   private int clusterAdded(EventQueueElement eqe) {
      int result = DELETE;
      
      CollectorChangeEvent event = eqe.getEvent();
      Provider container = (Provider) event.getSource();
      Provider provider = event.getProvider();
      
      try {
         // The source lookup is the same as in the server handlers, but here the provider must map
         // to a ClusterPdo.
         ServerConnectionPoolPdo scp = (ServerConnectionPoolPdo) ProxyPdoMap.getPdo(container);
         Collection col = scp.getRelatives("domainConnectionPoolPdo");
         if(col.size() == 0) {
            log.severe("Failed to find application, event[" + eqe +"]");
            return result;
         }
         
         Iterator iter = col.iterator();
         DomainConnectionPoolPdo pool = (DomainConnectionPoolPdo) iter.next();
         ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider);
         
         Collection rel = clusterPdo.getRelatives("domainConnectionPoolPdo");
         if(!rel.contains(pool)) {
            clusterPdo.addRelative("domainConnectionPoolPdo", pool);
            // The reverse link is stored under clusterPdo, the same name clusterRemoved removes,
            // so the two names must stay in step.
            pool.addRelative("clusterPdo", clusterPdo);
         }
         
         result = COMPLETED;
         
      } catch(NoSuchPdoException nspe) {
         log.severe("Failed to find the Pdo", nspe);
      }
      
      return result;
   }

   /**
    * Reverses clusterAdded by unlinking the cluster and the domain pool in both directions.
    */
   private int clusterRemoved(EventQueueElement eqe) {
      int result = DELETE;
      
      CollectorChangeEvent event = eqe.getEvent();
      Provider container = (Provider) event.getSource();
      Provider provider = event.getProvider();
      
      try {
         ServerConnectionPoolPdo scp = (ServerConnectionPoolPdo) ProxyPdoMap.getPdo(container);
         Collection col = scp.getRelatives("domainConnectionPoolPdo");
         if(col.size() == 0) {
            log.severe("Failed to find application, event[" + eqe +"]");
            return result;
         }
         
         Iterator iter = col.iterator();
         DomainConnectionPoolPdo pool = (DomainConnectionPoolPdo) iter.next();
         ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider);
         
         clusterPdo.removeRelative("domainConnectionPoolPdo", pool);
         pool.removeRelative("clusterPdo", clusterPdo);
         
         result = COMPLETED;
         
      } catch(NoSuchPdoException nspe) {
         // A missing Pdo for the source or the provider ends here with DELETE. If the source was
         // found but the provider was not, nothing has been removed yet.
         log.severe("Failed to find Pdo", nspe);
      }
      
      return result;
   }

}
