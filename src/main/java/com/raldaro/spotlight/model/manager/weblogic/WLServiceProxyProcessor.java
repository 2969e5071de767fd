/*
 * Keeps the system model's service nodes in step with service proxy add and remove events.
 * handleEvent picks a per-kind handler by testing the event's provider type, and each handler
 * edits the shared ProxyPdoMap, which links each proxy to its model node, and the parent node's
 * child list. JDBC, JCA, JMS, Jolt and JavaMail nodes hang under the ServicePdo mapped from the
 * event source; JTA nodes hang under the ServerPdo named by the event's "server" user data. Every
 * handler starts its result at DELETE and moves it to COMPLETED only when its lookups and edits
 * succeed.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJCAServiceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJDBCServiceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSServiceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJTAServiceConfigProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJavaMailServiceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJoltServiceProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.JcaServicePdo;
import com.raldaro.spotlight.model.sm.weblogic.JdbcServicePdo;
import com.raldaro.spotlight.model.sm.weblogic.JmsServicePdo;
import com.raldaro.spotlight.model.sm.weblogic.JoltServicePdo;
import com.raldaro.spotlight.model.sm.weblogic.JtaServicePdo;
import com.raldaro.spotlight.model.sm.weblogic.MailServicePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServicePdo;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * WLServiceProxyProcessor - process events related to service providers and
 * services.
 */
public class WLServiceProxyProcessor implements Processor
{
  /**
   * Shared by all instances because it is static; failures are only logged here, never thrown to
   * the caller.
   */
  private static Logger log = Logger.getLogger(WLServiceProxyProcessor.class.getName());

