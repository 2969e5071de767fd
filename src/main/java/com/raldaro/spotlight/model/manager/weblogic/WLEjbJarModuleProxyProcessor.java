package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLClusterProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLEntityBeanProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLMessageDrivenBeanProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLStatefulBeanProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLStatelessBeanProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.ClusterPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainEjbModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainEntityPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainMdbPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainSfsbPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainSlsbPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerEjbModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerEntityPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerMdbPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerSfsbPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerSlsbPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class WLEjbJarModuleProxyProcessor implements Processor {

  private static Logger log = Logger.getLogger(WLEjbJarModuleProxyProcessor.class.getName());

  // Server ejb modules that currently report each cluster and domain ejb module pair.
  private static final HashMap CLUSTER_REPORTERS = new HashMap();

  private static Collection clusterReporters(ClusterPdo clusterPdo, DomainEjbModulePdo domainEjbModulePdo) {
    Object key = Arrays.asList(new Object[] {clusterPdo, domainEjbModulePdo});
    Collection reporters = (Collection)CLUSTER_REPORTERS.get(key);
    if (reporters == null) {
      reporters = new HashSet();
      CLUSTER_REPORTERS.put(key, reporters);
    }
    return reporters;
  }

  /* (non-Javadoc)
   * @see com.raldaro.spotlight.model.manager.Processor#handleEvent(com.raldaro.spotlight.model.manager.EventQueueElement, com.raldaro.spotlight.model.manager.EventQueueHandler)
   */
  public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {

    // Starts as 8 so an unknown provider, type 2 or an unknown event type all return 8 without
    // running any handler.
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider provider = event.getProvider();
    // Type 0 goes to the add handlers and type 1 to the remove handlers; each branch tests the
    // provider's proxy class in turn.
    switch (eqe.getType()) {
      case EventQueueElement.OBJECT_ADDED:
        if (provider instanceof WLEntityBeanProxy) {
          result = entityBeanAdded(eqe, eqh);

        } else if (provider instanceof WLStatelessBeanProxy) {
          result = statelessBeanAdded(eqe, eqh);

        } else if (provider instanceof WLStatefulBeanProxy) {
          result = statefulBeanAdded(eqe, eqh);

        } else if (provider instanceof WLMessageDrivenBeanProxy) {
          result = messageDrivenBeanAdded(eqe, eqh);

        } else if (provider instanceof WLClusterProxy) {
          result = clusterAdded(eqe, eqh);

        } else if (provider instanceof WLServerProxy) {
          // Unlike the other add handlers, serverAdded takes no queue handler, so it never queues
          // further events.
          result = serverAdded(eqe);

        } else {
          log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
        }
        break;

      case EventQueueElement.OBJECT_REMOVED:
        if (provider instanceof WLEntityBeanProxy) {
          result = entityBeanRemoved(eqe);

        } else if (provider instanceof WLStatelessBeanProxy) {
          result = statelessBeanRemoved(eqe);

        } else if (provider instanceof WLStatefulBeanProxy) {
          result = statefulBeanRemoved(eqe);

        } else if (provider instanceof WLMessageDrivenBeanProxy) {
          result = messageDrivenBeanRemoved(eqe);

        } else if (provider instanceof WLClusterProxy) {
          result = clusterRemoved(eqe);

        } else if (provider instanceof WLServerProxy) {
          result = serverRemoved(eqe);

        } else {
          log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
        }
        break;

      // Type 2 events are logged and left at the default result of 8; no handler runs for them.
      case EventQueueElement.OBJECT_CHANGED:
        log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
        break;

      default:
        log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
        break;
    }

    return result;

  }

  /*
   * Handles an entity bean being added to a server ejb module.
   */
  private int entityBeanAdded(EventQueueElement eqe, EventQueueHandler eqh) {

    // Result codes used by the handlers: 0 when the event is fully processed, 4 when the event
    // should be requeued, and 8 otherwise.
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    // The event source is taken to be the server ejb module proxy; if it has no pdo in
    // ProxyPdoMap, getPdo throws and the method returns 8.
    Provider container = (Provider)event.getSource(); // server ejb module
    Provider provider = event.getProvider(); // entity bean

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      // An add can arrive before its server ejb module has been linked to a domain ejb module, so
      // 4 is returned to requeue the event rather than drop it.
      if (col.size() == 0) {
        log.warning("No domain ejb modules found, requeueing event[" + eqe + "]");
        return REQUEUE;
      }

      Iterator iter = col.iterator();
      // Only the first domain ejb module relative is used; any others are ignored.
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      // Get the unique name
      String providerName = (String)provider.getAttribute("name");

      // Get the domain entity pdo
      DomainEntityPdo domainEntityPdo;
      try {
        // The domain entity pdo is shared across servers, so it is looked up under the domain ejb
        // module first and only created when this is the first server to report the bean.
        domainEntityPdo = (DomainEntityPdo)ProxyPdoMap.getPdo(provider, domainEjbModulePdo);
      } catch (NoSuchPdoException nspe) {
        // Not found, create it
        domainEntityPdo = new DomainEntityPdo(SystemModelFactory.getModel(), domainEjbModulePdo, providerName);
        domainEjbModulePdo.addChild(domainEntityPdo);
      }

      // Create the server entity pdo
      ServerEntityPdo serverEntityPdo = new ServerEntityPdo(SystemModelFactory.getModel(), serverEjbModulePdo, providerName);

      // Attach the proxy as a provider of the pdo
      serverEntityPdo.addProvider("entityProxy", provider);

      // The provider is mapped to the server pdo here; the remove handler later finds it through
      // this mapping and clears it with removePdo.
      ProxyPdoMap.putPdo(provider, serverEntityPdo);

      // Add the server entity pdo to the server ejb module
      serverEjbModulePdo.addChild(serverEntityPdo);

      // Add the server entity pdo as a provider to the domain entity pdo
      domainEntityPdo.addProvider("serverEntityPdo", serverEntityPdo);

      // Link the server entity pdo and the domain entity pdo as relatives
      serverEntityPdo.addRelative("domainEntityPdo", domainEntityPdo);
      // The link is added in both directions; the remove handler must unlink both sides to keep
      // them in step.
      domainEntityPdo.addRelative("serverEntityPdo", serverEntityPdo);

      result = COMPLETED;
    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the Pdo, entityBeanAdded is not processed completley", nspe);
    }

    return result;
  }

  /**
   * The addEflex*ClassEvents helpers and addEflexBeanClassEvents are not called from any handler
   * in this class, so none of these events are queued by the add handlers.
   */
  private void addEflexEntityClassEvents(EventQueueHandler eqh, ServerEntityPdo sep, Provider provider) {

    addEflexBeanClassEvents(eqh, sep, provider, "serverEntityPdo");
  }

  private void addEflexSlsbClassEvents(EventQueueHandler eqh, ServerSlsbPdo sep, Provider provider) {
    
    addEflexBeanClassEvents(eqh, sep, provider, "serverSlsbPdo");
  }

  private void addEflexSfsbClassEvents(EventQueueHandler eqh, ServerSfsbPdo sep, Provider provider) {
    
    addEflexBeanClassEvents(eqh, sep, provider, "serverSfsbPdo");
  }

  private void addEflexMdbClassEvents(EventQueueHandler eqh, ServerMdbPdo sep, Provider provider) {

    addEflexBeanClassEvents(eqh, sep, provider, "serverMdbPdo");
  }

  /**
   * Each suffix starts with a wildcard and is appended to the bean class name to form a classMatch
   * pattern, e.g. a class x.Foo gives x.Foo*EOImpl.
   */
  private static final String EJB_IMPL_SUFFIX = "*EOImpl";
  private static final String ELO_IMPL_SUFFIX = "*ELOImpl";
  private static final String HOME_IMPL_SUFFIX = "*HomeImpl";
  private static final String LOCAL_HOME_IMPL_SUFFIX = "*LocalHomeImpl";
  
  /**
   * Queues one event for the bean implementation class, plus, except for message driven beans, one
   * for each remote, local, home and local home interface the provider reports; any exception is
   * logged and stops further queuing.
   */
  private void addEflexBeanClassEvents(EventQueueHandler eqh, PdoInternal sep, Provider provider, String beanPdoType) {

    String implClassName = null;
    try {

      implClassName = (String)provider.getAttribute("ejbClass");
      // Without the ejbClass name none of the match patterns can be built, so nothing is queued.
      if (implClassName == null) {
        log.severe("Failed to find attribute ejbClass for entity bean " + sep + " provider " + provider);
        return;
      }
      
      @SuppressWarnings("rawtypes")
      HashMap data = new HashMap(6);

      data.put("processorClass", "com.raldaro.spotlight.model.manager.weblogic.EflexRelativeClassProcessor");
      data.put("pdoRelationType", "implClassPdo");
      data.put("classRelationType", beanPdoType);
      data.put("className", implClassName);
      data.put("pdo", sep);
      // The server is taken as three parents up from the bean pdo, which assumes the bean sits
      // under a module, under an application, under the server.
      data.put("server", sep.getParent().getParent().getParent());

      eqh.addEvent(data);

      // message driven beans don't contain the remote, local, remote home or local home interfaces, so return
      if (beanPdoType.equals("serverMdbPdo")) {
        return;
      }

      final String remoteInt = (String)provider.getAttribute("remoteInterface");
      // Each interface event is queued only when the provider reports that interface, so a bean
      // with only local views gets no remote or home match events.
      if (remoteInt != null) {
                
        @SuppressWarnings("rawtypes")
        HashMap data1 = new HashMap(6);
        
        data1.put("processorClass", "com.raldaro.spotlight.model.manager.weblogic.EflexRelativeClassMatchProcessor");
        data1.put("pdoRelationType", "eoClassPdo");
        data1.put("classRelationType", beanPdoType);
        data1.put("classMatch", implClassName+EJB_IMPL_SUFFIX);
      
        data1.put("pdo", sep);
        data1.put("server", sep.getParent().getParent().getParent());
      
        eqh.addEvent(data1);
      }
      
      final String localInt = (String)provider.getAttribute("localInterface");
      if (localInt != null) {
                
        @SuppressWarnings("rawtypes")
        HashMap data2 = new HashMap(6);
        
        data2.put("processorClass", "com.raldaro.spotlight.model.manager.weblogic.EflexRelativeClassMatchProcessor");
        data2.put("pdoRelationType", "eloClassPdo");
        data2.put("classRelationType", beanPdoType);
        data2.put("classMatch", implClassName+ELO_IMPL_SUFFIX);
      
        data2.put("pdo", sep);
        data2.put("server", sep.getParent().getParent().getParent());
      
        eqh.addEvent(data2);
      }
      
      final String remoteHomeInt = (String)provider.getAttribute("homeInterface");
      if (remoteHomeInt != null) {
                
        @SuppressWarnings("rawtypes")
        HashMap data3 = new HashMap(6);
        
        data3.put("processorClass", "com.raldaro.spotlight.model.manager.weblogic.EflexRelativeClassMatchProcessor");
        data3.put("pdoRelationType", "homeClassPdo");
        data3.put("classRelationType", beanPdoType);
        data3.put("classMatch", implClassName+HOME_IMPL_SUFFIX);
      
        data3.put("pdo", sep);
        data3.put("server", sep.getParent().getParent().getParent());
      
        eqh.addEvent(data3);
      }
      
      final String localHomeInt = (String)provider.getAttribute("localHomeInterface");
      if (localHomeInt != null) {
                
        @SuppressWarnings("rawtypes")
        HashMap data4 = new HashMap(6);
        
        data4.put("processorClass", "com.raldaro.spotlight.model.manager.weblogic.EflexRelativeClassMatchProcessor");
        data4.put("pdoRelationType", "localHomeClassPdo");
        data4.put("classRelationType", beanPdoType);
        data4.put("classMatch", implClassName+LOCAL_HOME_IMPL_SUFFIX);
      
        data4.put("pdo", sep);
        data4.put("server", sep.getParent().getParent().getParent());
      
        eqh.addEvent(data4);
      }
    } catch (Exception e) {
      log.severe("Failed to add event for entity class addition " + sep);     
    }
  }

  /*
   * Handles an entity bean being removed from a server ejb module.
   */
  private int entityBeanRemoved(EventQueueElement eqe) {
    // Unlike the add handlers, a missing domain ejb module here returns 8, despite the log text,
    // so the removal is not retried.
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // server ejb module
    Provider provider = event.getProvider(); // entity bean

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.severe("No domain ejb modules found, requeueing event[" + eqe + "]");
        return DELETE;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      // Get the domain entity pdo
      DomainEntityPdo domainEntityPdo = (DomainEntityPdo)ProxyPdoMap.getPdo(provider, domainEjbModulePdo);

      // get the pdo for provider from proxypdomap
      ServerEntityPdo serverEntityPdo = (ServerEntityPdo)ProxyPdoMap.getPdo(provider);

      // Remove the serverEntityPdo from server ejb module.
      serverEjbModulePdo.removeChild(serverEntityPdo);

      // Unlink the server entity pdo and the domain entity pdo
      serverEntityPdo.removeRelative("domainEntityPdo", domainEntityPdo);
      // Relatives are removed on both sides so neither pdo keeps a link to the other.
      domainEntityPdo.removeRelative("serverEntityPdo", serverEntityPdo);

      // Remove the server entity pdo from the domain pdo
      domainEntityPdo.removeProvider("serverEntityPdo", serverEntityPdo);

      // Now check if we need to remove the domain pdo
      col = domainEntityPdo.getProviders("serverEntityPdo");
      // The domain pdo stays while any other server still provides it; it is removed only after
      // the last server entity pdo is detached.
      if (col.size() == 0) {
        // Remove the domainEntityPdo from the domain ejb module
        // only if there are no more serverEntityPdos

        domainEjbModulePdo.removeChild(domainEntityPdo);
      }

      // Now remove the provider from the pdo map
      ProxyPdoMap.removePdo(provider);

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find Pdo, entityBeanRemoved is not processed completly", nspe);
    }

    return result;
  }

      /*
       * Handles a message driven bean being added to a server ejb module.
       */
      private int messageDrivenBeanAdded(EventQueueElement eqe, EventQueueHandler eqh) {
        // Same flow as entityBeanAdded, for message driven beans: 0 on success, 4 to requeue when
        // no domain module is linked yet, 8 on a missing pdo.
        int result = DELETE;

        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider)event.getSource(); // server ejb module
        Provider provider = event.getProvider(); // message driven bean

        try {

          ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

          // Get the domain ejb module that this server ejb module belongs to
          Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
          if (col.size() == 0) {
            log.warning("No domain ejb modules found, requeueing event[" + eqe + "]");
            return REQUEUE;
          }

          Iterator iter = col.iterator();
          DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

          // Get the unique name
          String providerName = (String)provider.getAttribute("name");

          // Get the domain message driven bean pdo
          DomainMdbPdo domainMdbPdo;
          try {
            // The domain mdb pdo is shared across servers and is created only when no server has
            // reported this bean yet.
            domainMdbPdo = (DomainMdbPdo) ProxyPdoMap.getPdo(provider, domainEjbModulePdo);
          } catch (NoSuchPdoException nspe) {
            // Not found, create it
            domainMdbPdo = new DomainMdbPdo(SystemModelFactory.getModel(), domainEjbModulePdo, providerName);
            domainEjbModulePdo.addChild(domainMdbPdo);
          }

          // Create the server message driven bean pdo
          ServerMdbPdo serverMdbPdo = new ServerMdbPdo(SystemModelFactory.getModel(), serverEjbModulePdo, providerName);

          // Attach the proxy as a provider of the pdo
          serverMdbPdo.addProvider("mdbProxy", provider);

          ProxyPdoMap.putPdo(provider, serverMdbPdo);

          // Add the server mdb pdo to the server ejb module
          serverEjbModulePdo.addChild(serverMdbPdo);

          // Add the server mdb pdo as a provider to the domain mdb pdo
          domainMdbPdo.addProvider("serverMdbPdo", serverMdbPdo);

          // Link the server mdb pdo and the domain mdb pdo as relatives
          serverMdbPdo.addRelative("domainMdbPdo", domainMdbPdo);
          domainMdbPdo.addRelative("serverMdbPdo", serverMdbPdo);

          result = COMPLETED;

        } catch (NoSuchPdoException nspe) {
          log.severe("Failed to find the Pdo, messageDrivenBeanAdded not processed completely", nspe);
        }

        return result;
      }

