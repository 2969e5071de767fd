/*
 * Mirrors a Jolt connection pool's settings and keeps the set of servers and clusters it targets
 * in step with parsed configuration. setJoltConnectionPool stores the pool, then reconciles the
 * targetServers and targetClusters tables against the given arrays, queueing an add or remove
 * event for every change. triggerQueuedEvents later delivers the queue to the registered
 * JoltConnectionPoolListener objects, clusters before servers. triggerAllEvents reports every
 * current target as added, and removeAllChildren clears both tables with immediate removal events.
 * Listeners are always notified from a snapshot of the listener list.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JoltConnectionPool;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLJoltConnectionPoolProxy 
implements Serializable, Provider, CollectorChangeEventBroadcaster {
    private WLDomainProxy domain;
    private JoltConnectionPool joltConnPool;
    /**
     * Maps a server proxy's "name" attribute to the ProxyStore wrapping that WLServerProxy; the
     * store's set/clear mark is used only during reconciliation.
     */
    private Hashtable targetServers;
    private Hashtable targetClusters;
    private List connectionPoolListeners;
    /**
     * Add/remove records waiting for triggerQueuedEvents; the setter is the only code that appends
     * to them.
     */
    private List serverEvents;
    private List clusterEvents;
    
    public WLJoltConnectionPoolProxy(WLDomainProxy d) {
        this.domain = d;
        this.targetServers = new Hashtable();
        this.targetClusters = new Hashtable();
        this.connectionPoolListeners = new ArrayList();
        this.serverEvents = new ArrayList();
        this.clusterEvents = new ArrayList();
    }

    /**
     * Read-only lookup of one pool attribute. joltConnPool is null until setJoltConnectionPool has
     * run, so calling this earlier fails even for "name".
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException {
        if (attributeName.equals("name")) {
            return this.joltConnPool.getName();
        }
        // Any attribute other than "name" comes back null while the domain's main server is not
        // running. That includes misspelled names, which throw only when the server is up.
        if (!this.domain.getMainServer().isRunning()) {
            return null;
        }
        // Each name below maps to one getter on the parsed pool and returns its value unchanged;
        // keys are compared exactly, so case matters.
        if (attributeName.equals("connections")) {
            return this.joltConnPool.getConnections();
        }
        if (attributeName.equals("failoverAddresses")) {
            return this.joltConnPool.getFailoverAddresses();
        }
        if (attributeName.equals("maximumCapacity")) {
            return this.joltConnPool.getMaximumCapacity();
        }
        if (attributeName.equals("maximumPoolSize")) {
            return this.joltConnPool.getMaximumPoolSize();
        }
        if (attributeName.equals("minimumPoolSize")) {
            return this.joltConnPool.getMinimumPoolSize();
        }
        if (attributeName.equals("poolName")) {
            return this.joltConnPool.getPoolName();
        }
        if (attributeName.equals("poolState")) {
            return this.joltConnPool.getPoolState();
        }
        if (attributeName.equals("primaryAddresses")) {
            return this.joltConnPool.getPrimaryAddresses();
        }
        if (attributeName.equals("recvTimeout")) {
            return this.joltConnPool.getRecvTimeout();
        }
        if (attributeName.equals("reset")) {
            return this.joltConnPool.getReset();
        }
        if (attributeName.equals("securityContextEnabled")) {
            return this.joltConnPool.getSecurityContextEnabled();
        }
        if (attributeName.equals("securityContextPropagation")) {
            return this.joltConnPool.getSecurityContextPropagation();
        }
        // The key is "userName" but the getter is getUsername, so callers must use this exact
        // spelling.
        if (attributeName.equals("userName")) {
            return this.joltConnPool.getUsername();
        }
        if (attributeName.equals("userRole")) {
            return this.joltConnPool.getUserRole();
        }
        // Reached only with the main server running and a key that matched none of the checks
        // above.
        throw new IllegalArgumentException(new StringBuffer().append("Attribute ").append(attributeName).append(" not found in WLJoltConnectionPoolProxy").toString());
     }
    
    /**
     * Updates the pool and diffs the target tables, queueing events instead of firing them.
     * Example: tracked clusters {X}, cc = [X,Y]. X is cleared and then set again, and Y gets a new
     * store plus a queued add. The sweep keeps X because it is marked, so only Y's add is queued.
     */
    public void setJoltConnectionPool(JoltConnectionPool jcp, Server[] ss, Cluster[] cc) {
        Iterator iter;
        // Only this assignment is guarded by the object lock; concurrent calls to this setter
        // would still interleave their table updates.
        synchronized(this) {
            this.joltConnPool = jcp;
        }
        // A null or zero-length server array means no server targets, which sends control to the
        // removal branch below.
        if (ss != null && ss.length > 0) {
            // Unmarking every stored entry first is what lets the later sweep find targets absent
            // from ss.
            iter = targetServers.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore)iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < ss.length; ++ii) {
                ProxyStore ps = (ProxyStore)targetServers.get(ss[ii].getName());
                if (ps == null) {
                    // New target: the proxy is obtained from the domain by name and wrapped, and
                    // an add event is queued for it.
                    WLServerProxy proxy = this.domain.getServer(ss[ii].getName());
                    ps = new ProxyStore(proxy);
                    // The key comes from the proxy's "name" attribute, while lookup above uses the
                    // parsed server name; a mismatch would make the same server look new on every
                    // call.
                    this.targetServers.put(proxy.getAttribute("name"), ps);
                    this.queueServerEvent(proxy, true);
                } else {
                    ps.set();
                }
            }
            // Entries still unmarked were not listed in ss. They are removed through the iterator,
            // so the Hashtable can change during the walk, and each one gets a queued removal.
            iter = this.targetServers.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore)iter.next();
                if (!ps.isSet()) {
                    WLServerProxy proxy = (WLServerProxy)ps.getProxy();
                    iter.remove();
                    this.queueServerEvent(proxy, false);
                }
            }
        } else if (this.targetServers.size() > 0) {
            iter = this.targetServers.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore)iter.next();
                WLServerProxy proxy = (WLServerProxy)ps.getProxy();
                iter.remove();
                this.queueServerEvent(proxy, false);
            }
        }
        // Cluster targets go through the same unmark, mark and sweep sequence as server targets.
        if (cc != null && cc.length > 0) {
            iter = this.targetClusters.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore)iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < cc.length; ++ii) {
                ProxyStore ps = (ProxyStore)this.targetClusters.get(cc[ii].getName());
                if (ps == null) {
                    WLClusterProxy proxy = this.domain.getCluster(cc[ii].getName());
                    ps = new ProxyStore(proxy);
                    this.targetClusters.put(proxy.getAttribute("name"), ps);
                    this.queueClusterEvent(proxy, true);
                } else {
                    ps.set();
                }
            }
            iter = this.targetClusters.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore)iter.next();
                if (!ps.isSet()) {
                    WLClusterProxy proxy = (WLClusterProxy)ps.getProxy();
                    iter.remove();
                    this.queueClusterEvent(proxy, false);
                }
            }
        } else if (targetClusters.size() > 0) {
            iter = this.targetClusters.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore)iter.next();
                WLClusterProxy proxy = (WLClusterProxy)ps.getProxy();
                iter.remove();
                this.queueClusterEvent(proxy, false);
            }
        }
    }

    /**
     * The generic listener is accepted only if it is a JoltConnectionPoolListener. A failed cast
     * becomes UnSupportedListenerException, while null passes the cast and is stored.
     */
    public void addCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        try {
            this.addJoltConnectionPoolListener((JoltConnectionPoolListener)l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }        
    }

    /**
     * Same cast rule as adding; removing a listener that was never registered just leaves the list
     * unchanged.
     */
    public void removeCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        try {
            this.removeJoltConnectionPoolListener((JoltConnectionPoolListener)l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }                
    }

    /**
     * Builds the event with this proxy as source and the server proxy as subject, and puts the
     * domain's main server under "server" so listeners can reach it.
     */
    private void fireServerAddedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", this.domain.getMainServer());
        Iterator listeners;
        ArrayList clonedListener;
        // The snapshot is taken under the list's lock and iterated outside it, so listeners never
        // run while the lock is held and changes to the list during delivery do not affect this
        // round.
        synchronized(this.connectionPoolListeners) {
            clonedListener = new ArrayList(this.connectionPoolListeners);
        }
        listeners = clonedListener.iterator();
        while (listeners.hasNext()) 
            ((JoltConnectionPoolListener)listeners.next()).targetServerAdded(cce);            
    }

    private void fireServerRemovedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", this.domain.getMainServer());
        Iterator listeners;
        ArrayList clonedListener;
        synchronized(this.connectionPoolListeners) {
            clonedListener = new ArrayList(this.connectionPoolListeners);
        }
        listeners = clonedListener.iterator();
        while (listeners.hasNext()) 
            ((JoltConnectionPoolListener)listeners.next()).targetServerRemoved(cce);
    }

    private void fireClusterAddedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
        cce.putUserData("server", this.domain.getMainServer());
        Iterator listeners;
        ArrayList clonedListener;
        synchronized(this.connectionPoolListeners) {
            clonedListener = new ArrayList(this.connectionPoolListeners);
        }
        listeners = clonedListener.iterator();
        while (listeners.hasNext()) 
            ((JoltConnectionPoolListener)listeners.next()).targetClusterAdded(cce);
    }

    private void fireClusterRemovedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
        cce.putUserData("server", this.domain.getMainServer());
        Iterator listeners;
        ArrayList clonedListener;
        synchronized(this.connectionPoolListeners) {
            clonedListener = new ArrayList(this.connectionPoolListeners);
        }
        listeners = clonedListener.iterator();
        while (listeners.hasNext()) 
            ((JoltConnectionPoolListener)listeners.next()).targetClusterRemoved(cce);
    }
    
    /**
     * This also locks the listener list the fire methods lock, so the two exclude each other.
     */
    public synchronized void addJoltConnectionPoolListener(JoltConnectionPoolListener jcpl) {
        synchronized(this.connectionPoolListeners) {
            this.connectionPoolListeners.add(jcpl);
        }
    }
    
    /**
     * Takes both the object lock and the list lock, so it cannot overlap a snapshot being copied
     * by a fire method.
     */
    public synchronized void removeJoltConnectionPoolListener(JoltConnectionPoolListener jcpl) {
        synchronized(this.connectionPoolListeners) {
            this.connectionPoolListeners.remove(jcpl);
        }
    }

    /**
     * Queues the change; delivery waits for triggerQueuedEvents.
     */
    private void queueServerEvent(WLServerProxy sp, boolean add) {
        EventStore es = new EventStore(sp, add);
        this.serverEvents.add(es);
    }

    private void queueClusterEvent(WLClusterProxy cp, boolean add) {
        EventStore es = new EventStore(cp, add);
        this.clusterEvents.add(es);
    }

    /**
     * Delivery order is fixed: all cluster events in queue order, then all server events in queue
     * order.
     */
    public void triggerQueuedEvents() {
        Iterator iter = clusterEvents.iterator();
        while (iter.hasNext()) {
            EventStore es = (EventStore)iter.next();
            WLClusterProxy wcp = (WLClusterProxy)es.getProvider();
            if (es.isAdd()) {
                this.fireClusterAddedEvent(wcp);
            } else {
                this.fireClusterRemovedEvent(wcp);
            }
        }
        iter = serverEvents.iterator();
        while (iter.hasNext()) {
            EventStore es = (EventStore)iter.next();
            WLServerProxy wsp = (WLServerProxy)es.getProvider();
            if (es.isAdd()) {
                this.fireServerAddedEvent(wsp);
            } else {
                this.fireServerRemovedEvent(wsp);
            }
        }
        // Clearing happens after delivery, so an exception from a listener leaves the queues
        // untouched and the same events are delivered again by the next call.
        clusterEvents.clear();
        serverEvents.clear();        
    }

    /**
     * Sends an added event for each tracked server, then each tracked cluster. It neither reads
     * nor empties the queues, so pending changes remain pending.
     */
    public void triggerAllEvents() {
        Iterator iter = targetServers.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore)iter.next();
            this.fireServerAddedEvent((WLServerProxy)ps.getProxy());
        }
        iter = targetClusters.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore)iter.next();
            this.fireClusterAddedEvent((WLClusterProxy)ps.getProxy());
        }
    }

    /**
     * Empties both tables and notifies each removal at once rather than queueing it. Events
     * already queued by the setter stay queued and can still fire later.
     */
    public void removeAllChildren() {
        Iterator iter = targetServers.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore)iter.next();
            WLServerProxy proxy = (WLServerProxy)ps.getProxy();
            iter.remove();
            this.fireServerRemovedEvent(proxy);
        }
        iter = targetClusters.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore)iter.next();
            WLClusterProxy proxy = (WLClusterProxy)ps.getProxy();
            iter.remove();
            this.fireClusterRemovedEvent(proxy);
        }
    }
}
