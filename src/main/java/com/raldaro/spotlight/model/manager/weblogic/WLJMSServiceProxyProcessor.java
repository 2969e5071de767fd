/*
 * Keeps the system model in step with JMS servers and JMS connection factories that appear on or
 * vanish from a WebLogic server. handleEvent picks an add or remove handler from the event type
 * and the provider's class. Add handlers find the hosting server's Pdo through ProxyPdoMap and
 * take its parent domain Pdo. They then look up or create a domain-level Pdo and a server-level
 * Pdo and link the two both ways. Remove handlers undo those links, drop the provider's map entry,
 * and remove the domain-level Pdo once no server-level Pdo is left under it.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectionFactoryProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSServerProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainConnectionFactoryPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainJmsServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerConnectionFactoryPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJmsServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;

public class WLJMSServiceProxyProcessor
implements Processor
{
	private static Logger log = Logger.getLogger(WLJMSServiceProxyProcessor.class.getName());

	public WLJMSServiceProxyProcessor()
	{
	}	

	/**
	 * Starts from DELETE and returns COMPLETED only when the chosen handler succeeds; a provider
	 * that is neither a JMS server nor a connection factory proxy is logged and leaves DELETE.
	 */
	public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh)
	{
		int	result = DELETE;
		CollectorChangeEvent	event = eqe.getEvent();
		Provider				provider = event.getProvider();

		switch(eqe.getType())
		{
				case EventQueueElement.OBJECT_ADDED:
					if (provider instanceof WLJMSServerProxy)
						result = jmsServerAdded(eqe);
					else
						if (provider instanceof WLConnectionFactoryProxy)
							result = connFactoryAdded(eqe);
						else
							log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
					break;
				case EventQueueElement.OBJECT_REMOVED:
					if (provider instanceof WLJMSServerProxy)
						result = jmsServerRemoved(eqe);
					else
						if (provider instanceof WLConnectionFactoryProxy)
							result = connFactoryRemoved(eqe);
						else
							log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
					break;
				// OBJECT_CHANGED events make no change to the model; they are logged with the
				// unknown-provider message and return DELETE.
				case EventQueueElement.OBJECT_CHANGED:
					log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
					break;
				default:
					log.severe("Invalid event type received, EventQueueElement["+eqe+"]");
					break;
		}

		return result;
	}

	private int jmsServerAdded(EventQueueElement eqe)
	{
		int 	result = DELETE;
		CollectorChangeEvent	event = eqe.getEvent();
		Provider				provider = event.getProvider();
		// The "server" user data is the provider of the hosting server; its Pdo must already be in
		// ProxyPdoMap, or the outer catch logs the failure and DELETE is returned.
		Provider				server = (Provider)event.getUserData("server");

		try
		{
			ServerPdo				serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			DomainPdo				domainPdo = (DomainPdo)serverPdo.getParent();

			DomainJmsServerPdo		domainJmsSvrPdo = null;
			try
			{
				// The domain-level Pdo is looked up with the domain Pdo as a second key; when the
				// lookup fails, one named after the provider's "name" attribute is created and
				// attached to the domain.
				domainJmsSvrPdo = (DomainJmsServerPdo)ProxyPdoMap.getPdo(provider, domainPdo);
			} catch (NoSuchPdoException nspe)
			{
				domainJmsSvrPdo =
						new DomainJmsServerPdo(SystemModelFactory.getModel(), domainPdo, 
													(String)provider.getAttribute("name"));
				domainPdo.addChild(domainJmsSvrPdo);
			}

			ServerJmsServerPdo		serverJmsSvrPdo = null;
			try
			{
				// A provider already mapped to a server-level Pdo, as on a repeated add, reuses
				// it; otherwise a new one records the provider under "jmsServerProxy", is
				// registered in ProxyPdoMap keyed by the provider, and becomes a child of the
				// server Pdo.
				serverJmsSvrPdo = (ServerJmsServerPdo)ProxyPdoMap.getPdo(provider);
			} catch (NoSuchPdoException nspe)
			{
				serverJmsSvrPdo =
						new ServerJmsServerPdo(SystemModelFactory.getModel(), serverPdo, 
													(String)provider.getAttribute("name"));
				serverJmsSvrPdo.addProvider("jmsServerProxy", provider);
				ProxyPdoMap.putPdo(provider, serverJmsSvrPdo);
				serverPdo.addChild(serverJmsSvrPdo);
			}

			// jmsServerRemoved counts the "serverJmsServerPdo" provider entries on the domain Pdo
			// to decide whether the domain Pdo is still needed, so every server-level Pdo must be
			// added here.
			domainJmsSvrPdo.addProvider("serverJmsServerPdo", serverJmsSvrPdo);
			domainJmsSvrPdo.addRelative("serverJmsServerPdo", serverJmsSvrPdo);
			serverJmsSvrPdo.addRelative("domainJmsServerPdo", domainJmsSvrPdo);

			result = COMPLETED;
		} catch (NoSuchPdoException nspe)
		{
			log.severe("Failed to find a Pdo", nspe);
		}

		return result;
	}

	private int jmsServerRemoved(EventQueueElement eqe)
	{
		// All four lookups run before the first change to the model, so a missing Pdo is logged
		// before anything is detached.
		int 	result = DELETE;
		CollectorChangeEvent	event = eqe.getEvent();
		Provider				provider = event.getProvider();
		Provider				server = (Provider)event.getUserData("server");

		try
		{
			ServerPdo				serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			DomainPdo				domainPdo = (DomainPdo)serverPdo.getParent();

			DomainJmsServerPdo		domainJmsSvrPdo = null;
			domainJmsSvrPdo = (DomainJmsServerPdo)ProxyPdoMap.getPdo(provider, domainPdo);

			ServerJmsServerPdo		serverJmsSvrPdo = null;
			serverJmsSvrPdo = (ServerJmsServerPdo)ProxyPdoMap.getPdo(provider);
			serverPdo.removeChild(serverJmsSvrPdo);

			domainJmsSvrPdo.removeProvider("serverJmsServerPdo", serverJmsSvrPdo);
			domainJmsSvrPdo.removeRelative("serverJmsServerPdo", serverJmsSvrPdo);
			serverJmsSvrPdo.removeRelative("domainJmsServerPdo", domainJmsSvrPdo);
			// Dropping the map entry after unlinking means a later add event for the same provider
			// builds a fresh server-level Pdo.
			ProxyPdoMap.removePdo(provider);

			Collection	col = domainJmsSvrPdo.getProviders("serverJmsServerPdo");
			// Example: a JMS server hosted on two servers of one domain leaves one provider after
			// its first removal, so the domain Pdo stays; after the second removal the count is
			// zero and it is removed.
			if (col.size() == 0)
				domainPdo.removeChild(domainJmsSvrPdo);

			result = COMPLETED;
		} catch (NoSuchPdoException nspe)
		{
			log.severe("Failed to find Pdo", nspe);
		}

		return result;
	}

	/**
	 * Follows the same steps as jmsServerAdded for connection factories: the provider is recorded
	 * under "jmsConnectionFactoryProxy", and the links are named "serverConnectionFactoryPdo" and
	 * "domainConnectionFactoryPdo".
	 */
	private int connFactoryAdded(EventQueueElement eqe)
	{
		int 	result = DELETE;
		CollectorChangeEvent	event = eqe.getEvent();
		Provider				provider = event.getProvider();
		Provider				server = (Provider)event.getUserData("server");

		try
		{
			ServerPdo							serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			DomainPdo							domainPdo = (DomainPdo)serverPdo.getParent();

			DomainConnectionFactoryPdo		domainConnFactoryPdo = null;
			try
			{
				domainConnFactoryPdo = (DomainConnectionFactoryPdo)ProxyPdoMap.getPdo(provider, domainPdo);
			} catch (NoSuchPdoException nspe)
			{
				domainConnFactoryPdo =
						new DomainConnectionFactoryPdo(SystemModelFactory.getModel(), domainPdo, 
													(String)provider.getAttribute("name"));
				domainPdo.addChild(domainConnFactoryPdo);
			}

			ServerConnectionFactoryPdo		serverConnFactoryPdo = null;
			try
			{
				serverConnFactoryPdo = (ServerConnectionFactoryPdo)ProxyPdoMap.getPdo(provider);
			} catch (NoSuchPdoException nspe)
			{
				serverConnFactoryPdo =
						new ServerConnectionFactoryPdo(SystemModelFactory.getModel(), serverPdo, 
													(String)provider.getAttribute("name"));
				serverConnFactoryPdo.addProvider("jmsConnectionFactoryProxy", provider);
				ProxyPdoMap.putPdo(provider, serverConnFactoryPdo);
				serverPdo.addChild(serverConnFactoryPdo);
			}

			// connFactoryRemoved counts these "serverConnectionFactoryPdo" entries to decide when
			// the domain-level factory Pdo can go.
			domainConnFactoryPdo.addProvider("serverConnectionFactoryPdo", serverConnFactoryPdo);
			domainConnFactoryPdo.addRelative("serverConnectionFactoryPdo", serverConnFactoryPdo);
			serverConnFactoryPdo.addRelative("domainConnectionFactoryPdo", domainConnFactoryPdo);

			result = COMPLETED;
		} catch (NoSuchPdoException nspe)
		{
			log.severe("Failed to find a Pdo", nspe);
		}

		return result;
	}

	/**
	 * Follows the same steps as jmsServerRemoved for connection factories; every lookup comes
	 * before the first change, and a missing Pdo yields DELETE.
	 */
	private int connFactoryRemoved(EventQueueElement eqe)
	{
		int 	result = DELETE;
		CollectorChangeEvent	event = eqe.getEvent();
		Provider				provider = event.getProvider();
		Provider				server = (Provider)event.getUserData("server");

		try
		{
			ServerPdo							serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			DomainPdo							domainPdo = (DomainPdo)serverPdo.getParent();

			DomainConnectionFactoryPdo		domainConnFactoryPdo = null;
			domainConnFactoryPdo = (DomainConnectionFactoryPdo)ProxyPdoMap.getPdo(provider, domainPdo);

			ServerConnectionFactoryPdo		serverConnFactoryPdo = null;
			serverConnFactoryPdo = (ServerConnectionFactoryPdo)ProxyPdoMap.getPdo(provider);
			serverPdo.removeChild(serverConnFactoryPdo);

			domainConnFactoryPdo.removeProvider("serverConnectionFactoryPdo", serverConnFactoryPdo);
			domainConnFactoryPdo.removeRelative("serverConnectionFactoryPdo", serverConnFactoryPdo);
			serverConnFactoryPdo.removeRelative("domainConnectionFactoryPdo", domainConnFactoryPdo);
			ProxyPdoMap.removePdo(provider);

			Collection	col = domainConnFactoryPdo.getProviders("serverConnectionFactoryPdo");
			// The domain-level factory Pdo is detached only when its last server-level factory has
			// been unlinked.
			if (col.size() == 0)
				domainPdo.removeChild(domainConnFactoryPdo);

			result = COMPLETED;
		} catch (NoSuchPdoException nspe)
		{
			log.severe("Failed to find Pdo", nspe);
		}

		return result;
	}
}
