/*
 * Mirrors the JDBC setup read from a WebLogic domain as four name-keyed maps of child proxies:
 * connection pools, data sources, multi pools and tx data sources. It turns each refresh into
 * added and removed events for registered JdbcListener objects. setJdbcService reconciles each map
 * against the latest parser objects by clearing, updating or creating, then sweeping, and only
 * queues the resulting events. triggerQueuedEvents later delivers those events category by
 * category and then cascades to every child proxy. triggerAllEvents replays an added event for
 * every held child, and removeAllChildren empties all maps while firing removals at once.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ConnectionPool;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.DataSource;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JDBCService;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MultiPool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Proxy for the JDBCService MBean. Tracks connection pools, data sources,
 * multi pools and tx data sources and queues their change events.
 */
public class WLJDBCServiceProxy implements Serializable, Provider, CollectorChangeEventBroadcaster {
    /**
     * Fixed stream identifier checked on deserialization; changing it makes previously serialized
     * instances fail to load.
     */
    static final long serialVersionUID = 1031848855908575629L;

    /**
     * Connection pool proxies wrapped in ProxyStore and keyed by the proxy's "name" attribute; the
     * store's set flag drives the clear-then-sweep pass in setJdbcService.
     */
    private Hashtable connectionPools = new Hashtable();
    /**
     * Data source proxies, reconciled the same way as connectionPools.
     */
    private Hashtable dataSources = new Hashtable();
    /**
     * Multi pool proxies, filled from each MultiPool's target servers and member pool list instead
     * of a target cluster.
     */
    private Hashtable multiPools = new Hashtable();
    /**
     * Tx data sources use the same WLDataSourceProxy type as dataSources but have their own map,
     * so they reach the tx-specific listener callbacks.
     */
    private Hashtable txDataSources = new Hashtable();
    /**
     * Owning domain; handed to every child proxy created here and asked for the main server that
     * each event carries as "server" user data.
     */
    private WLDomainProxy domain;
    /**
     * This list is guarded by its own monitor in the fire methods and in addJdbcListener and
     * removeJdbcListener.
     */
    private List jdbcListeners = new ArrayList();
    /**
     * Last JDBCService passed to setJdbcService, assigned under this object's monitor.
     */
    private JDBCService jdbcService;

    /**
     * Pending EventStore entries (proxy plus add flag) in the order setJdbcService produced them,
     * drained by triggerQueuedEvents; the next three lists do the same for their own categories.
     */
    private List connectionPoolEvents = new ArrayList();
    private List dataSourceEvents = new ArrayList();
    private List multiPoolEvents = new ArrayList();
    private List txDataSourceEvents = new ArrayList();

    /**
     * Creates a proxy for the given domain. Use setJdbcService to populate it.
     */
    public WLJDBCServiceProxy(WLDomainProxy d) {
        // Only stores the domain; all four maps start empty and nothing is queued until
        // setJdbcService runs.
        domain = d;
    }