  /**
   * Handle WL Service Created/Removed events. Determine the kind of service
   * from the provider type.
   */
  public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh)
  {
    // Starts as DELETE so that unknown providers, changed events and invalid event types all
    // return it without further work.
    int result = DELETE;

    CollectorChangeEvent event = eqe.getEvent();
    // The provider is the service proxy the event is about; it alone chooses the handler below.
    Provider provider = event.getProvider();

    // Only the element's type decides between add and remove; the instanceof chain in each case
    // then picks the service kind, and the first test that matches wins.
    switch (eqe.getType())
    {
      // For additions, the JTA test comes before the JavaMail test; for removals the order is
      // reversed, which only matters if a provider passes both tests.
      case EventQueueElement.OBJECT_ADDED:
        if (provider instanceof WLJDBCServiceProxy)
        {
          result = jdbcAdded(eqe);
        }
        else if (provider instanceof WLJCAServiceProxy)
        {
          result = jcaAdded(eqe);
        }
        else if (provider instanceof WLJMSServiceProxy)
        {
          result = jmsAdded(eqe);
        }
        else if (provider instanceof WLJoltServiceProxy)
        {
          result = joltAdded(eqe);
        }
        else if (provider instanceof WLJTAServiceConfigProxy)
        {
          result = jtaAdded(eqe);
        }
        else if (provider instanceof WLJavaMailServiceProxy)
        {
          result = mailAdded(eqe);
        }
        else
        {
          // No handler ran, so the DELETE set at the start is returned.
          log.severe(
                "Unknown provider type received, EventQueueElement[" + eqe + "]");
        }
        break;
      // Each remove handler mirrors its add handler and needs the same parent lookup to succeed.
      case EventQueueElement.OBJECT_REMOVED:
        if (provider instanceof WLJDBCServiceProxy)
        {
          result = jdbcRemoved(eqe);
        }
        else if (provider instanceof WLJCAServiceProxy)
        {
          result = jcaRemoved(eqe);
        }
        else if (provider instanceof WLJMSServiceProxy)
        {
          result = jmsRemoved(eqe);
        }
        else if (provider instanceof WLJoltServiceProxy)
        {
          result = joltRemoved(eqe);
        }
        else if (provider instanceof WLJavaMailServiceProxy)
        {
          result = mailRemoved(eqe);
        }
        else if (provider instanceof WLJTAServiceConfigProxy)
        {
          result = jtaRemoved(eqe);
        }
        else
        {
          log.severe(
                "Unknown provider type received, EventQueueElement[" + eqe + "]");
        }
        break;
      // Changed events have no handler here; they are logged and return DELETE.
      case EventQueueElement.OBJECT_CHANGED:
        log.severe(
              "Unknown provider type received, EventQueueElement[" + eqe + "]");
        break;
      default:
        log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
        break;
    }

    // The value is either DELETE or whatever the chosen handler returned.
    return result;
  }

  /**
   * Handle adding a JDBC service
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int jdbcAdded(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    // The event source is the container proxy whose mapped node is the parent of the new JDBC
    // node; a source that is not a Provider throws ClassCastException, which is not caught.
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // If the container has no mapped node, the outer catch runs, nothing is created and DELETE
      // is returned.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      JdbcServicePdo jdbcServicePdo;
      try
      {
        // An existing mapping is reused, so a repeated add event for the same provider creates no
        // second node and still returns COMPLETED.
        jdbcServicePdo = (JdbcServicePdo)ProxyPdoMap.getPdo(provider);
      }
      catch (NoSuchPdoException nspei)
      {
        // Only a NoSuchPdoException from the provider lookup reaches here: the node is built with
        // the parent, added as its child, then registered so later events find it.
        jdbcServicePdo = new JdbcServicePdo(SystemModelFactory.getModel(),
              servicePdo);
        servicePdo.addChild(jdbcServicePdo);
        ProxyPdoMap.putPdo(provider, jdbcServicePdo);
      }
      // Reached both when a node was created and when one already existed.
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find the ServicePdo", nspe);
    }
    return result;
  }

  /**
   * Handle a JDBC service being removed
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int jdbcRemoved(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // Both the parent and child lookups must succeed before anything changes; if either fails,
      // the map and the tree are left as they were and DELETE is returned.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      JdbcServicePdo jdbcServicePdo = (JdbcServicePdo)ProxyPdoMap.getPdo(
            provider);
      // The mapping is dropped first and the node is then detached from the parent it was found
      // under.
      ProxyPdoMap.removePdo(provider);
      servicePdo.removeChild(jdbcServicePdo);
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find Pdo", nspe);
    }
    return result;
  }

  /**
   * Handle adding a JOLT service
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int joltAdded(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // Same create-or-reuse pattern as jdbcAdded, applied to a Jolt node under the container's
      // ServicePdo.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      JoltServicePdo joltServicePdo;
      try
      {
        joltServicePdo = (JoltServicePdo)ProxyPdoMap.getPdo(provider);
      }
      catch (NoSuchPdoException nspei)
      {
        joltServicePdo = new JoltServicePdo(SystemModelFactory.getModel(),
              servicePdo);
        servicePdo.addChild(joltServicePdo);
        ProxyPdoMap.putPdo(provider, joltServicePdo);
      }
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find the ServicePdo", nspe);
    }
    return result;
  }

  /**
   * Handle a JOLT service being removed
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int joltRemoved(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // A Jolt removal needs both mappings; a missing one skips both removals.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      JoltServicePdo joltServicePdo = (JoltServicePdo)ProxyPdoMap.getPdo(
            provider);
      ProxyPdoMap.removePdo(provider);
      servicePdo.removeChild(joltServicePdo);
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find Pdo", nspe);
    }
    return result;
  }

  /**
   * Handle adding a JavaMail service
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int mailAdded(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // Same create-or-reuse pattern as jdbcAdded, here creating a MailServicePdo.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      MailServicePdo mailServicePdo;
      try
      {
        mailServicePdo = (MailServicePdo)ProxyPdoMap.getPdo(provider);
      }
      catch (NoSuchPdoException nspei)
      {
        mailServicePdo = new MailServicePdo(SystemModelFactory.getModel(),
              servicePdo);
        servicePdo.addChild(mailServicePdo);
        ProxyPdoMap.putPdo(provider, mailServicePdo);
      }
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find the ServicePdo", nspe);
    }
    return result;
  }

  /**
   * Handle a JavaMail service being removed
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int mailRemoved(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // A JavaMail removal follows the same steps as the JDBC removal, in the same order.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      MailServicePdo mailServicePdo = (MailServicePdo)ProxyPdoMap.getPdo(
            provider);
      ProxyPdoMap.removePdo(provider);
      servicePdo.removeChild(mailServicePdo);
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find Pdo", nspe);
    }
    return result;
  }

  /**
   * Handle adding a JTA service
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int jtaAdded(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider provider = event.getProvider();
    // Unlike the other kinds, the parent comes from the "server" user data entry rather than the
    // event source; a missing entry gives null, which is then passed to the map lookup.
    Provider server = (Provider)event.getUserData("server");

    try
    {
      // The parent is a ServerPdo, so JTA nodes are children of a server rather than of a
      // ServicePdo.
      ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
      JtaServicePdo jtaServicePdo;
      try
      {
        jtaServicePdo = (JtaServicePdo)ProxyPdoMap.getPdo(provider);
      }
      catch (NoSuchPdoException nspei)
      {
        jtaServicePdo = new JtaServicePdo(SystemModelFactory.getModel(),
              serverPdo);
        // Only JTA nodes get their proxy attached, under the key "jtaServiceProxy"; this happens
        // before the node joins the tree and the map.
        jtaServicePdo.addProvider("jtaServiceProxy", provider);
        serverPdo.addChild(jtaServicePdo);
        ProxyPdoMap.putPdo(provider, jtaServicePdo);
      }
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      // This runs when the server lookup fails; the message still says ServicePdo.
      log.severe("Failed to find the ServicePdo", nspe);
    }
    return result;
  }

  /**
   * Handle a JTA service being removed
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int jtaRemoved(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider provider = event.getProvider();
    // Removal reads the parent from the same "server" entry that the add used, so a JTA event
    // needs it both times.
    Provider server = (Provider)event.getUserData("server");

    try
    {
      ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
      // If the JTA node was never mapped, the catch below runs and the server's children stay
      // unchanged.
      JtaServicePdo jtaServicePdo = (JtaServicePdo)ProxyPdoMap.getPdo(provider);
      ProxyPdoMap.removePdo(provider);
      serverPdo.removeChild(jtaServicePdo);
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find Pdo", nspe);
    }
    return result;
  }

  /**
   * Handle adding a JMS service
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int jmsAdded(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // Same create-or-reuse pattern as jdbcAdded, here for a JMS node under the container's
      // ServicePdo.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      JmsServicePdo jmsServicePdo;
      try
      {
        jmsServicePdo = (JmsServicePdo)ProxyPdoMap.getPdo(provider);
      }
      catch (NoSuchPdoException nspei)
      {
        jmsServicePdo = new JmsServicePdo(SystemModelFactory.getModel(),
              servicePdo);
        servicePdo.addChild(jmsServicePdo);
        ProxyPdoMap.putPdo(provider, jmsServicePdo);
      }
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find the ServicePdo", nspe);
    }
    return result;
  }

  /**
   * Handle a JMS Service being removed
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int jmsRemoved(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      // The mapping must hold a JmsServicePdo; any other type stored for this provider throws
      // ClassCastException, which is not caught.
      JmsServicePdo jmsServicePdo = (JmsServicePdo)ProxyPdoMap.getPdo(provider);
      // The same order as the other removals: unmap first, then detach from the parent.
      ProxyPdoMap.removePdo(provider);
      servicePdo.removeChild(jmsServicePdo);
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find Pdo", nspe);
    }
    return result;
  }

  /**
   * Handle adding a JCA service
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int jcaAdded(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // Same create-or-reuse pattern as jdbcAdded, here for a JCA node.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      JcaServicePdo jcaServicePdo;
      try
      {
        jcaServicePdo = (JcaServicePdo)ProxyPdoMap.getPdo(provider);
      }
      catch (NoSuchPdoException nspei)
      {
        jcaServicePdo = new JcaServicePdo(SystemModelFactory.getModel(),
              servicePdo);
        servicePdo.addChild(jcaServicePdo);
        ProxyPdoMap.putPdo(provider, jcaServicePdo);
      }
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      log.severe("Failed to find the ServicePdo", nspe);
    }
    return result;
  }

  /**
   * Handle a JCA Service being removed
   *
   * @param eqe - EventQueueElement
   *
   * @return - 0 when handled, otherwise 8
   */
  private int jcaRemoved(EventQueueElement eqe)
  {
    int result = DELETE;
    CollectorChangeEvent event = eqe.getEvent();
    Provider container = (Provider)event.getSource();
    Provider provider = event.getProvider();

    try
    {
      // For example, if the container maps to ServicePdo S and the provider maps to JCA node N,
      // the mapping for the provider is removed, N leaves S's children, and COMPLETED is returned.
      ServicePdo servicePdo = (ServicePdo)ProxyPdoMap.getPdo(container);
      JcaServicePdo jcaServicePdo = (JcaServicePdo)ProxyPdoMap.getPdo(provider);
      ProxyPdoMap.removePdo(provider);
      servicePdo.removeChild(jcaServicePdo);
      result = COMPLETED;
    }
    catch (NoSuchPdoException nspe)
    {
      // Reached when either mapping is missing; the result stays DELETE.
      log.severe("Failed to find Pdo", nspe);
    }
    return result;
  }

}