/*
 * Handles a message driven bean being removed from a server ejb module.
 */
private int messageDrivenBeanRemoved(EventQueueElement eqe) {
  // Same flow as entityBeanRemoved: the domain mdb pdo is removed only once no server mdb pdo
  // provides it.
  int result = DELETE;

  CollectorChangeEvent event = eqe.getEvent();
  Provider container = (Provider)event.getSource(); // server ejb module
  Provider provider = event.getProvider(); // mdb

  try {

    ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

    // Get the domain ejb module that this server ejb module belongs to
    Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
    if (col.size() == 0) {
      log.severe("No domain ejb modules found, requeueing event[" + eqe + "]");
      return DELETE;
    }

    Iterator iter = col.iterator();
    DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

    // Get the domain mdb pdo
    DomainMdbPdo domainMdbPdo = (DomainMdbPdo) ProxyPdoMap.getPdo(provider, domainEjbModulePdo);

    // get the pdo for provider from proxypdomap
    ServerMdbPdo serverMdbPdo = (ServerMdbPdo) ProxyPdoMap.getPdo(provider);

    // Remove the serverMdbPdo from server ejb module.
    serverEjbModulePdo.removeChild(serverMdbPdo);

    // Unlink the server mdb pdo and the domain mdb pdo
    serverMdbPdo.removeRelative("domainMdbPdo", domainMdbPdo);
    domainMdbPdo.removeRelative("serverMdbPdo", serverMdbPdo);

    // Remove the server mdb pdo from the domain pdo
    domainMdbPdo.removeProvider("serverMdbPdo", serverMdbPdo);

    // Now check if we need to remove the domain pdo
    col = domainMdbPdo.getProviders("serverMdbPdo");
    if (col.size() == 0) {
      // Remove the domainMdbPdo from the domain ejb module
      // only if there are no more serverMdbPdos

      domainEjbModulePdo.removeChild(domainMdbPdo);
    }

    // Now remove the provider from the pdo map
    ProxyPdoMap.removePdo(provider);

    result = COMPLETED;

  } catch (NoSuchPdoException nspe) {
    log.severe("Failed to find Pdo, messageDrivenBeanRemoved not processed completely", nspe);
  }

  return result;
}

  /*
   * Handles a stateless session bean being added to a server ejb module.
   */
  private int statelessBeanAdded(EventQueueElement eqe, EventQueueHandler eqh) {
    // Same flow as entityBeanAdded, for stateless session beans.
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // server ejb module
    Provider provider = event.getProvider(); // stateless bean

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.warning("No domain ejb modules found, requeueing event[" + eqe + "]");
        return REQUEUE;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      // Get the unique name
      String providerName = (String)provider.getAttribute("name");

      // Get the domain slsb pdo
      DomainSlsbPdo domainSlsbPdo;
      try {
        // The domain slsb pdo is created on the first server to report the bean and reused by
        // later servers.
        domainSlsbPdo = (DomainSlsbPdo) ProxyPdoMap.getPdo(provider, domainEjbModulePdo);
      } catch (NoSuchPdoException nspe) {
        // Not found, create it
        domainSlsbPdo = new DomainSlsbPdo(SystemModelFactory.getModel(), domainEjbModulePdo, providerName);
        domainEjbModulePdo.addChild(domainSlsbPdo);
      }

      // Create the server slsb pdo
      ServerSlsbPdo serverSlsbPdo = new ServerSlsbPdo(SystemModelFactory.getModel(), serverEjbModulePdo, providerName);

      // Attach the proxy as a provider of the pdo
      serverSlsbPdo.addProvider("slsbProxy", provider);

      ProxyPdoMap.putPdo(provider, serverSlsbPdo);

      // Add the server slsb pdo to the server ejb module
      serverEjbModulePdo.addChild(serverSlsbPdo);

      // Add the server slsb pdo as a provider to the domain slsb pdo
      domainSlsbPdo.addProvider("serverSlsbPdo", serverSlsbPdo);

      // Link the server slsb pdo and the domain slsb pdo as relatives
      serverSlsbPdo.addRelative("domainSlsbPdo", domainSlsbPdo);
      domainSlsbPdo.addRelative("serverSlsbPdo", serverSlsbPdo);

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the Pdo, statelessBeanAdded not processed completely", nspe);
    }

    return result;
  }


  /*
   * Handles a stateless session bean being removed from a server ejb module.
   */
  private int statelessBeanRemoved(EventQueueElement eqe) {
    // Same flow as entityBeanRemoved, for stateless session beans; returns 8, not 4, when no
    // domain module is linked.
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // server ejb module
    Provider provider = event.getProvider(); // stateless bean

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.severe("No domain ejb modules found, requeueing event[" + eqe + "]");
        return DELETE;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      // Get the domain slsb pdo
      DomainSlsbPdo domainSlsbPdo = (DomainSlsbPdo) ProxyPdoMap.getPdo(provider, domainEjbModulePdo);

      // get the pdo for provider from proxypdomap
      ServerSlsbPdo serverSlsbPdo = (ServerSlsbPdo) ProxyPdoMap.getPdo(provider);

      // Remove the serverSlsbPdo from server ejb module.
      serverEjbModulePdo.removeChild(serverSlsbPdo);

      // Unlink the server slsb pdo and the domain slsb pdo
      serverSlsbPdo.removeRelative("domainSlsbPdo", domainSlsbPdo);
      domainSlsbPdo.removeRelative("serverSlsbPdo", serverSlsbPdo);

      // Remove the server slsb pdo from the domain pdo
      domainSlsbPdo.removeProvider("serverSlsbPdo", serverSlsbPdo);

      // Now check if we need to remove the domain pdo
      col = domainSlsbPdo.getProviders("serverSlsbPdo");
      if (col.size() == 0) {
        // Remove the domainSlsbPdo from the domain ejb module
        // only if there are no more serverSlsbPdos

        domainEjbModulePdo.removeChild(domainSlsbPdo);
      }

      // Now remove the provider from the pdo map
      ProxyPdoMap.removePdo(provider);

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find Pdo, statelessBeanRemoved not processed completely", nspe);
    }

    return result;
  }

  /*
   * Handles a stateful session bean being added to a server ejb module.
   */
  private int statefulBeanAdded(EventQueueElement eqe, EventQueueHandler eqh) {
    // Same flow as entityBeanAdded, for stateful session beans.
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // server ejb module
    Provider provider = event.getProvider(); // stateful bean

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.warning("No domain ejb modules found, requeueing event[" + eqe + "]");
        return REQUEUE;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      // Get the unique name
      String providerName = (String)provider.getAttribute("name");

      // Get the domain sfsb pdo
      DomainSfsbPdo domainSfsbPdo;
      try {
        // The domain sfsb pdo is created on the first server to report the bean and reused by
        // later servers.
        domainSfsbPdo = (DomainSfsbPdo) ProxyPdoMap.getPdo(provider, domainEjbModulePdo);
      } catch (NoSuchPdoException nspe) {
        // Not found, create it
        domainSfsbPdo = new DomainSfsbPdo(SystemModelFactory.getModel(), domainEjbModulePdo, providerName);
        domainEjbModulePdo.addChild(domainSfsbPdo);
      }

      // Create the server sfsb pdo
      ServerSfsbPdo serverSfsbPdo = new ServerSfsbPdo(SystemModelFactory.getModel(), serverEjbModulePdo, providerName);

      // Attach the proxy as a provider of the pdo
      serverSfsbPdo.addProvider("sfsbProxy", provider);

      ProxyPdoMap.putPdo(provider, serverSfsbPdo);

      // Add the server sfsb pdo to the server ejb module
      serverEjbModulePdo.addChild(serverSfsbPdo);

      // Add the server sfsb pdo as a provider to the domain sfsb pdo
      domainSfsbPdo.addProvider("serverSfsbPdo", serverSfsbPdo);

      // Link the server sfsb pdo and the domain sfsb pdo as relatives
      serverSfsbPdo.addRelative("domainSfsbPdo", domainSfsbPdo);
      domainSfsbPdo.addRelative("serverSfsbPdo", serverSfsbPdo);

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the Pdo, statefulBeanAdded not processed completely", nspe);
    }

    return result;
  }

  /*
   * Handles a stateful session bean being removed from a server ejb module.
   */
  private int statefulBeanRemoved(EventQueueElement eqe) {
    // Same flow as entityBeanRemoved, for stateful session beans; returns 8, not 4, when no domain
    // module is linked.
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // server ejb module
    Provider provider = event.getProvider(); // stateful bean

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.severe("No domain ejb modules found, requeueing event[" + eqe + "]");
        return DELETE;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      // Get the domain sfsb pdo
      DomainSfsbPdo domainSfsbPdo = (DomainSfsbPdo) ProxyPdoMap.getPdo(provider, domainEjbModulePdo);

      // get the pdo for provider from proxypdomap
      ServerSfsbPdo serverSfsbPdo = (ServerSfsbPdo) ProxyPdoMap.getPdo(provider);

      // Remove the serverSfsbPdo from server ejb module.
      serverEjbModulePdo.removeChild(serverSfsbPdo);

      // Unlink the server sfsb pdo and the domain sfsb pdo
      serverSfsbPdo.removeRelative("domainSfsbPdo", domainSfsbPdo);
      domainSfsbPdo.removeRelative("serverSfsbPdo", serverSfsbPdo);

      // Remove the server sfsb pdo from the domain pdo
      domainSfsbPdo.removeProvider("serverSfsbPdo", serverSfsbPdo);

      // Now check if we need to remove the domain pdo
      col = domainSfsbPdo.getProviders("serverSfsbPdo");
      if (col.size() == 0) {
        // Remove the domainSfsbPdo from the domain ejb module
        // only if there are no more serverSfsbPdos

        domainEjbModulePdo.removeChild(domainSfsbPdo);
      }

      // Now remove the provider from the pdo map
      ProxyPdoMap.removePdo(provider);

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find Pdo, statefulBeanRemoved not processed completely", nspe);
    }

    return result;
  }

  /**
   * Links the cluster pdo and the domain ejb module both ways; unlike the bean handlers, a missing
   * domain module returns 8 and is not requeued.
   */
  private int clusterAdded(EventQueueElement eqe, EventQueueHandler eqh) {
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // ejb module
    Provider provider = event.getProvider(); // cluster

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.severe("Failed to find domainEjbModulePdo, event[" + eqe + "] is not being processed");
        return result;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider);

      // Link the relatives only if they are not linked already
      Collection rel = clusterPdo.getRelatives("domainEjbModulePdo");
      // Several server ejb modules of one domain module can each report the same cluster, so the
      // link is added only once.
      if (!rel.contains(domainEjbModulePdo)) {
        clusterPdo.addRelative("domainEjbModulePdo", domainEjbModulePdo);
        domainEjbModulePdo.addRelative("clusterPdo", clusterPdo);
      }
      clusterReporters(clusterPdo, domainEjbModulePdo).add(serverEjbModulePdo);

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the Pdo, domainEjbModulePdo to clusterPdo relation not added", nspe);

    } catch (IllegalArgumentException iae) {
      log.severe("Failed to find the cluster name attribute", iae);
    }

    return result;
  }

  /**
   * Unlinks the cluster and the domain ejb module in both directions once no other server module
   * still reports that cluster.
   */
  private int clusterRemoved(EventQueueElement eqe) {
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // ejb module
    Provider provider = event.getProvider(); // cluster

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.severe("Failed to find domainEjbModulePdo, event[" + eqe + "] is not being processed");
        return result;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();
      ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider);

      Collection reporters = clusterReporters(clusterPdo, domainEjbModulePdo);
      reporters.remove(serverEjbModulePdo);
      if (reporters.isEmpty()) {
        CLUSTER_REPORTERS.remove(Arrays.asList(new Object[] {clusterPdo, domainEjbModulePdo}));
        clusterPdo.removeRelative("domainEjbModulePdo", domainEjbModulePdo);
        domainEjbModulePdo.removeRelative("clusterPdo", clusterPdo);
      }

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find domainEjbModulePdo, domainEjbModulePdo to ClusterPdo relation not being removed", nspe);

    }

    return result;
  }

  /**
   * Links the server pdo and the domain ejb module both ways, once only; a missing domain module
   * returns 8.
   */
  private int serverAdded(EventQueueElement eqe) {
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // ejb module
    Provider provider = event.getProvider(); // server

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.severe("Failed to find application, event[" + eqe + "]");
        return result;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      // Get the server pdo that the provider refers to
      ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);

      // Link the relatives only if they are not linked already
      Collection rel = serverPdo.getRelatives("domainEjbModulePdo");
      // The contains check keeps repeated server events from adding duplicate relatives.
      if (!rel.contains(domainEjbModulePdo)) {
        // Link the relative
        serverPdo.addRelative("domainEjbModulePdo", domainEjbModulePdo);
        domainEjbModulePdo.addRelative("serverPdo", serverPdo);
      }

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find the Pdo, serverPdo to domainEjbModulePdo realtion not being added", nspe);

    }

    return result;
  }

  /**
   * Unlinks the server pdo from the domain ejb module on both sides; a missing pdo leaves the
   * result at 8.
   */
  private int serverRemoved(EventQueueElement eqe) {
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource(); // ejb module
    Provider provider = event.getProvider(); // server

    try {

      ServerEjbModulePdo serverEjbModulePdo = (ServerEjbModulePdo)ProxyPdoMap.getPdo(container);

      // Get the domain ejb module that this server ejb module belongs to
      Collection col = serverEjbModulePdo.getRelatives("domainEjbModulePdo");
      if (col.size() == 0) {
        log.severe("Failed to find application, event[" + eqe + "]");
        return result;
      }

      Iterator iter = col.iterator();
      DomainEjbModulePdo domainEjbModulePdo = (DomainEjbModulePdo)iter.next();

      ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);

      // unlink the relation
      serverPdo.removeRelative("domainEjbModulePdo", domainEjbModulePdo);
      domainEjbModulePdo.removeRelative("serverPdo", serverPdo);

      result = COMPLETED;

    } catch (NoSuchPdoException nspe) {
      log.severe("Failed to find Pdo, serverPdo to domainEjbModulePdo realtion not being removed", nspe);

    }

    return result;
  }


}