    /**
     * Populates this ServerProxy from a JDBCService MBean.
     */
    public void setJdbcService(JDBCService js, ConnectionPool[] cps, DataSource[] dss, MultiPool[] mps, DataSource[] txdss) {
        // Only the service reference is set under the lock; the reconciliation below runs outside
        // it.
        synchronized (this) {
            jdbcService = js;
        }

        // Null and empty arrays are treated alike as "no connection pools", which leads to the
        // else branch that drops every known pool.
        if (cps != null && cps.length > 0) {
            // Clear phase: every stored entry is unmarked so the loop below can mark only the
            // pools that are still reported.
            Iterator iter = connectionPools.values().iterator();
            // cleaning out/resetting everything first
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            // Example: known pools A and B, incoming [B, C]. A and B are cleared; B is found,
            // updated in place and set; C is not found, so a new proxy is built, stored and an add
            // event queued. The sweep then drops A and queues its removal, leaving the queue as
            // add C, remove A.
            for (int ii = 0; ii < cps.length; ii++) {
                // Lookup uses the parser object's name, while storage below uses the proxy's
                // "name" attribute, which is read only after setConnectionPool has filled the new
                // proxy.
                ProxyStore ps = (ProxyStore) connectionPools.get(cps[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLConnectionPoolProxy(domain);
                    ((WLConnectionPoolProxy) proxy).setConnectionPool(cps[ii], cps[ii].getTargetServers(), cps[ii].getTargetCluster());
                    ps = new ProxyStore(proxy);
                    connectionPools.put(proxy.getAttribute("name"), ps);
                    // Only queued, not fired: listeners learn of the new pool when
                    // triggerQueuedEvents runs.
                    this.queueConnectionPoolEvent((WLConnectionPoolProxy) proxy, true);
                } else {
                    // The existing proxy is kept and refreshed in place, so no added event is
                    // queued for it.
                    WLConnectionPoolProxy proxy = (WLConnectionPoolProxy) ps.getProxy();
                    proxy.setConnectionPool(cps[ii], cps[ii].getTargetServers(), cps[ii].getTargetCluster());
                    ps.set();
                }
            }

            // not resetted proxies has been removed from the collection, so they should be "destroyed"
            iter = connectionPools.values().iterator();
            // Sweep phase: entries still cleared were absent from cps. Removing through the
            // iterator lets the map shrink during iteration without a
            // ConcurrentModificationException.
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLConnectionPoolProxy proxy = (WLConnectionPoolProxy) ps.getProxy();
                    iter.remove();
                    this.queueConnectionPoolEvent(proxy, false);
                }
            }
        } else if (connectionPools.size() > 0) {
            // no connection pool has been returned by the change, so all of them should be destroyed
            Iterator iter = connectionPools.values().iterator();
            // The map held pools but none were reported, so each is dropped and a remove event
            // queued; the dropped proxies are not asked to remove their own children here.
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                WLConnectionPoolProxy proxy = (WLConnectionPoolProxy) ps.getProxy();
                iter.remove();
                this.queueConnectionPoolEvent(proxy, false);
            }
        }

        // Data sources follow the same clear, update-or-create and sweep steps as connection
        // pools, queuing into dataSourceEvents.
        if (dss != null && dss.length > 0) {
            Iterator iter = dataSources.values().iterator();
            // reset/clear
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int ii = 0; ii < dss.length; ii++) {
                // A data source seen for the first time gets a fresh WLDataSourceProxy; a known
                // one is refreshed through setDataSource and marked set so the sweep keeps it.
                ProxyStore ps = (ProxyStore) dataSources.get(dss[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLDataSourceProxy(domain);
                    ((WLDataSourceProxy) proxy).setDataSource(dss[ii], dss[ii].getTargetServers(), dss[ii].getTargetCluster());
                    ps = new ProxyStore(proxy);
                    dataSources.put(proxy.getAttribute("name"), ps);
                    this.queueDataSourceEvent((WLDataSourceProxy) proxy, true);
                } else {
                    WLDataSourceProxy proxy = (WLDataSourceProxy) ps.getProxy();
                    proxy.setDataSource(dss[ii], dss[ii].getTargetServers(), dss[ii].getTargetCluster());
                    ps.set();
                }
            }

            // check for removal
            iter = dataSources.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLDataSourceProxy proxy = (WLDataSourceProxy) ps.getProxy();
                    iter.remove();
                    this.queueDataSourceEvent(proxy, false);
                }
            }
        } else if (dataSources.size() > 0) {
            Iterator iter = dataSources.values().iterator();
            // no data source has been returned by the change, so all of them should be destroyed
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                WLDataSourceProxy proxy = (WLDataSourceProxy) ps.getProxy();
                iter.remove();
                this.queueDataSourceEvent(proxy, false);
            }
        }

        // same on the tx ds side
        if (txdss != null && txdss.length > 0) {
            // Tx data sources live in their own map and queue, so a name present in both dss and
            // txdss yields two separate proxies.
            Iterator iter = txDataSources.values().iterator();
            // reset/clear
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int ii = 0; ii < txdss.length; ii++) {
                ProxyStore ps = (ProxyStore) txDataSources.get(txdss[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLDataSourceProxy(domain);
                    ((WLDataSourceProxy) proxy).setDataSource(txdss[ii], txdss[ii].getTargetServers(), txdss[ii].getTargetCluster());
                    ps = new ProxyStore(proxy);
                    txDataSources.put(proxy.getAttribute("name"), ps);
                    // Queued as a tx event, which triggerQueuedEvents later sends to
                    // txDatasourceAdded rather than datasourceAdded.
                    this.queueTxDataSourceEvent((WLDataSourceProxy) proxy, true);
                } else {
                    WLDataSourceProxy proxy = (WLDataSourceProxy) ps.getProxy();
                    proxy.setDataSource(txdss[ii], txdss[ii].getTargetServers(), txdss[ii].getTargetCluster());
                    ps.set();
                }
            }

            // check for removal
            iter = txDataSources.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLDataSourceProxy proxy = (WLDataSourceProxy) ps.getProxy();
                    iter.remove();
                    this.queueTxDataSourceEvent(proxy, false);
                }
            }
        } else if (txDataSources.size() > 0) {
            Iterator iter = txDataSources.values().iterator();
            // no data source has been returned by the change, so all of them should be destroyed
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                WLDataSourceProxy proxy = (WLDataSourceProxy) ps.getProxy();
                iter.remove();
                this.queueTxDataSourceEvent(proxy, false);
            }
        }

        // multi pools
        if (mps != null && mps.length > 0) {
            // Multi pools are reconciled last in this method, although triggerQueuedEvents
            // delivers their events before the tx data source events.
            Iterator iter = multiPools.values().iterator();
            // reset/clear
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int ii = 0; ii < mps.length; ii++) {
                ProxyStore ps = (ProxyStore) multiPools.get(mps[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLMultiPoolProxy(domain);
                    ((WLMultiPoolProxy) proxy).setMultiPool(mps[ii], mps[ii].getTargetServers(), mps[ii].getConnPools());
                    ps = new ProxyStore(proxy);
                    multiPools.put(proxy.getAttribute("name"), ps);
                    this.queueMultiPoolEvent((WLMultiPoolProxy) proxy, true);
                } else {
                    WLMultiPoolProxy proxy = (WLMultiPoolProxy) ps.getProxy();
                    proxy.setMultiPool(mps[ii], mps[ii].getTargetServers(), mps[ii].getConnPools());
                    ps.set();
                }
            }

            // check for removal
            iter = multiPools.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                // A multi pool whose store is still cleared was absent from mps; it is removed and
                // its remove event queued.
                if (!ps.isSet()) {
                    WLMultiPoolProxy proxy = (WLMultiPoolProxy) ps.getProxy();
                    iter.remove();
                    this.queueMultiPoolEvent(proxy, false);
                }
            }
        } else if (multiPools.size() > 0) {
            Iterator iter = multiPools.values().iterator();
            // no multi pool has been returned by the change, so all of them should be destroyed
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                WLMultiPoolProxy proxy = (WLMultiPoolProxy) ps.getProxy();
                iter.remove();
                this.queueMultiPoolEvent(proxy, false);
            }
        }
    }

    /**
     * Get the ProxyStores of the connection pools known to this service
     */
    public Collection getConnectionPools() {
        // Returns a new list of the ProxyStore wrappers, so callers can iterate while the map
        // changes; the wrappers and proxies inside are the live ones.
        return new ArrayList(connectionPools.values());
    }

    /**
     * Get the ProxyStores of the data sources known to this service
     */
    public Collection getDataSources() {
        // Same copying behaviour as getConnectionPools; tx data sources are not included.
        return new ArrayList(dataSources.values());
    }

    /**
     * Fires the dsAdded event
     */
    private void fireDataSourceAddedEvent(WLDataSourceProxy dsp) {
        // Each fire method builds a single event with this service as source and the child proxy
        // as payload, tags it with the domain's main server and hands the same event to every
        // listener.
        CollectorChangeEvent cce = new CollectorChangeEvent(this, dsp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        // The listener list is copied under its monitor and the callbacks run on the copy outside
        // it. A listener that adds or removes listeners during its callback cannot break the
        // iteration, and no lock is held while listener code runs.
        synchronized (jdbcListeners) {
            clonedListener = new ArrayList(jdbcListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            // The cast relies on every entry being a JdbcListener, which addJdbcListener enforces
            // by its parameter type.
            JdbcListener jl = (JdbcListener) listeners.next();
            jl.datasourceAdded(cce);
        }
    }

    /**
     * Fires the dsRemoved event
     */
    private void fireDataSourceRemovedEvent(WLDataSourceProxy dsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, dsp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jdbcListeners) {
            clonedListener = new ArrayList(jdbcListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            JdbcListener jl = (JdbcListener) listeners.next();
            jl.datasourceRemoved(cce);
        }
    }

    /**
     * Fires the txDsAdded event
     */
    private void fireTxDataSourceAddedEvent(WLDataSourceProxy dsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, dsp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jdbcListeners) {
            clonedListener = new ArrayList(jdbcListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            JdbcListener jl = (JdbcListener) listeners.next();
            // The tx fire methods differ from the data source ones only in the callback they
            // invoke.
            jl.txDatasourceAdded(cce);
        }
    }

    /**
     * Fires the txDsRemoved event
     */
    private void fireTxDataSourceRemovedEvent(WLDataSourceProxy dsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, dsp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jdbcListeners) {
            clonedListener = new ArrayList(jdbcListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            JdbcListener jl = (JdbcListener) listeners.next();
            jl.txDatasourceRemoved(cce);
        }
    }

    /**
     * Fires the cpAdded event
     */
    private void fireConnectionPoolAddedEvent(WLConnectionPoolProxy cpp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cpp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jdbcListeners) {
            clonedListener = new ArrayList(jdbcListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            JdbcListener jl = (JdbcListener) listeners.next();
            jl.connectionPoolAdded(cce);
        }
    }

    /**
     * Fires the cpRemoved event
     */
    private void fireConnectionPoolRemovedEvent(WLConnectionPoolProxy cpp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cpp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jdbcListeners) {
            clonedListener = new ArrayList(jdbcListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            JdbcListener jl = (JdbcListener) listeners.next();
            jl.connectionPoolRemoved(cce);
        }
    }

    /**
     * Fires the mpAdded event
     */
    private void fireMultiPoolAddedEvent(WLMultiPoolProxy mpp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, mpp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jdbcListeners) {
            clonedListener = new ArrayList(jdbcListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            JdbcListener jl = (JdbcListener) listeners.next();
            jl.multiPoolAdded(cce);
        }
    }

    /**
     * Fires the mpRemoved event
     */
    private void fireMultiPoolRemovedEvent(WLMultiPoolProxy mpp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, mpp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jdbcListeners) {
            clonedListener = new ArrayList(jdbcListeners);
        }

        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            JdbcListener jl = (JdbcListener) listeners.next();
            jl.multiPoolRemoved(cce);
        }
    }

    /**
     * Adds a JdbcListener to the list
     */
    public synchronized void addJdbcListener(JdbcListener jl) {
        // Takes this object's monitor and then the list's, while the fire methods take only the
        // list's monitor. Duplicates are kept, so a listener added twice receives each event
        // twice.
        synchronized (jdbcListeners) {
            jdbcListeners.add(jl);
        }
    }

    /**
     * Removes a JdbcListener from the list
     */
    public synchronized void removeJdbcListener(JdbcListener jl) {
        synchronized (jdbcListeners) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice needs
            // two removals.
            jdbcListeners.remove(jl);
        }
    }

    /**
     * This proxy exposes no attributes; always throws.
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException {
        // No attributes are exposed, so every name, null included, ends in this exception.
        throw new IllegalArgumentException("Attribute " + attributeName + " not found in WLJDBCServiceProxy");
    }

    public void addCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        // Only JdbcListener implementations are accepted; the failed cast is reported as
        // UnSupportedListenerException instead of ClassCastException.
        try {
            this.addJdbcListener((JdbcListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    public void removeCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        // Same cast check as on add, so a listener of another type is rejected here as well.
        try {
            this.removeJdbcListener((JdbcListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * Queues up a dataSource event for distribution.
     */
    private void queueDataSourceEvent(WLDataSourceProxy dsp, boolean add) {
        // The queue methods only append, with no merging, so an add and a later remove for the
        // same proxy both stay queued and are delivered in that order.
        EventStore es = new EventStore(dsp, add);
        dataSourceEvents.add(es);
    }

    /**
     * Queues up a multiPool event for distribution.
     */
    private void queueMultiPoolEvent(WLMultiPoolProxy mpp, boolean add) {
        EventStore es = new EventStore(mpp, add);
        multiPoolEvents.add(es);
    }

    /**
     * Queues up a txDataSource event for distribution.
     */
    private void queueTxDataSourceEvent(WLDataSourceProxy dsp, boolean add) {
        EventStore es = new EventStore(dsp, add);
        txDataSourceEvents.add(es);
    }

    /**
     * Queues up a connectionPool event for distribution.
     */
    private void queueConnectionPoolEvent(WLConnectionPoolProxy cpp, boolean add) {
        EventStore es = new EventStore(cpp, add);
        connectionPoolEvents.add(es);
    }

    /**
     * Fires added events for all known proxies, then triggers their children
     */
    public void triggerAllEvents() {
        // Replays an added event for every held proxy in map iteration order; the pending queues
        // are left untouched and still go out on the next triggerQueuedEvents.
        Iterator iter = connectionPools.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLConnectionPoolProxy cpp = (WLConnectionPoolProxy) ps.getProxy();
            this.fireConnectionPoolAddedEvent(cpp);
        }

        iter = dataSources.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLDataSourceProxy dsp = (WLDataSourceProxy) ps.getProxy();
            this.fireDataSourceAddedEvent(dsp);
        }

        iter = multiPools.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLMultiPoolProxy mpp = (WLMultiPoolProxy) ps.getProxy();
            this.fireMultiPoolAddedEvent(mpp);
        }

        iter = txDataSources.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLDataSourceProxy txdsp = (WLDataSourceProxy) ps.getProxy();
            this.fireTxDataSourceAddedEvent(txdsp);
        }

        // now trigger the children

        iter = connectionPools.values().iterator();
        // Children are triggered only after all four categories have announced themselves, so
        // listeners receive every added event from this service before any event the children
        // fire.
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLConnectionPoolProxy cpp = (WLConnectionPoolProxy) ps.getProxy();
            cpp.triggerAllEvents();
        }

        iter = dataSources.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLDataSourceProxy dsp = (WLDataSourceProxy) ps.getProxy();
            dsp.triggerAllEvents();
        }

        iter = multiPools.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLMultiPoolProxy mpp = (WLMultiPoolProxy) ps.getProxy();
            mpp.triggerAllEvents();
        }

        iter = txDataSources.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLDataSourceProxy txdsp = (WLDataSourceProxy) ps.getProxy();
            txdsp.triggerAllEvents();
        }
    }

    /**
     * Distributes all queued events
     */
    public void triggerQueuedEvents() {
        // trigger events for me
        Iterator iter = connectionPoolEvents.iterator();
        // Own queued events go out first, in the order connection pools, data sources, multi
        // pools, then tx data sources; within a category the queue order is kept.
        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLConnectionPoolProxy cpp = (WLConnectionPoolProxy) es.getProvider();
            if (es.isAdd()) {
                this.fireConnectionPoolAddedEvent(cpp);
            } else {
                this.fireConnectionPoolRemovedEvent(cpp);
            }
        }

        iter = dataSourceEvents.iterator();
        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLDataSourceProxy dsp = (WLDataSourceProxy) es.getProvider();
            if (es.isAdd()) {
                this.fireDataSourceAddedEvent(dsp);
            } else {
                this.fireDataSourceRemovedEvent(dsp);
            }
        }

        iter = multiPoolEvents.iterator();
        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLMultiPoolProxy mpp = (WLMultiPoolProxy) es.getProvider();
            if (es.isAdd()) {
                this.fireMultiPoolAddedEvent(mpp);
            } else {
                this.fireMultiPoolRemovedEvent(mpp);
            }
        }

        iter = txDataSourceEvents.iterator();
        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLDataSourceProxy dsp = (WLDataSourceProxy) es.getProvider();
            if (es.isAdd()) {
                this.fireTxDataSourceAddedEvent(dsp);
            } else {
                this.fireTxDataSourceRemovedEvent(dsp);
            }
        }

        // clear the queues. events have been triggered.
        connectionPoolEvents.clear();
        // Queues are cleared only after every own event has been fired. If a listener throws, the
        // method exits early and all four queues, including events already delivered, stay queued
        // for the next call.
        dataSourceEvents.clear();
        multiPoolEvents.clear();
        txDataSourceEvents.clear();

        // trigger events for children

        iter = connectionPools.values().iterator();
        // Children are reached only through the maps, so proxies swept out by setJdbcService
        // receive their remove event above but their own queues are not drained here.
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLConnectionPoolProxy cpp = (WLConnectionPoolProxy) ps.getProxy();
            cpp.triggerQueuedEvents();
        }

        iter = dataSources.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLDataSourceProxy dsp = (WLDataSourceProxy) ps.getProxy();
            dsp.triggerQueuedEvents();
        }

        iter = multiPools.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLMultiPoolProxy mpp = (WLMultiPoolProxy) ps.getProxy();
            mpp.triggerQueuedEvents();
        }

        iter = txDataSources.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLDataSourceProxy dsp = (WLDataSourceProxy) ps.getProxy();
            dsp.triggerQueuedEvents();
        }
    }

    public WLConnectionPoolProxy getConnectionPool(String s) {
        // The name must be a key of connectionPools; for an unknown name ps is null and the call
        // on it throws NullPointerException.
        ProxyStore ps = (ProxyStore) connectionPools.get(s);
        return (WLConnectionPoolProxy) ps.getProxy();
    }

    public void removeAllChildren() {
        // Unlike setJdbcService, removals here fire at once rather than being queued, and the
        // queues are left as they are; each connection pool empties its own children before its
        // removal goes out.
        Iterator iter = connectionPools.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLConnectionPoolProxy proxy = (WLConnectionPoolProxy) ps.getProxy();
            proxy.removeAllChildren();
            iter.remove();
            this.fireConnectionPoolRemovedEvent(proxy);
        }

        iter = dataSources.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLDataSourceProxy proxy = (WLDataSourceProxy) ps.getProxy();
            proxy.removeAllChildren();
            iter.remove();
            this.fireDataSourceRemovedEvent(proxy);
        }

        // Order here is connection pools, data sources, tx data sources, then multi pools, unlike
        // the order used by the trigger methods.
        iter = txDataSources.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLDataSourceProxy proxy = (WLDataSourceProxy) ps.getProxy();
            proxy.removeAllChildren();
            iter.remove();
            this.fireTxDataSourceRemovedEvent(proxy);
        }

        iter = multiPools.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLMultiPoolProxy proxy = (WLMultiPoolProxy) ps.getProxy();
            // For multi pools the entry leaves the map before the proxy clears its children; the
            // other categories clear children first.
            iter.remove();
            proxy.removeAllChildren();
            this.fireMultiPoolRemovedEvent(proxy);
        }
    }
}
