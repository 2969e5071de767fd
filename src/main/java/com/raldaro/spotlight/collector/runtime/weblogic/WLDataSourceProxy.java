/*
 * Mirrors one WebLogic data source and the servers and clusters it targets, so that listeners
 * learn when targets are added or removed. setDataSource stores the parsed data source, compares
 * the new server and cluster arrays with the tracked targets, and queues add or remove events
 * without firing them. triggerQueuedEvents then delivers those events to registered
 * DatasourceListeners and empties the queues, so callers must call it after setDataSource for
 * listeners to see the changes. triggerAllEvents replays an add for every current target, and
 * removeAllChildren drops every target with immediate remove events. getAttribute reads data
 * source values, but only the name is answered while the domain's main server is not running.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.DataSource;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLDataSourceProxy implements Serializable,
                                          Provider,
                                          CollectorChangeEventBroadcaster {
    static final long serialVersionUID = 3234146408615559708L;

    /**
     * Replaced on each setDataSource call; getAttribute reads every value from it, so calling
     * getAttribute before the first setDataSource fails.
     */
    private com.raldaro.spotlight.collector.runtime.weblogic.parser.DataSource
            dataSource;
    /**
     * Current target servers, keyed by the proxy's "name" attribute, with ProxyStore values that
     * hold the proxy and a flag used while the targets are reconciled.
     */
    private Hashtable targetServers = new Hashtable();
    private Hashtable targetClusters;
    /**
     * Guarded by its own monitor; the fire methods copy it under that lock before calling
     * listeners.
     */
    private List dataSourceListeners;
    /**
     * Pending EventStore entries that setDataSource adds and triggerQueuedEvents fires and then
     * clears.
     */
    private List serverEvents;
    private List clusterEvents;
    private WLDomainProxy domain;

    public WLDataSourceProxy(WLDomainProxy d) {
        super();
        this.domain = d;
        this.dataSourceListeners = new ArrayList();
        targetClusters = new Hashtable();
        this.serverEvents = new ArrayList();
        this.clusterEvents = new ArrayList();
    }

    /**
     * Reconciles targets with a mark and sweep: clear every flag, set the flag of each name still
     * present, add stores for new names, then remove unset entries. Example: with targets {A, B}
     * and ss = {B, C}, B's store is set again, C gets a new store and an add event, and A, cleared
     * and never set, is removed with a remove event.
     */
    public void setDataSource(DataSource ds, Server[] ss, Cluster[] cc) {
        // Only the field assignment is locked; the target maps and event queues are updated
        // outside this block.
        synchronized (this) {
            this.dataSource = ds;
        }
        // now deal with servers...
        if (ss != null && ss.length > 0) {
            // update servers...
            Iterator iter = this.targetServers.values().iterator();
            ProxyStore ps;
            // clear down...
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                ps.clear();
            }
            // now set the flags...
            for (int ii = 0; ii < ss.length; ii++) {
                // The lookup uses the parser name, but new entries are keyed by the proxy's "name"
                // attribute, so an existing entry is found only when the two names match.
                ps = (ProxyStore) this.targetServers.get(ss[ii].getName());
                if (ps == null) {
                    // not in list...
                    WLServerProxy proxy =
                            this.domain.getServer(ss[ii].getName());
                    ps = new ProxyStore(proxy);
                    this.targetServers.put(proxy.getAttribute("name"),
                                           ps);
                    this.queueServerEvent(proxy,
                                          true);
                } else {
                    ps.set();
                }
            }
            // and clean up the servers no longer required...
            iter = this.targetServers.values().iterator();
            // Removal goes through the iterator, which is the safe way to delete entries from the
            // Hashtable's values view during the loop.
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLServerProxy proxy = (WLServerProxy) ps.getProxy();
                    iter.remove();
                    this.queueServerEvent(proxy,
                                          false);
                }
            }
        } else if (this.targetServers.size() > 0) {
            // there are servers but no longer...
            Iterator iter = this.targetServers.values().iterator();
            ProxyStore ps;
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                WLServerProxy proxy = (WLServerProxy) ps.getProxy();
                iter.remove();
                this.queueServerEvent(proxy,
                                      false);
            }
        }
        // ...and deal with clusters
        if (cc != null && cc.length > 0) {
            Iterator iter = this.targetClusters.values().iterator();
            ProxyStore ps;
            // clear down...
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                ps.clear();
            }

            // now set the flags...
            for (int ii = 0; ii < cc.length; ii++) {
                ps = (ProxyStore) this.targetClusters.get(cc[ii].getName());
                if (ps == null) {
                    // not in list...
                    WLClusterProxy proxy =
                            this.domain.getCluster(cc[ii].getName());
                    ps = new ProxyStore(proxy);
                    this.targetClusters.put(proxy.getAttribute("name"),
                                            ps);
                    this.queueClusterEvent(proxy,
                                           true);
                } else {
                    ps.set();
                }
            }
            // and clean up the clusters no longer required...
            iter = this.targetClusters.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLClusterProxy proxy =
                            (WLClusterProxy) ps.getProxy();
                    iter.remove();
                    this.queueClusterEvent(proxy,
                                           false);
                }
            }
        } else if (this.targetClusters.size() > 0) {
            // there are clusters but no longer...
            Iterator iter = this.targetClusters.values().iterator();
            ProxyStore ps;
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
                iter.remove();
                this.queueClusterEvent(proxy,
                                       false);
            }
        }

        // calls to fire event will happen later...
    }

    /**
     * "name" is always answered from the data source; any other name returns null while the main
     * server is not running, even a name that is not listed, and only throws when the server is
     * running and the name matches no branch below.
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException {
        if (attributeName.equals("name")) {
            return this.dataSource.getName();
        } else {
            if (!this.domain.getMainServer().isRunning()) {
                return null;
            } else {
                if (attributeName.equals("enableTwoPhaseCommit")) {
                    return this.dataSource.getEnableTwoPhaseCommit();
                } else if (attributeName.equals("jndiName")) {
                    return this.dataSource.getJndiName();
                } else if (attributeName.equals("poolName")) {
                    return this.dataSource.getPoolName();
                } else if (attributeName.equals("rowPrefechEnabled")) {
                    return this.dataSource.getRowPrefetchEnabled();
                } else if (attributeName.equals("rowPrefetchSize")) {
                    return this.dataSource.getRowPrefetchSize();
                } else if (attributeName.equals("streamChunkSize")) {
                    return this.dataSource.getStreamChunkSize();
                } else if (attributeName.equals("transactional")) {
                    return this.dataSource.getTransactional();
                }
            }
        }
        throw new IllegalArgumentException("Attribute " + attributeName +
                                           " not found in WLDataSourceProxy");
    }

    /**
     * Each event carries this proxy as source, the target proxy, and the domain's main server
     * under the "server" key, read when the event fires.
     */
    private void fireServerAddedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this,
                                                            sp);
        cce.putUserData("server",
                        this.domain.getMainServer());
        ArrayList clonedListener;
        // Listeners are called on a snapshot, so one of them may add or remove listeners during
        // delivery without a ConcurrentModificationException on the shared list.
        synchronized (dataSourceListeners) {
            clonedListener =
                    new ArrayList(dataSourceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((DatasourceListener) listeners.next()).targetServerAdded(cce);
        }
    }

    private void fireServerRemovedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this,
                                                            sp);
        cce.putUserData("server",
                        this.domain.getMainServer());
        ArrayList clonedListener;
        synchronized (dataSourceListeners) {
            clonedListener =
                    new ArrayList(dataSourceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((DatasourceListener) listeners.next()).targetServerRemoved(cce);
        }
    }

    private void fireClusterAddedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this,
                                                            cp);
        cce.putUserData("server",
                        this.domain.getMainServer());
        ArrayList clonedListener;
        synchronized (dataSourceListeners) {
            clonedListener =
                    new ArrayList(dataSourceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((DatasourceListener) listeners.next()).targetClusterAdded(cce);
        }
    }

    private void fireClusterRemovedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this,
                                                            cp);
        cce.putUserData("server",
                        this.domain.getMainServer());
        ArrayList clonedListener;
        synchronized (dataSourceListeners) {
            clonedListener =
                    new ArrayList(dataSourceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((DatasourceListener) listeners.next()).targetClusterRemoved(cce);
        }
    }

    /**
     * Locks both this object and the list; the list lock is the one the fire methods use for their
     * snapshot.
     */
    public synchronized void addDatasourceListener(DatasourceListener dsl) {
        synchronized (dataSourceListeners) {
            this.dataSourceListeners.add(dsl);
        }
    }

    public synchronized void removeDatasourceListener(DatasourceListener
                                                              dsl) {
        synchronized (dataSourceListeners) {
            this.dataSourceListeners.remove(dsl);
        }
    }

    /**
     * Only DatasourceListener instances are accepted; any other listener type turns the failed
     * cast into UnSupportedListenerException.
     */
    public void addCollectorChangeEventListener(CollectorChangeEventListener
                                                        l) throws
            UnSupportedListenerException {
        try {
            this.addDatasourceListener((DatasourceListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * A listener of the wrong type is reported as unsupported rather than being ignored.
     */
    public void removeCollectorChangeEventListener(CollectorChangeEventListener
                                                           l) throws
            UnSupportedListenerException {
        try {
            this.removeDatasourceListener((DatasourceListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * Queued rather than fired so that setDataSource finishes its whole reconciliation before any
     * listener runs.
     */
    private void queueServerEvent(WLServerProxy sp, boolean add) {
        EventStore es = new EventStore(sp,
                                       add);
        this.serverEvents.add(es);
    }

    private void queueClusterEvent(WLClusterProxy cp, boolean add) {
        EventStore es = new EventStore(cp,
                                       add);
        this.clusterEvents.add(es);
    }

    /**
     * Cluster events are delivered before server events, each in the order they were queued. The
     * queues are cleared only after all delivery, so if a listener throws, the events stay queued
     * and a later call fires them again.
     */
    public void triggerQueuedEvents() {
        // cluster...
        Iterator iter = this.clusterEvents.iterator();
        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLClusterProxy wcp = (WLClusterProxy) es.getProvider();
            if (es.isAdd()) {
                this.fireClusterAddedEvent(wcp);
            } else {
                this.fireClusterRemovedEvent(wcp);
            }
        }
        // server...
        iter = this.serverEvents.iterator();
        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLServerProxy wsp = (WLServerProxy) es.getProvider();
            if (es.isAdd()) {
                this.fireServerAddedEvent(wsp);
            } else {
                this.fireServerRemovedEvent(wsp);
            }
        }
        // now clear...
        this.clusterEvents.clear();
        this.serverEvents.clear();
    }

    /**
     * Fires only add events, servers first and then clusters, in Hashtable iteration order; it
     * leaves the pending queues untouched, so it suits a newly registered listener that needs the
     * current state.
     */
    public void triggerAllEvents() {
        Iterator iter = this.targetServers.values().iterator();
        ProxyStore ps;
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            this.fireServerAddedEvent((WLServerProxy) ps.getProxy());
        }
        iter = this.targetClusters.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            this.fireClusterAddedEvent((WLClusterProxy) ps.getProxy());
        }
    }

    /**
     * Unlike setDataSource, this fires remove events at once instead of queuing them, and it
     * leaves any events already queued in place.
     */
    public void removeAllChildren() {
        // now clean up the servers...
        Iterator iter = this.targetServers.values().iterator();
        ProxyStore ps;
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            WLServerProxy proxy = (WLServerProxy) ps.getProxy();
            // The entry is removed before the event fires, so a listener that inspects this proxy
            // no longer sees the departing target.
            iter.remove();
            this.fireServerRemovedEvent(proxy);
        }
        // ...and the clusters
        iter = this.targetClusters.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
            iter.remove();
            this.fireClusterRemovedEvent(proxy);
        }
    }
}
