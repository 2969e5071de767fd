/*
 * Keeps a set of connector and connector connection pool proxies in step with successive JCA
 * snapshots, and tells listeners what changed. setJCAService reconciles each kind by name in three
 * steps: it unmarks the stored entries, updates and marks or creates the ones found in the new
 * arrays, and drops the ones still unmarked. Additions and removals are only queued during
 * reconciliation. triggerQueuedEvents must be called afterwards to deliver them, connectors first
 * and then pools, and then to flush each connector proxy's own queue. The listener list is shared
 * between registration and dispatch and is guarded by its own lock.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Connector;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ConnectorConnectionPool;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JCAService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLJCAServiceProxy
    implements Serializable, Provider, CollectorChangeEventBroadcaster
{


    /**
     * Maps a connector name to a ProxyStore wrapping a WLConnectorProxy. The store's mark flag
     * decides removal in setJCAService.
     */
    private Hashtable connectors;

    /**
     * Maps a pool name to a ProxyStore wrapping a WLConnectorConnectionPoolProxy, reconciled the
     * same way as connectors.
     */
    private Hashtable connectorConnectionPools;

    /**
     * Registered listeners. Every access locks this list, and dispatch iterates over a copy.
     */
    private List jcaListeners;

    /**
     * Pending connector EventStore entries, kept in the order setJCAService produced them and
     * emptied by triggerQueuedEvents.
     */
    private List connectorEvents;

    private List connectorConnectionPoolEvents;

    private JCAService jcaService;

    private WLDomainProxy domain;

    public WLJCAServiceProxy(WLDomainProxy domain)
    {
        this.domain = domain;
        this.connectors = new Hashtable();
        this.connectorConnectionPools = new Hashtable();
        this.jcaListeners = new ArrayList();
        this.connectorConnectionPoolEvents = new ArrayList();
        this.connectorEvents = new ArrayList();
    }

    /**
     * Worked example: the stored connectors are A and B, and the snapshot holds B and C. Both
     * stores are cleared, and B is found, updated and marked. C is created and an add event is
     * queued for it. The final pass then removes A and queues its removal. A null or empty array
     * instead removes every stored entry of that kind and queues a removal for each one. No
     * listener is notified here.
     */
    public void setJCAService(JCAService service, Connector[] ccs, ConnectorConnectionPool[] ccps)
    {
        synchronized (this)
        {
            this.jcaService = service;
        }

        Iterator iter;

        if (ccs != null && ccs.length > 0)
        {
            // Unmark all stored proxies; those not marked again below are removed
            for (iter = this.connectors.values().iterator(); iter.hasNext();)
            {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int i = 0; i < ccs.length; i++)
            {
                // The lookup uses the snapshot's name, but the store is filed under the new
                // proxy's name attribute. The two must agree for later passes to find the entry.
                ProxyStore ps = (ProxyStore) this.connectors.get(ccs[i].getName());

                if (ps == null)
                {
                    Provider proxy = new WLConnectorProxy(this.domain);
                    ((WLConnectorProxy) proxy).setConnector(ccs[i], ccs[i].getTargetServers(), ccs[i].getTargetCluster());
                    ps = new ProxyStore(proxy);
                    this.connectors.put(proxy.getAttribute("name"), ps);
                    // Only queued here; the event is delivered when triggerQueuedEvents runs.
                    queueConnectorEvent((WLConnectorProxy)proxy, true);
                }
                else
                {
                    WLConnectorProxy proxy = (WLConnectorProxy) ps.getProxy();
                    proxy.setConnector(ccs[i], ccs[i].getTargetServers(), ccs[i].getTargetCluster());
                    // Marks the existing entry as still present so the removal pass below keeps
                    // it.
                    ps.set();
                }
            }

            for (iter = this.connectors.values().iterator(); iter.hasNext();)
            {
                ProxyStore ps = (ProxyStore) iter.next();

                if (!ps.isSet())
                {
                    WLConnectorProxy proxy = (WLConnectorProxy) ps.getProxy();
                    // Removing through the iterator keeps the walk over the Hashtable's values
                    // view valid.
                    iter.remove();
                    queueConnectorEvent(proxy, false);
                }
            }
        }
        else if (this.connectors.size() > 0)
        {
            // The snapshot had no connectors, so every stored one is dropped and a removal is
            // queued for it.
            for (iter = this.connectors.values().iterator(); iter.hasNext();)
            {
                ProxyStore ps = (ProxyStore) iter.next();
                WLConnectorProxy proxy = (WLConnectorProxy) ps.getProxy();
                iter.remove();
                queueConnectorEvent(proxy, false);
            }
        }

        // Pools go through the same unmark, update-or-create and sweep steps as connectors,
        // independently of them.
        if (ccps != null && ccps.length > 0)
        {
            for (iter = this.connectorConnectionPools.values().iterator(); iter.hasNext();)
            {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int i = 0; i < ccps.length; i++)
            {
                ProxyStore ps = (ProxyStore) this.connectorConnectionPools.get(ccps[i].getName());

                if (ps == null)
                {
                    Provider proxy = new WLConnectorConnectionPoolProxy(this.domain);
                    ((WLConnectorConnectionPoolProxy) proxy).setConnectorConnectionPool(ccps[i]);
                    ps = new ProxyStore(proxy);
                    this.connectorConnectionPools.put(proxy.getAttribute("name"), ps);
                    queueConnectorConnectionPoolEvent((WLConnectorConnectionPoolProxy)proxy, true);
                }
                else
                {
                    WLConnectorConnectionPoolProxy proxy = (WLConnectorConnectionPoolProxy) ps.getProxy();
                    proxy.setConnectorConnectionPool(ccps[i]);
                    ps.set();
                }
            }

            for (iter = this.connectorConnectionPools.values().iterator(); iter.hasNext();)
            {
                ProxyStore ps = (ProxyStore) iter.next();

                if (!ps.isSet())
                {
                    WLConnectorConnectionPoolProxy proxy = (WLConnectorConnectionPoolProxy) ps.getProxy();
                    iter.remove();
                    queueConnectorConnectionPoolEvent(proxy, false);
                }
            }
        }
        else if (this.connectorConnectionPools.size() > 0)
        {
            WLConnectorConnectionPoolProxy proxy;
            for (iter = this.connectorConnectionPools.values().iterator(); iter.hasNext();)
            {
                ProxyStore ps = (ProxyStore) iter.next();
                proxy = (WLConnectorConnectionPoolProxy) ps.getProxy();
                iter.remove();
                queueConnectorConnectionPoolEvent(proxy, false);
            }
        }
    }

    /**
     * Exposes no attributes. Any name, including name, raises IllegalArgumentException.
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException
    {
        throw new IllegalArgumentException(new StringBuffer().append("Attribute ").append(attributeName).append(
            " not found in WLJCACServiceProxy").toString());
    }

    @Override
	public void addCollectorChangeEventListener(CollectorChangeEventListener listener)
        throws UnSupportedListenerException
    {
        // Only ConnectorListener instances are accepted. Any other listener type surfaces as
        // UnSupportedListenerException instead of a ClassCastException.
        try
        {
            this.addConnectorListener((ConnectorListener) listener);
        }
        catch (ClassCastException e)
        {
            throw new UnSupportedListenerException();
        }
    }

    @Override
	public void removeCollectorChangeEventListener(CollectorChangeEventListener listener)
        throws UnSupportedListenerException
    {
        try
        {
            // Follows the same type rule as registration, so a listener of another type is
            // reported as unsupported rather than ignored.
            this.removeConnectorListener((ConnectorListener) listener);
        }
        catch (ClassCastException e)
        {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * Locks the list as well as this object, because the fire methods guard the list with its own
     * lock alone.
     */
    public synchronized void addConnectorListener(ConnectorListener listener)
    {
        synchronized (jcaListeners)
        {
            this.jcaListeners.add(listener);
        }
    }

    public synchronized void removeConnectorListener(ConnectorListener listener)
    {
        synchronized (jcaListeners)
        {
            this.jcaListeners.remove(listener);
        }
    }

    private void fireConnectorConnectionPoolAddedEvent(WLConnectorConnectionPoolProxy ccpp)
    {
        // Each event carries the domain's main server under the user-data key server. All four
        // fire methods build their events this way.
        CollectorChangeEvent event = new CollectorChangeEvent(this, ccpp);
        event.putUserData("server", this.domain.getMainServer());

        ArrayList clonedListener;

        synchronized (jcaListeners)
        {
            // Copying under the lock lets listeners run without the lock held. It also lets them
            // register or unregister during dispatch without disturbing the loop.
            clonedListener = new ArrayList(jcaListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();)
        {
            ((JCAListener) listeners.next()).connectorConnectionPoolAdded(event);
        }
    }

    private void fireConnectorConnectionPoolRemovedEvent(WLConnectorConnectionPoolProxy ccpp)
    {
        CollectorChangeEvent event = new CollectorChangeEvent(this, ccpp);
        event.putUserData("server", this.domain.getMainServer());

        ArrayList clonedListener;

        synchronized (jcaListeners)
        {
            clonedListener = new ArrayList(jcaListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();)
        {
            ((JCAListener) listeners.next()).connectorConnectionPoolRemoved(event);
        }
    }
    private void fireConnectorAddedEvent(WLConnectorProxy cp)
    {
        CollectorChangeEvent event = new CollectorChangeEvent(this, cp);
        event.putUserData("server", this.domain.getMainServer());

        ArrayList clonedListener;

        synchronized (jcaListeners)
        {
            clonedListener = new ArrayList(jcaListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();)
        {
            ((JCAListener) listeners.next()).connectorAdded(event);
        }
    }

    private void fireConnectorRemovedEvent(WLConnectorProxy cp)
    {
        CollectorChangeEvent event = new CollectorChangeEvent(this, cp);
        event.putUserData("server", this.domain.getMainServer());

        ArrayList clonedListener;

        synchronized (jcaListeners)
        {
            clonedListener = new ArrayList(jcaListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();)
        {
            ((JCAListener) listeners.next()).connectorRemoved(event);
        }
    }
    
    /**
     * Records the change for later delivery; add is true for an addition and false for a removal.
     */
    private void queueConnectorEvent(WLConnectorProxy cp, boolean add)
    {
        EventStore es = new EventStore(cp, add);
        this.connectorEvents.add(es);
    }
    
    private void queueConnectorConnectionPoolEvent(WLConnectorConnectionPoolProxy ccpp, boolean add)
    {
        EventStore es = new EventStore(ccpp, add);
        this.connectorConnectionPoolEvents.add(es);
    }

    /**
     * Delivers all connector events before any pool events, whatever order setJCAService queued
     * them in. It then clears both queues, so a second call fires nothing new. Last, each
     * connector still stored flushes its own queue; connectors removed in the latest pass are no
     * longer in the map and are not visited.
     */
    public void triggerQueuedEvents()
    {
        Iterator iter;
        for (iter = this.connectorEvents.iterator(); iter.hasNext();)
        {
            EventStore es = (EventStore)iter.next();
            WLConnectorProxy cp = (WLConnectorProxy)es.getProvider();
            if(es.isAdd())
            {
                this.fireConnectorAddedEvent(cp);
            }
            else
            {
                this.fireConnectorRemovedEvent(cp);
            }
        }
        for (iter = this.connectorConnectionPoolEvents.iterator(); iter.hasNext();)
        {
            EventStore es = (EventStore)iter.next();
            WLConnectorConnectionPoolProxy ccpp = (WLConnectorConnectionPoolProxy)es.getProvider();
            if(es.isAdd())
            {
                this.fireConnectorConnectionPoolAddedEvent(ccpp);
            }
            else
            {
                this.fireConnectorConnectionPoolRemovedEvent(ccpp);
            }
        }
        this.connectorConnectionPoolEvents.clear();
        this.connectorEvents.clear();
        
        for (iter = this.connectors.values().iterator(); iter.hasNext();)
        {
            ProxyStore ps = (ProxyStore)iter.next();
            WLConnectorProxy cp = (WLConnectorProxy)ps.getProxy();
            cp.triggerQueuedEvents();
        }
    }
    
    /**
     * Reports the current contents as additions without touching the queues: every connector, then
     * every pool, then each connector's own full replay. Nothing queued is consumed, so a later
     * triggerQueuedEvents still delivers pending changes.
     */
    public void triggerAllEvents()
    {
        Iterator iter;
        for (iter = this.connectors.values().iterator(); iter.hasNext();)
        {
            ProxyStore ps = (ProxyStore)iter.next();
            WLConnectorProxy cp = (WLConnectorProxy)ps.getProxy();
            {
                this.fireConnectorAddedEvent(cp);
            }
        }
        for (iter = this.connectorConnectionPools.values().iterator(); iter.hasNext();)
        {
            ProxyStore ps = (ProxyStore)iter.next();
            WLConnectorConnectionPoolProxy ccpp = (WLConnectorConnectionPoolProxy)ps.getProxy();
            {
                this.fireConnectorConnectionPoolAddedEvent(ccpp);
            }
        }
        for (iter = this.connectors.values().iterator(); iter.hasNext();)
        {
            ProxyStore ps = (ProxyStore)iter.next();
            WLConnectorProxy cp = (WLConnectorProxy)ps.getProxy();
            cp.triggerAllEvents();
        }
    }

    
    /**
     * Drops only the connectors and fires their removals at once instead of queuing them. Pools
     * and the pending queues are left as they are.
     */
    public void removeAllChildren()
    {
        Iterator iter;
        for (iter = this.connectors.values().iterator(); iter.hasNext();)
        {
            ProxyStore ps = (ProxyStore)iter.next();
            WLConnectorProxy proxy = (WLConnectorProxy)ps.getProxy();
            iter.remove();
            this.fireConnectorRemovedEvent(proxy);
        }
    }
}
