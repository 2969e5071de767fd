/*
 * Keeps multipool Pdos linked as relatives of server Pdos and connection-pool Pdos as collector
 * add and remove events arrive. handleEvent picks a handler from the event type and the provider's
 * class. Each handler looks up Pdos in the static ProxyPdoMap, keyed by the event source (the
 * container) and by the provider. It then adds or removes a pair of relatives in both directions.
 * Both Pdos must already be registered in the map; a NoSuchPdoException leaves the result at
 * DELETE. Server events reach the domain-level multipool Pdo through the container's
 * ServerMultiPoolPdo.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.weblogic.DomainMultiPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerMultiPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

public class WLMultiPoolProxyProcessor implements Processor {
  
  private static Logger log = Logger.getLogger(WLMultiPoolProxyProcessor.class.getName());

  public WLMultiPoolProxyProcessor() {
    super();
  }

  /**
   * The result starts as DELETE and changes only when a handler runs, so OBJECT_CHANGED events,
   * unknown event types and unknown provider classes all return DELETE after a severe log entry.
   */
  public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
    int result = DELETE;
   
    CollectorChangeEvent event = eqe.getEvent();
    Provider provider = event.getProvider();
    
    switch (eqe.getType()) {
      case EventQueueElement.OBJECT_ADDED:
        if (provider instanceof WLServerProxy) {
          result = serverAdded(eqe);
        } else if (provider instanceof WLConnectionPoolProxy) {
          result = connPoolAdded(eqe);
        } else {
          log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
        }
        break;
      case EventQueueElement.OBJECT_REMOVED:
        if (provider instanceof WLServerProxy) {
          result = serverRemoved(eqe);
        } else if (provider instanceof WLConnectionPoolProxy) {
          result = connPoolRemoved(eqe);
        } else {
          log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
        }
        break;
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
   * The container is expected to map to a ServerMultiPoolPdo; its first "domainMultiPoolPdo"
   * relative is linked to the provider's ServerPdo.
   */
  private int serverAdded(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider) event.getSource();
    Provider provider = event.getProvider();
    
    try {
      ServerMultiPoolPdo  serverMultiPoolPdo = (ServerMultiPoolPdo) ProxyPdoMap.getPdo(container);
      Collection col = serverMultiPoolPdo.getRelatives("domainMultiPoolPdo");
      // With no domain-level relative there is nothing to link to, so the handler returns DELETE
      // without touching any Pdo.
      if (col.size() == 0) {
        log.severe("Failed to find application, event[" + eqe + "]");
        return result;
      }
      // Only the first element the iterator yields is used; any further domain multipool relatives
      // are ignored.
      Iterator iter = col.iterator();
      DomainMultiPoolPdo domainMultiPoolPdo = (DomainMultiPoolPdo) iter.next();
      ServerPdo serverPdo =(ServerPdo)ProxyPdoMap.getPdo(provider);
      
      // The contains check on the server side keeps a repeated add event from linking the pair
      // twice; both directions are added together so the two sides stay matched.
      Collection rel = serverPdo.getRelatives("domainMultiPoolPdo");
      if(!rel.contains(domainMultiPoolPdo)){
        serverPdo.addRelative("domainMultiPoolPdo", domainMultiPoolPdo);
		  domainMultiPoolPdo.addRelative("serverPdo", serverPdo);
      }
      // COMPLETED is also returned when the pair was already linked.
      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the Pdo", nspe);
    }
    return result;
  }

  /**
   * Mirrors serverAdded: it finds the same domain multipool Pdo, then drops the link in both
   * directions without first checking that it exists.
   */
  private int serverRemoved(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider) event.getSource();
    Provider provider = event.getProvider();
    
    try {
      ServerMultiPoolPdo  serverMultiPoolPdo= (ServerMultiPoolPdo) ProxyPdoMap.getPdo(container);
      Collection col = serverMultiPoolPdo.getRelatives("domainMultiPoolPdo");
      if (col.size() == 0) {
        log.severe("Failed to find application, event[" + eqe + "]");
        return result;
      }
      Iterator iter = col.iterator();
      DomainMultiPoolPdo domainMultiPoolPdo = (DomainMultiPoolPdo) iter.next();
      ServerPdo serverPdo =(ServerPdo)ProxyPdoMap.getPdo(provider);
      serverPdo.removeRelative("domainMultiPoolPdo", domainMultiPoolPdo);
      domainMultiPoolPdo.removeRelative("serverPdo", serverPdo);
      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find Pdo", nspe);
    }
    return result;
  }
  
  /**
   * The container maps straight to a ServerMultiPoolPdo here, so no domain-level lookup is needed;
   * the pool and the multipool are linked in both directions.
   */
  private int connPoolAdded(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider provider = event.getProvider();
    Provider container = (Provider) event.getSource();
    
    try {
      // Both lookups run before any change, so if either Pdo is missing, nothing is linked and
      // DELETE is returned.
      ServerMultiPoolPdo mpPdo = (ServerMultiPoolPdo) ProxyPdoMap.getPdo(container);
      ServerConnectionPoolPdo  connPoolPdo = (ServerConnectionPoolPdo) ProxyPdoMap.getPdo(provider);
      connPoolPdo.addRelative("serverMultiPoolPdo", mpPdo);
      mpPdo.addRelative("serverConnectionPoolPdo", connPoolPdo);
      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find a Pdo", nspe);
    }
    return result;
  } 
  
  /**
   * Reverses connPoolAdded with the same relative names. Both lookups must succeed before either
   * link is removed.
   */
  private int connPoolRemoved(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider provider = event.getProvider();
    Provider container = (Provider) event.getSource();
    
    try {
      ServerMultiPoolPdo mpPdo = (ServerMultiPoolPdo) ProxyPdoMap.getPdo(container);
      ServerConnectionPoolPdo  connPoolPdo = (ServerConnectionPoolPdo) ProxyPdoMap.getPdo(provider);
      connPoolPdo.removeRelative("serverMultiPoolPdo", mpPdo);
      mpPdo.removeRelative("serverConnectionPoolPdo", connPoolPdo);
      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find a Pdo", nspe);
    }
    return result;
  }

}
