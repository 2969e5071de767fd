/*
 * Keeps the WebLogic JMS part of the system model in step with collector add and remove events.
 * handleEvent picks a helper from the event type and the class of the event's provider. Each
 * helper uses ProxyPdoMap to turn the event's source (the container) into a ServerJmsServerPdo,
 * takes that pdo's domainJmsServerPdo relative, and then links or unlinks the server-level and
 * domain-level pdos in both directions. Destinations and session pools also get pdos created or
 * dropped, and their proxy mappings added or removed. Each path returns COMPLETED on success, or
 * DELETE when a pdo is missing, an input is not recognised or the event is a change.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSDestinationProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSSessionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainJmsDestinationPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainJmsServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainJmsSessionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJmsDestinationPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJmsServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJmsSessionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

public class WLJMSServerProxyProcessor
implements Processor
{
    
    private static Logger log = Logger.getLogger(WLJMSServerProxyProcessor.class.getName());
    
    /**
     * Dispatches one queued event and returns the helper's status. result starts at DELETE, so an
     * unknown provider, an unknown type, or an OBJECT_CHANGED event returns DELETE without
     * touching the model.
     */
    public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
        
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        
        // event types: 0 = added, 1 = removed, 2 = updated
        switch (eqe.getType()) {
        case EventQueueElement.OBJECT_ADDED:{
            // The instanceof tests run in order and the first match wins, so a provider that
            // passes more than one test goes only to the server branch, or else to the destination
            // branch.
            if (provider instanceof WLServerProxy)
                result = serverAdded(eqe);
            else if (provider instanceof WLJMSDestinationProxy)
                result = destinationAdded(eqe);
            else if (provider instanceof WLJMSSessionPoolProxy)
                result = sessionPoolAdded(eqe);
            else
                log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
            break;
        }
        case EventQueueElement.OBJECT_REMOVED:{
            if (provider instanceof WLServerProxy)
                result = serverRemoved(eqe);
            else if (provider instanceof WLJMSDestinationProxy)
                result = destinationRemoved(eqe);
            else if (provider instanceof WLJMSSessionPoolProxy)
                result = sessionPoolRemoved(eqe);
            else
                log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
            break;
        }
        // Change events are only logged here; nothing in the model is updated for them.
        case EventQueueElement.OBJECT_CHANGED: {
            log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
            break;
        }
        default:
            log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
        }
        
        return result;
    }
    
    /**
     * Links a server pdo to the domain JMS server behind the container. Here the provider is the
     * server proxy and the source is the JMS server proxy that contains it.
     */
    private int serverAdded(EventQueueElement eqe)
    {
        int result = DELETE;
        
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();
        
        try {
            // A missing mapping throws NoSuchPdoException, which is caught below. A mapping to
            // some other pdo type instead throws ClassCastException, which is not caught here.
            ServerJmsServerPdo serverJmsServerPdo = (ServerJmsServerPdo)ProxyPdoMap.getPdo(container);
            Collection col = serverJmsServerPdo.getRelatives("domainJmsServerPdo");
            // No domain relative means there is nothing to link to, so the method returns DELETE
            // early without touching serverPdo.
            if (col.size() == 0) {
                log.severe("Failed to find JMS server, event[" + eqe + "]");
                return result;
            }
            
            Iterator iter = col.iterator();
            // Only the first relative is used. If several domain JMS servers are related, the
            // others are ignored, unlike the destination and session pool helpers, which reject
            // anything but exactly one.
            DomainJmsServerPdo domainJmsServerPdo = (DomainJmsServerPdo)iter.next();
            
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);
            Collection rel = serverPdo.getRelatives("domainJmsServerPdo");
            // The contains check makes a repeated add event harmless: the two-way link is created
            // once. Only serverPdo's side is checked, and both directions are added together.
            if (!rel.contains(domainJmsServerPdo)) {
                serverPdo.addRelative("domainJmsServerPdo", domainJmsServerPdo);
                domainJmsServerPdo.addRelative("serverPdo", serverPdo);
            }
            
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find the Pdo", nspe);
        }
        return result;
    }
    
    /**
     * Reverses serverAdded: it finds the same domain JMS server the same way, then removes the
     * link in both directions.
     */
    private int serverRemoved(EventQueueElement eqe)
    {
        int result = DELETE;
        
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();
        
        try {
            ServerJmsServerPdo serverJmsServerPdo = (ServerJmsServerPdo)ProxyPdoMap.getPdo(container);
            Collection col = serverJmsServerPdo.getRelatives("domainJmsServerPdo");
            if (col.size() == 0) {
                log.severe("Failed to find JMS server, event[" + eqe + "]");
                return result;
            }
            
            Iterator iter = col.iterator();
            DomainJmsServerPdo domainJmsServerPdo = (DomainJmsServerPdo)iter.next();
            
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);
            // The links are removed without first checking that they exist, so a remove for a
            // server that was never linked still reaches COMPLETED, provided both pdos can be
            // looked up.
            serverPdo.removeRelative("domainJmsServerPdo", domainJmsServerPdo);
            domainJmsServerPdo.removeRelative("serverPdo", serverPdo);
            
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo", nspe);
        }
        return result;
    }
    
    /**
     * Adds a JMS destination to the model at two levels. One ServerJmsDestinationPdo belongs to
     * each proxy, under its server's JMS server. One DomainJmsDestinationPdo is shared under the
     * domain JMS server. The two are then cross-linked.
     */
    private int destinationAdded(EventQueueElement eqe)
    {
        int result = DELETE;
        
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        Provider container = (Provider)event.getSource();
        
        try {
            ServerJmsServerPdo serverJmsSvrPdo = (ServerJmsServerPdo)ProxyPdoMap.getPdo(container);
            Collection col = serverJmsSvrPdo.getRelatives("domainJmsServerPdo");
            Iterator iter = col.iterator();
            // Zero related domain servers, or more than one, is turned into NoSuchPdoException.
            // That skips all creation and linking and yields DELETE.
            if (col.size() != 1)
                throw new NoSuchPdoException("No matching domain pdo for " + serverJmsSvrPdo);
            DomainJmsServerPdo domainJmsSvrPdo = (DomainJmsServerPdo)iter.next();
            
            DomainJmsDestinationPdo domainJmsDestinationPdo;
            try {
                // The domain pdo is looked up by the proxy together with the domain JMS server. On
                // a miss, a new one named from the provider's name attribute is created and added
                // as a child. This method does not register it with putPdo.
                domainJmsDestinationPdo = (DomainJmsDestinationPdo)ProxyPdoMap.getPdo(provider, domainJmsSvrPdo);
            }
            catch (NoSuchPdoException nspe) {
                domainJmsDestinationPdo = new DomainJmsDestinationPdo(SystemModelFactory.getModel(), domainJmsSvrPdo, (String)provider.getAttribute("name"));
                domainJmsSvrPdo.addChild(domainJmsDestinationPdo);
            }
            
            ServerJmsDestinationPdo serverJmsDestinationPdo;
            try {
                // The server pdo is looked up by the proxy alone. On a miss it is created, records
                // the proxy under jmsDestinationProxy, and is mapped with putPdo, so a repeat add
                // event for the same proxy reuses it instead of creating a duplicate.
                serverJmsDestinationPdo = (ServerJmsDestinationPdo)ProxyPdoMap.getPdo(provider);
            }
            catch (NoSuchPdoException nspe) {
                serverJmsDestinationPdo = new ServerJmsDestinationPdo(SystemModelFactory.getModel(), serverJmsSvrPdo, (String)provider.getAttribute("name"));
                serverJmsDestinationPdo.addProvider("jmsDestinationProxy", provider);
                ProxyPdoMap.putPdo(provider, serverJmsDestinationPdo);
                serverJmsSvrPdo.addChild(serverJmsDestinationPdo);
            }
            
            // Link them together
            domainJmsDestinationPdo.addProvider("serverJmsDestinationPdo", serverJmsDestinationPdo);
            // The server pdo was just registered as a provider of the domain pdo.
            // destinationRemoved counts those providers to decide whether the shared domain
            // destination is still needed.
            domainJmsDestinationPdo.addRelative("serverJmsDestinationPdo", serverJmsDestinationPdo);
            serverJmsDestinationPdo.addRelative("domainJmsDestinationPdo", domainJmsDestinationPdo);
            
            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
            log.severe("Failed to find a Pdo", nspe);
        }
        
        return result;
    }
    
    /**
     * Reverses destinationAdded. Both pdos must resolve first: if either lookup fails, nothing is
     * unlinked, the proxy mapping stays, and DELETE is returned.
     */
    private int destinationRemoved(EventQueueElement eqe)
    {
        int result = DELETE;
        
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        Provider container = (Provider)event.getSource();
        
        try {
            ServerJmsServerPdo serverJmsSvrPdo = (ServerJmsServerPdo)ProxyPdoMap.getPdo(container);
            Collection col = serverJmsSvrPdo.getRelatives("domainJmsServerPdo");
            Iterator iter = col.iterator();
            if (col.size() != 1)
                throw new NoSuchPdoException("No matching domain pdo for " + serverJmsSvrPdo);
            DomainJmsServerPdo domainJmsSvrPdo = (DomainJmsServerPdo)iter.next();
            
            ServerJmsDestinationPdo serverJmsDestinationPdo = (ServerJmsDestinationPdo)ProxyPdoMap.getPdo(provider);
            DomainJmsDestinationPdo domainJmsDestinationPdo = (DomainJmsDestinationPdo)ProxyPdoMap.getPdo(provider, domainJmsSvrPdo);
            
            // unlink each from each other
            serverJmsSvrPdo.removeChild(serverJmsDestinationPdo);
            // Each server pdo is removed as a provider before the count below is taken. Example:
            // two servers host the same destination, so the domain pdo has 2 providers; the first
            // removal leaves 1 and keeps it, the second leaves 0 and removes it.
            serverJmsDestinationPdo.removeRelative("domainJmsDestinationPdo", domainJmsDestinationPdo);
            domainJmsDestinationPdo.removeRelative("serverJmsDestinationPdo", serverJmsDestinationPdo);
            domainJmsDestinationPdo.removeProvider("serverJmsDestinationPdo", serverJmsDestinationPdo);
            
            // only remove the destination if it has no other providers bound to it
            col = domainJmsDestinationPdo.getProviders();
            if (col.size() <= 0)
                domainJmsSvrPdo.removeChild(domainJmsDestinationPdo);
            
            // The mapping is dropped last, because both getPdo lookups above depend on it still
            // being present.
            ProxyPdoMap.removePdo(provider);
            
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find a Pdo", nspe);
        }
        
        return result;
    }
    
    /**
     * Works the same way as destinationAdded, for session pools: it builds or reuses the shared
     * domain session pool pdo and a per-server one, then cross-links them.
     */
    private int sessionPoolAdded(EventQueueElement eqe)
    {
        int result = DELETE;
        
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        Provider container = (Provider)event.getSource();
        
        try {
            ServerJmsServerPdo serverJmsSvrPdo = (ServerJmsServerPdo)ProxyPdoMap.getPdo(container);
            Collection col = serverJmsSvrPdo.getRelatives("domainJmsServerPdo");
            Iterator iter = col.iterator();
            // As for destinations, the container's JMS server must have exactly one domain
            // relative, or the add is abandoned with DELETE.
            if (col.size() != 1)
                throw new NoSuchPdoException("No matching domain pdo for " + serverJmsSvrPdo);
            DomainJmsServerPdo domainJmsSvrPdo = (DomainJmsServerPdo)iter.next();
            
            DomainJmsSessionPoolPdo domainJmsSessionPoolPdo;
            try {
                domainJmsSessionPoolPdo = (DomainJmsSessionPoolPdo)ProxyPdoMap.getPdo(provider, domainJmsSvrPdo);
            }
            catch (NoSuchPdoException nspe) {
                // A newly created domain session pool is only added as a child of the domain JMS
                // server. The two-argument getPdo above is what finds it again on later events.
                domainJmsSessionPoolPdo = new DomainJmsSessionPoolPdo(SystemModelFactory.getModel(), domainJmsSvrPdo, (String)provider.getAttribute("name"));
                domainJmsSvrPdo.addChild(domainJmsSessionPoolPdo);
            }
            
            ServerJmsSessionPoolPdo serverJmsSessionPoolPdo;
            try {
                serverJmsSessionPoolPdo = (ServerJmsSessionPoolPdo)ProxyPdoMap.getPdo(provider);
            }
            catch (NoSuchPdoException nspe) {
                // Recording the proxy under jmsSessionPoolProxy and mapping it with putPdo lets
                // sessionPoolRemoved find this pdo from the same provider later.
                serverJmsSessionPoolPdo = new ServerJmsSessionPoolPdo(SystemModelFactory.getModel(), serverJmsSvrPdo, (String)provider.getAttribute("name"));
                serverJmsSessionPoolPdo.addProvider("jmsSessionPoolProxy", provider);
                ProxyPdoMap.putPdo(provider, serverJmsSessionPoolPdo);
                serverJmsSvrPdo.addChild(serverJmsSessionPoolPdo);
            }
            
            // Link them together
            domainJmsSessionPoolPdo.addProvider("serverJmsSessionPoolPdo", serverJmsSessionPoolPdo);
            // Registering the server pdo as a provider is what keeps the domain session pool alive
            // in sessionPoolRemoved while any server still has it.
            domainJmsSessionPoolPdo.addRelative("serverJmsSessionPoolPdo", serverJmsSessionPoolPdo);
            serverJmsSessionPoolPdo.addRelative("domainJmsSessionPoolPdo", domainJmsSessionPoolPdo);
            
            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
            log.severe("Failed to find a Pdo", nspe);
        }
        
        return result;
    }
    
    /**
     * Works the same way as destinationRemoved, for session pools: it unlinks the server-level
     * pdo, drops the shared domain pdo once no server providers remain, then removes the proxy
     * mapping.
     */
    private int sessionPoolRemoved(EventQueueElement eqe)
    {
        int result = DELETE;
        
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        Provider container = (Provider)event.getSource();
        
        try {
            ServerJmsServerPdo serverJmsSvrPdo = (ServerJmsServerPdo)ProxyPdoMap.getPdo(container);
            Collection col = serverJmsSvrPdo.getRelatives("domainJmsServerPdo");
            Iterator iter = col.iterator();
            if (col.size() != 1)
                throw new NoSuchPdoException("No matching domain pdo for " + serverJmsSvrPdo.toString());
            DomainJmsServerPdo domainJmsSvrPdo = (DomainJmsServerPdo)iter.next();
            
            ServerJmsSessionPoolPdo serverJmsSessionPoolPdo = (ServerJmsSessionPoolPdo)ProxyPdoMap.getPdo(provider);
            DomainJmsSessionPoolPdo domainJmsSessionPoolPdo = (DomainJmsSessionPoolPdo)ProxyPdoMap.getPdo(provider, domainJmsSvrPdo);
            
            // unlink each from each other
            serverJmsSvrPdo.removeChild(serverJmsSessionPoolPdo);
            // Links are removed in both directions, and the provider entry is removed as well, so
            // that the count below reflects only the servers that remain.
            serverJmsSessionPoolPdo.removeRelative("domainJmsSessionPoolPdo", domainJmsSessionPoolPdo);
            domainJmsSessionPoolPdo.removeRelative("serverJmsSessionPoolPdo", serverJmsSessionPoolPdo);
            domainJmsSessionPoolPdo.removeProvider("serverJmsSessionPoolPdo", serverJmsSessionPoolPdo);
            
            // only remove the session pool if it has no other providers bound to it
            col = domainJmsSessionPoolPdo.getProviders();
            // The domain session pool is removed only when its provider collection is empty; a
            // count of one or more leaves it under the domain JMS server.
            if (col.size() <= 0)
                domainJmsSvrPdo.removeChild(domainJmsSessionPoolPdo);
            
            // The mapping is removed even if the domain pdo stays, because it maps only this proxy
            // to its server-level pdo.
            ProxyPdoMap.removePdo(provider);
            
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find a Pdo", nspe);
        }
        
        return result;
    }
    
}
