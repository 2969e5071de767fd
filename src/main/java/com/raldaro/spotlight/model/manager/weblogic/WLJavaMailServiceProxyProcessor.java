/*
 * Keeps the system model in step with JavaMail sessions that appear on or vanish from a WebLogic
 * server. handleEvent sends add and remove events for a mail session proxy to sessionAdded or
 * sessionRemoved. Both handlers start from the hosting server's Pdo and its parent domain Pdo.
 * They pair a domain-level session Pdo with one server-level session Pdo per server, and the
 * domain-level Pdo is kept until its last server-level Pdo is removed.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJavaMailSessionProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainJavaMailSessionPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJavaMailSessionPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;

public class WLJavaMailServiceProxyProcessor
implements Processor
{
	private static Logger log = Logger.getLogger(WLJavaMailServiceProxyProcessor.class.getName());

	public WLJavaMailServiceProxyProcessor()
	{
	}	

	/**
	 * Returns DELETE unless a handler reports COMPLETED; other provider classes and OBJECT_CHANGED
	 * events are only logged.
	 */
	public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh)
	{
		int	result = DELETE;
		CollectorChangeEvent	event = eqe.getEvent();
		Provider				provider = event.getProvider();

		switch(eqe.getType())
		{
			case EventQueueElement.OBJECT_ADDED:
				if (provider instanceof WLJavaMailSessionProxy)
					result = sessionAdded(eqe);
				else
						log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
				break;
			case EventQueueElement.OBJECT_REMOVED:
				if (provider instanceof WLJavaMailSessionProxy)
					result = sessionRemoved(eqe);
				else
						log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
				break;
			case EventQueueElement.OBJECT_CHANGED:
				log.severe("Unknown provider type received, EventQueueElement["+eqe+"]");
				break;
			default:
				log.severe("Invalid event type received, EventQueueElement["+eqe+"]");
				break;
		}

		return result;
	}

	private int sessionAdded(EventQueueElement eqe)
	{
		int 	result = DELETE;
		CollectorChangeEvent	event = eqe.getEvent();
		Provider				provider = event.getProvider();
		// The hosting server's Pdo must already be registered in ProxyPdoMap, or the handler logs
		// the failure and returns DELETE.
		Provider				server = (Provider)event.getUserData("server");

		try
		{
			ServerPdo							serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			DomainPdo							domainPdo = (DomainPdo)serverPdo.getParent();

			DomainJavaMailSessionPdo			domainMailSessionPdo = null;
			try
			{
				// The lookup is keyed by both the provider and the domain Pdo; when it fails, a
				// domain-level session Pdo named after the provider's "name" attribute is created
				// and attached to the domain.
				domainMailSessionPdo = (DomainJavaMailSessionPdo)ProxyPdoMap.getPdo(provider, domainPdo);
			} catch (NoSuchPdoException nspe)
			{
				domainMailSessionPdo =
						new DomainJavaMailSessionPdo(SystemModelFactory.getModel(), domainPdo, 
													(String)provider.getAttribute("name"));
				domainPdo.addChild(domainMailSessionPdo);
			}

			ServerJavaMailSessionPdo			serverMailSessionPdo = null;
			try
			{
				// A provider already mapped reuses its server-level Pdo; otherwise a new one
				// records the provider under "mailSessionProxy", is registered in ProxyPdoMap and
				// becomes a child of the server Pdo.
				serverMailSessionPdo = (ServerJavaMailSessionPdo)ProxyPdoMap.getPdo(provider);
			} catch (NoSuchPdoException nspe)
			{
				serverMailSessionPdo =
						new ServerJavaMailSessionPdo(SystemModelFactory.getModel(), serverPdo, 
													(String)provider.getAttribute("name"));
				serverMailSessionPdo.addProvider("mailSessionProxy", provider);
				ProxyPdoMap.putPdo(provider, serverMailSessionPdo);
				serverPdo.addChild(serverMailSessionPdo);
			}

			// sessionRemoved counts these "serverMailSessionPdo" provider entries when it decides
			// whether to remove the domain-level Pdo.
			domainMailSessionPdo.addProvider("serverMailSessionPdo", serverMailSessionPdo);
			domainMailSessionPdo.addRelative("serverMailSessionPdo", serverMailSessionPdo);
			serverMailSessionPdo.addRelative("domainMailSessionPdo", domainMailSessionPdo);

			result = COMPLETED;
		} catch (NoSuchPdoException nspe)
		{
			log.severe("Failed to find a Pdo", nspe);
		}

		return result;
	}

	private int sessionRemoved(EventQueueElement eqe)
	{
		int 	result = DELETE;
		CollectorChangeEvent	event = eqe.getEvent();
		Provider				provider = event.getProvider();
		Provider				server = (Provider)event.getUserData("server");

		// Every lookup runs before the first removal, so a missing Pdo is logged before the model
		// is touched.
		try
		{
			ServerPdo				serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
			DomainPdo				domainPdo = (DomainPdo)serverPdo.getParent();

			DomainJavaMailSessionPdo		domainMailSessionPdo = null;
			domainMailSessionPdo = 
					(DomainJavaMailSessionPdo)ProxyPdoMap.getPdo(provider, domainPdo);

			ServerJavaMailSessionPdo		serverMailSessionPdo = null;
			serverMailSessionPdo = (ServerJavaMailSessionPdo)ProxyPdoMap.getPdo(provider);
			serverPdo.removeChild(serverMailSessionPdo);

			domainMailSessionPdo.removeProvider("serverMailSessionPdo", serverMailSessionPdo);
			domainMailSessionPdo.removeRelative("serverMailSessionPdo", serverMailSessionPdo);
			serverMailSessionPdo.removeRelative("domainMailSessionPdo", domainMailSessionPdo);
			// With the map entry gone, a later add for the same provider creates a new
			// server-level Pdo.
			ProxyPdoMap.removePdo(provider);

			Collection	col = domainMailSessionPdo.getProviders("serverMailSessionPdo");
			// Example: a session on three servers keeps its domain Pdo through the first two
			// removals and loses it on the third, when the count reaches zero.
			if (col.size() == 0)
				domainPdo.removeChild(domainMailSessionPdo);

			result = COMPLETED;
		} catch (NoSuchPdoException nspe)
		{
			log.severe("Failed to find Pdo", nspe);
		}

		return result;
	}
}
