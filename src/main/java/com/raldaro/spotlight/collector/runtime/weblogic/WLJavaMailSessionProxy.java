/*
 * Mirrors a mail session's settings and keeps track of the servers and clusters it targets.
 * setJavaMailSession stores the session, then compares the new target arrays with the current
 * targetServers and targetClusters tables and queues an add or remove event for each difference.
 * The queued events reach listeners only when triggerQueuedEvents runs. triggerAllEvents replays
 * every current target as added, and removeAllChildren empties both tables, notifying listeners at
 * once. Each notification goes to a copy of the listener list, which is taken while holding that
 * list's lock.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MailSession;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLJavaMailSessionProxy
implements Serializable, Provider, CollectorChangeEventBroadcaster {
    /**
     * Fixed stream identifier for Java serialization; if it changes, instances serialized under
     * the old value can no longer be deserialized.
     */
    static final long serialVersionUID = -3660770994786514635L;
    /**
     * Current target servers, keyed by each server proxy's "name" attribute, with a ProxyStore
     * around the WLServerProxy as the value; this map is rebuilt only by setJavaMailSession and
     * removeAllChildren.
     */
    private Hashtable targetServers = new Hashtable();
    private Hashtable targetClusters;
    private WLDomainProxy domain;
    private List mailSessionListeners;
    private MailSession mailSession;
    /**
     * Pending EventStore entries (proxy plus add/remove flag), appended in the order
     * setJavaMailSession finds changes and emptied by triggerQueuedEvents.
     */
    private List serverEvents;
    private List clusterEvents;
    
    public WLJavaMailSessionProxy(WLDomainProxy d) {
        this.domain = d;
        this.targetClusters = new Hashtable();
        this.mailSessionListeners = new ArrayList();
        this.serverEvents = new ArrayList();
        this.clusterEvents = new ArrayList();
    }
    
    /**
     * "name" is answered before the running check, so it works even when the domain's main server
     * is down. mailSession stays null until setJavaMailSession runs, so that call must come first.
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException {
        if (attributeName.equals("name")) {
            return this.mailSession.getName();
        }
        // While the main server is down, every other name yields null, unknown ones included:
        // "jndiName" gives null and "foo" gives null, whereas with the server up "foo" throws.
        if (!this.domain.getMainServer().isRunning()) {
            return null;
        }
        if (attributeName.equals("jndiName")) {
            return this.mailSession.getJndiName();
        }
        if (attributeName.equals("properties")) {
            return this.mailSession.getProperties();
        }
        throw new IllegalArgumentException(new StringBuffer().append("Attribute ").append(attributeName).append(" not found in WLMailSessionProxy").toString());
    }
    
    /**
     * Reconciles the target tables against the new arrays without firing anything. Example:
     * current servers {A,B}, ss = [B,C]. A and B are cleared, B is found and set again, and C gets
     * a new store plus a queued add. The sweep then drops A, which is still unmarked, and queues
     * its removal.
     */
    public void setJavaMailSession(MailSession ms, Server[] ss, Cluster[] cc) {
        ProxyStore ps;
        Iterator iter;
        // Only the session reference is written under the object lock; the table and queue updates
        // that follow run without it.
        synchronized(this) {
            this.mailSession = ms;
        }
        // A null array and an empty array are treated alike: every current server target is
        // removed.
        if (ss != null && ss.length > 0) {
            // First unmark every existing entry, so the sweep below can tell which targets are
            // missing from the new array.
            iter = this.targetServers.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore)iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < ss.length; ++ii) {
                // Looked up by the parsed server's name but stored under the proxy's "name"
                // attribute, so both must give the same string for an existing entry to be found
                // again.
                ps = (ProxyStore)this.targetServers.get(ss[ii].getName());
                if (ps == null) {
                    WLServerProxy proxy = this.domain.getServer(ss[ii].getName());
                    ps = new ProxyStore(proxy);
                    this.targetServers.put(proxy.getAttribute("name"), ps);
                    this.queueServerEvent(proxy, true);
                } else {
                    ps.set();
                }
            }            
            // Second pass: any entry the loop above did not mark is gone from the new array. It is
            // removed through the iterator, which is allowed while iterating, and a removal event
            // is queued for it.
            iter = this.targetServers.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore)iter.next();
                if (!ps.isSet()) {
                    WLServerProxy proxy = (WLServerProxy)ps.getProxy();
                    iter.remove();
                    this.queueServerEvent(proxy, false);
                }                
            }

        } else if (this.targetServers.size() > 0) {
            iter = this.targetServers.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore)iter.next();
                WLServerProxy proxy = (WLServerProxy)ps.getProxy();
                iter.remove();
                this.queueServerEvent(proxy, false);
            }
        }
        // The same clear, mark and sweep steps as for servers, applied to clusters.
        if (cc != null && cc.length > 0) {
            iter = this.targetClusters.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore)iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < cc.length; ++ii) {
                ps = (ProxyStore)this.targetClusters.get(cc[ii].getName());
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
                ps = (ProxyStore)iter.next();
                if (!ps.isSet()) {
                    WLClusterProxy proxy = (WLClusterProxy)ps.getProxy();
                    iter.remove();
                    this.queueClusterEvent(proxy, false);
                }                
            }

        } else if (this.targetClusters.size() > 0) {
            iter = this.targetClusters.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore)iter.next();
                WLClusterProxy proxy = (WLClusterProxy)ps.getProxy();
                iter.remove();
                this.queueClusterEvent(proxy, false);
            }
        }
    }
    
    /**
     * Each event carries this proxy as source, the affected server proxy as subject, and the
     * domain's main server under the "server" user-data key.
     */
    private void fireServerAddedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", this.domain.getMainServer());
        Iterator listeners;
        ArrayList clonedListener;
        // The list is copied while its lock is held and the listeners are called after the lock is
        // released, so a listener may add or remove listeners during the callback without breaking
        // the loop.
        synchronized(this.mailSessionListeners) {
            clonedListener = new ArrayList(this.mailSessionListeners);
        }
        listeners = clonedListener.iterator();
        while (listeners.hasNext()) 
            ((JavaMailSessionListener)listeners.next()).targetServerAdded(cce);            
    }

    private void fireServerRemovedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", this.domain.getMainServer());
        Iterator listeners;
        ArrayList clonedListener;
        synchronized(this.mailSessionListeners) {
            clonedListener = new ArrayList(this.mailSessionListeners);
        }
        listeners = clonedListener.iterator();
        while (listeners.hasNext()) 
            ((JavaMailSessionListener)listeners.next()).targetServerRemoved(cce);
    }

    private void fireClusterAddedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
        cce.putUserData("server", this.domain.getMainServer());
        Iterator listeners;
        ArrayList clonedListener;
        synchronized(this.mailSessionListeners) {
            clonedListener = new ArrayList(this.mailSessionListeners);
        }
        listeners = clonedListener.iterator();
        while (listeners.hasNext()) 
            ((JavaMailSessionListener)listeners.next()).targetClusterAdded(cce);
    }

    private void fireClusterRemovedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
        cce.putUserData("server", this.domain.getMainServer());
        Iterator listeners;
        ArrayList clonedListener;
        synchronized(this.mailSessionListeners) {
            clonedListener = new ArrayList(this.mailSessionListeners);
        }
        listeners = clonedListener.iterator();
        while (listeners.hasNext()) 
            ((JavaMailSessionListener)listeners.next()).targetClusterRemoved(cce);
    }
    
    /**
     * This also locks the listener list the fire methods lock, so the two exclude each other.
     */
    public synchronized void addJavaMailSessionListener(JavaMailSessionListener jmsl) {
        synchronized(this.mailSessionListeners) {
            this.mailSessionListeners.add(jmsl);
        }
    }
    
    public synchronized void removeJavaMailSessionListener(JavaMailSessionListener jmsl) {
        synchronized(this.mailSessionListeners) {
            this.mailSessionListeners.remove(jmsl);
        }
    }

    /**
     * A listener that is not a JavaMailSessionListener fails the cast and is reported as
     * UnSupportedListenerException. A null argument passes the cast and is added.
     */
    public void addCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        try {
            this.addJavaMailSessionListener((JavaMailSessionListener)l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }        
    }

    public void removeCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        try {
            this.removeJavaMailSessionListener((JavaMailSessionListener)l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }                
    }

    /**
     * This only records the change; listeners hear nothing until triggerQueuedEvents.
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
     * Delivers every queued cluster event before any queued server event, each group in the order
     * it was queued.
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
        // The queues are emptied only after all events are delivered, so a listener that throws
        // leaves both queues intact and they fire again on the next call.
        clusterEvents.clear();
        serverEvents.clear();        
    }

    /**
     * Fires an added event for every current target, servers first, without touching the queues.
     * This lets a newly attached listener learn the existing targets.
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
     * Unlike setJavaMailSession, this fires each removal at once instead of queueing it, and it
     * leaves any events already queued in place.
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
