/*
 * Builds and tears down the parts of the system model that hang off a server Pdo as collector
 * events report execute queues, instrumented classes and clusters. handleEvent sends each add or
 * remove event to a handler chosen by the provider's class. The queue and instrumented-class
 * handlers create or delete child Pdos of the server and register or unregister them in the static
 * ProxyPdoMap, keyed by provider. The cluster handlers link server and cluster Pdos as relatives,
 * looking the cluster up within the server's parent domain. The server's own Pdo must already be
 * in the map, and clusterAdded is the only handler that can return REQUEUE.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.InstrumentProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLClusterProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLExecuteQueueProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.ClusterPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.ExecuteQueuePdo;
import com.raldaro.spotlight.model.sm.weblogic.InstrumentedClassPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;

public class WLServerProxyProcessor implements Processor {
  
  private static Logger log = Logger.getLogger(WLServerProxyProcessor.class
      .getName());

  /**
   * The result stays DELETE unless a handler runs, so OBJECT_CHANGED events, unknown types and
   * unknown providers are logged and dropped.
   */
  public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider provider = event.getProvider();

    switch (eqe.getType()) {
      // The instanceof checks run in order, so a provider that matches more than one class goes to
      // the first matching handler.
      case EventQueueElement.OBJECT_ADDED:
        if (provider instanceof WLExecuteQueueProxy) {
          result = executeQueueAdded(eqe);
        } else if (provider instanceof InstrumentProxy) {
          result = instrumentedClassAdded(eqe);
        } else if (provider instanceof WLClusterProxy) {
          result = clusterAdded(eqe);
        } else {
          log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
        }
        break;
      case EventQueueElement.OBJECT_REMOVED:
        if (provider instanceof WLExecuteQueueProxy) {
          result = executeQueueRemoved(eqe);
        } else if (provider instanceof InstrumentProxy) {
          result = instrumentedClassRemoved(eqe);
        } else if (provider instanceof WLClusterProxy) {
          result = clusterRemoved(eqe);
        } else {
          log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
        }
        break;
      case EventQueueElement.OBJECT_CHANGED:
        log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
        break;
      default:
        log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
        break;
    }

    return result;
  }
  
  /**
   * The event's "server" user data is compared with the source, so only queues whose container is
   * that server provider are modelled. Events from any other container return COMPLETED with no
   * change.
   */
  private int executeQueueAdded(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider) event.getSource();
    Provider provider = event.getProvider();
    Provider server = (Provider) event.getUserData("server");
    
    if (!container.equals(server)) {
    	return COMPLETED;
    }

    try {
        String eqName = (String) provider.getAttribute("name");
        // Queues with any of these eight names are skipped with COMPLETED and get no Pdo.
        // executeQueueRemoved holds the same list, and the two lists must match so that add and
        // remove treat the same queues.
        if(eqName.equals("__weblogic_admin_html_queue") || eqName.equals("__weblogic_admin_rmi_queue") 
       || eqName.equals("_weblogic_dgc_queue") || eqName.equals("weblogic.admin.RMI") || eqName.equals("weblogic.admin.HTTP") 
        || eqName.equals("weblogic.socket.Muxer") || eqName.equals("weblogic.kernel.Non-Blocking") || eqName.equals("weblogic.kernel.System")){
            return COMPLETED;
        }
        
      // The server lookup comes first. If it is missing, the outer catch logs the failure and
      // DELETE is returned.
      ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(container);
      ExecuteQueuePdo executeQueuePdo;
      // An inner NoSuchPdoException means the queue is new, so its Pdo is created and registered.
      // If the Pdo already exists, nothing changes and 0 is returned.
      try {
        executeQueuePdo = (ExecuteQueuePdo) ProxyPdoMap.getPdo(provider);
        result = COMPLETED;
      } catch (NoSuchPdoException nspe) {
          // The new Pdo gets the shared model, the server Pdo as parent, and the queue name read
          // again from the provider.
          executeQueuePdo =new ExecuteQueuePdo(SystemModelFactory.getModel(),
            serverPdo, (String) provider.getAttribute("name"));
          // The steps run in this order: attach the provider, add the Pdo as a child, then
          // register it. Once it is registered, later lookups by this provider, such as
          // executeQueueRemoved, find it.
          executeQueuePdo.addProvider("executeQueueProxy", provider);
          serverPdo.addChild(executeQueuePdo);
          ProxyPdoMap.putPdo(provider, executeQueuePdo);
          result = COMPLETED;
      }
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the ServerPdo", nspe);
    }
    return result;
  }

  /**
   * Uses the same container check and name filter as executeQueueAdded before it removes the child
   * and unregisters it.
   */
  private int executeQueueRemoved(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider) event.getSource();
    Provider provider = event.getProvider();
    Provider server = (Provider) event.getUserData("server");
    
    if (!container.equals(server)) {
    	return COMPLETED;
    }

    try {
        String eqName = (String) provider.getAttribute("name");
        if(eqName.equals("__weblogic_admin_html_queue") || eqName.equals("__weblogic_admin_rmi_queue") 
       || eqName.equals("_weblogic_dgc_queue") || eqName.equals("weblogic.admin.RMI") || eqName.equals("weblogic.admin.HTTP") 
        || eqName.equals("weblogic.socket.Muxer") || eqName.equals("weblogic.kernel.Non-Blocking") || eqName.equals("weblogic.kernel.System")){
            return COMPLETED;
        }
        
      ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(container);
      // Both lookups must succeed before the child is removed. removeChild runs before removePdo,
      // so the map entry outlives the child link only within this call.
      ExecuteQueuePdo executeQueuePdo = (ExecuteQueuePdo) ProxyPdoMap.getPdo(provider);
      serverPdo.removeChild(executeQueuePdo);
      ProxyPdoMap.removePdo(provider);
      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {
      result = COMPLETED;
    }
    return result;
  }

  /**
   * No existence check is made: each add event creates and registers a new Pdo for the provider.
   * It is attached under the "executeQueueProxy" key, the same key the queue handler uses.
   */
  private int instrumentedClassAdded(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider) event.getSource();
    Provider provider = event.getProvider();

    try {
      ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(container);
      InstrumentedClassPdo instrumentedClassPdo = new InstrumentedClassPdo(SystemModelFactory.getModel(),
          serverPdo, (String) provider.getAttribute("name"));
      instrumentedClassPdo.addProvider("executeQueueProxy", provider);
      serverPdo.addChild(instrumentedClassPdo);
      ProxyPdoMap.putPdo(provider, instrumentedClassPdo);
      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the ServerPdo", nspe);
    } catch(IllegalArgumentException iae) {
      log.severe("Failed to find the instrumentedClass name attribute", iae);
    }
    return result;
  }

  /**
   * Undoes instrumentedClassAdded. A missing Pdo is logged and returns DELETE, unlike
   * executeQueueRemoved, which completes quietly.
   */
  private int instrumentedClassRemoved(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider) event.getSource();
    Provider provider = event.getProvider();

    try {
      ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(container);
      InstrumentedClassPdo instrumentedClassPdo = (InstrumentedClassPdo) ProxyPdoMap.getPdo(provider);
      serverPdo.removeChild(instrumentedClassPdo);
      ProxyPdoMap.removePdo(provider);
      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find Pdo", nspe);
    }
    return result;
  }

  /**
   * The cluster Pdo is found through the two-argument lookup, scoped to the DomainPdo that is the
   * server Pdo's parent.
   */
  private int clusterAdded(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider) event.getSource();
    Provider provider = event.getProvider();
    
    try {
      ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(container);
      DomainPdo domainPdo = (DomainPdo) serverPdo.getParent();

      // The inner try separates a missing cluster, which can be resolved later, from a missing
      // server, which is dropped with DELETE.
      try {
        ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider, domainPdo);
        // The contains check keeps repeated add events from linking the server and cluster twice.
        Collection col = serverPdo.getRelatives("clusterPdo");
        if(!col.contains(clusterPdo)){
            serverPdo.addRelative("clusterPdo", clusterPdo);
            clusterPdo.addRelative("serverPdo", serverPdo);
        }
        result = COMPLETED;
      } catch (NoSuchPdoException nspe) {
        // cluster Pdo not known yet; retry later
        result = REQUEUE;
      }
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the ServerPdo", nspe);
    } catch(IllegalArgumentException iae) {
      log.severe("Failed to find the cluster name attribute", iae);
    }
    return result;
  }

  /**
   * Uses the same domain-scoped lookup as clusterAdded, then removes the link in both directions.
   */
  private int clusterRemoved(EventQueueElement eqe) {
    int result = DELETE;
    
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider) event.getSource();
    Provider provider = event.getProvider();

    try {
      ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(container);
      DomainPdo domainPdo = (DomainPdo) serverPdo.getParent();
      ClusterPdo clusterPdo = (ClusterPdo) ProxyPdoMap.getPdo(provider, domainPdo);
      serverPdo.removeRelative("clusterPdo", clusterPdo);
      clusterPdo.removeRelative("serverPdo", serverPdo);
      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {}
    return result;
  }
  
}
