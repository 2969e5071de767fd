/*
 * Mirrors one JMS server and its children for the collector: the servers it targets, its
 * destinations and its session pools. It tells registered JmsServerListener objects when children
 * appear or disappear. setJmsServer takes a fresh parsed snapshot and reconciles each child map
 * against it by name, using a mark-and-sweep over ProxyStore entries, so existing child proxies
 * are kept and updated in place. Destination and session pool changes reach listeners during that
 * reconcile. Target-server changes are queued and reach listeners only when triggerQueuedEvents
 * runs. Each event has this proxy as source, the changed child as payload, and the domain's main
 * server as user data under "server".
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSDestination;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSServer;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSSessionPool;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLJMSServerProxy implements Serializable,
        Provider,
        CollectorChangeEventBroadcaster {
    static final long serialVersionUID = 6578050381798465406L;
    /**
     * Starts null and is set by setJmsServer, which must run before getAttribute.
     */
    private JMSServer jmsServer;
    private WLDomainProxy domain;
    /**
     * Maps server name to a ProxyStore wrapping the domain's WLServerProxy. Add and remove events
     * for this map are queued, not fired right away, except in removeAllChildren.
     */
    private Hashtable targetServers = new Hashtable();
    /**
     * Maps destination name to a ProxyStore holding that destination's WLJMSDestinationProxy.
     * Entries survive refreshes while the name stays present, so listeners keep seeing the same
     * proxy object.
     */
    private Hashtable jmsDestinations = new Hashtable();
    /**
     * Maps session pool name to a ProxyStore holding its WLJMSSessionPoolProxy, reconciled the
     * same way as jmsDestinations.
     */
    private Hashtable jmsSessionPools = new Hashtable();
    /**
     * Registered JmsServerListener objects. Every read or change locks the list itself.
     */
    private List jmsServerListeners;
    /**
     * Pending EventStore entries, each holding a child proxy and an add/remove flag.
     * triggerQueuedEvents fires them in order and then empties the list.
     */
    private List jmsDestinationsEvents;
    private List jmsSessionPoolsEvents;
    /**
     * Holds the target-server adds and removes that setJmsServer queues instead of firing.
     */
    private List targetServersEvents;

    public WLJMSServerProxy(WLDomainProxy dp) {
        domain = dp;
        jmsServerListeners = new ArrayList();
        jmsDestinationsEvents = new ArrayList();
        jmsSessionPoolsEvents = new ArrayList();
        targetServersEvents = new ArrayList();
    }


    /**
     * Returns the live values view of the map, so later reconciles show through it. Its elements
     * are ProxyStore wrappers, not the session pool proxies themselves.
     */
    public Collection getJmsSessionPools() {
        return jmsSessionPools.values();
    }

    /**
     * Changes the list under a lock on the list itself, the same lock the fire methods hold while
     * copying it.
     */
    public synchronized void addJmsServerListener(JmsServerListener jsl) {
        synchronized (jmsServerListeners) {
            this.jmsServerListeners.add(jsl);
        }
    }

    public synchronized void removeJmsServerListener(JmsServerListener jsl) {
        synchronized (jmsServerListeners) {
            this.jmsServerListeners.remove(jsl);
        }
    }

    /**
     * Copies the listener list under its lock, then calls the listeners on the copy outside the
     * lock. This lets a listener add or remove listeners during its callback without a
     * ConcurrentModificationException, and no lock is held while listener code runs. The other
     * five fire methods follow the same pattern, differing only in the callback they invoke.
     */
    private void fireServerAddedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jmsServerListeners) {
            clonedListener = new ArrayList(jmsServerListeners);
        }

        Iterator listeners = clonedListener.iterator();

        while (listeners.hasNext()) {
            ((JmsServerListener) listeners.next()).targetServerAdded(cce);
        }
    }

    private void fireServerRemovedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jmsServerListeners) {
            clonedListener = new ArrayList(jmsServerListeners);
        }

        Iterator listeners = clonedListener.iterator();

        while (listeners.hasNext()) {
            ((JmsServerListener) listeners.next()).targetServerRemoved(cce);
        }
    }

    private void fireJmsDestinationAddedEvent(WLJMSDestinationProxy dp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, dp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jmsServerListeners) {
            clonedListener = new ArrayList(jmsServerListeners);
        }

        Iterator listeners = clonedListener.iterator();

        while (listeners.hasNext()) {
            ((JmsServerListener) listeners.next()).destinationAdded(cce);
        }
    }

    private void fireJmsDestinationRemovedEvent(WLJMSDestinationProxy dp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, dp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jmsServerListeners) {
            clonedListener = new ArrayList(jmsServerListeners);
        }

        Iterator listeners = clonedListener.iterator();

        while (listeners.hasNext()) {
            ((JmsServerListener) listeners.next()).destinationRemoved(cce);
        }
    }

    private void fireJmsSessionPoolAddedEvent(WLJMSSessionPoolProxy spp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, spp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jmsServerListeners) {
            clonedListener = new ArrayList(jmsServerListeners);
        }

        Iterator listeners = clonedListener.iterator();

        while (listeners.hasNext()) {
            ((JmsServerListener) listeners.next()).jmsSessionPoolAdded(cce);
        }
    }

    private void fireJmsSessionPoolRemovedEvent(WLJMSSessionPoolProxy spp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, spp);
        cce.putUserData("server", domain.getMainServer());

        ArrayList clonedListener;
        synchronized (jmsServerListeners) {
            clonedListener = new ArrayList(jmsServerListeners);
        }

        Iterator listeners = clonedListener.iterator();

        while (listeners.hasNext()) {
            ((JmsServerListener) listeners.next()).jmsSessionPoolRemoved(cce);
        }
    }

    /**
     * Follows the same rules as in the destination proxy: "name" is always answered. When the main
     * server is not running, any other name, known or not, gives null. An unknown name throws only
     * while it is running. "target-servers" returns what the parsed JMSServer reports, not the
     * contents of the targetServers map.
     */
    public Object getAttribute(String name) throws IllegalArgumentException {
        if (name.equals("name")) {
            return jmsServer.getName();
        }

        if (!domain.getMainServer().isRunning()) {
            return null;
        }

        if (name.equals("bytesCurrent")) {
            return jmsServer.getBytesCurrent();
        } else if (name.equals("bytesHigh")) {
            return jmsServer.getBytesHigh();
        } else if (name.equals("bytesMaximum")) {
            return jmsServer.getBytesMaximum();
        } else if (name.equals("bytesPending")) {
            return jmsServer.getBytesPending();
        } else if (name.equals("bytesReceived")) {
            return jmsServer.getBytesReceived();
        } else if (name.equals("bytesThresholdHigh")) {
            return jmsServer.getBytesThresholdHigh();
        } else if (name.equals("bytesThresholdLow")) {
            return jmsServer.getBytesThresholdLow();
        } else if (name.equals("bytesThresholdTime")) {
            return jmsServer.getBytesThresholdTime();
        } else if (name.equals("destinationsCurrent")) {
            return jmsServer.getDestinationsCurrent();
        } else if (name.equals("destinationsHigh")) {
            return jmsServer.getDestinationsHigh();
        } else if (name.equals("destinationsTotal")) {
            return jmsServer.getDestinationsTotal();
        } else if (name.equals("messagesCurrent")) {
            return jmsServer.getMessagesCurrent();
        } else if (name.equals("messagesHigh")) {
            return jmsServer.getMessagesHigh();
        } else if (name.equals("messagesMaximum")) {
            return jmsServer.getMessagesMaximum();
        } else if (name.equals("messagesPending")) {
            return jmsServer.getMessagesPending();
        } else if (name.equals("messagesReceived")) {
            return jmsServer.getMessagesReceived();
        } else if (name.equals("messagesThresholdHigh")) {
            return jmsServer.getMessagesThresholdHigh();
        } else if (name.equals("messagesThresholdLow")) {
            return jmsServer.getMessagesThresholdLow();
        } else if (name.equals("messagesThresholdTime")) {
            return jmsServer.getMessagesThresholdTime();
        } else if (name.equals("sessionPoolsCurrent")) {
            return jmsServer.getSessionPoolsCurrent();
        } else if (name.equals("sessionPoolsHigh")) {
            return jmsServer.getSessionPoolsHigh();
        } else if (name.equals("sessionPoolsTotal")) {
            return jmsServer.getSessionPoolsTotal();
        } else if (name.equals("store")) {
            return jmsServer.getStore();
        } else if (name.equals("target-servers")) {
            return jmsServer.getTargetServers();
        } else
            throw new IllegalArgumentException("Attribute " + name
                    + " not found in WLJMSServerProxy");
    }


    /**
     * Only the assignment of jmsServer is under the lock; the three reconciles below run without
     * it. Destination and pool events fire before this method returns, while server events wait in
     * targetServersEvents.
     */
    public void setJmsServer(JMSServer js, Server[] s, JMSDestination[] jd, JMSSessionPool[] jsp) {
        synchronized (this) {
            jmsServer = js;
        }

        // Mark-and-sweep: unmark every entry, mark or create one entry per name in s, then remove
        // whatever stays unmarked. Example: the map holds A and B and s is [B, C]. A and B are
        // cleared, B is found and set, C is created with a queued add, the sweep drops A with a
        // queued remove, and the map ends as B and C.
        if ((s != null) && (s.length > 0)) {
            Iterator iter = targetServers.values().iterator();

            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int ii = 0; ii < s.length; ii++) {
                ProxyStore ps = (ProxyStore) targetServers.get(s[ii].getName());

                if (ps == null) {
                    // The entry is stored under the proxy's own "name" attribute but looked up by
                    // s[ii].getName(). The two must match, or the next refresh would not find the
                    // entry and would create it again.
                    WLServerProxy proxy = domain.getServer(s[ii].getName());
                    ps = new ProxyStore(proxy);
                    targetServers.put(proxy.getAttribute("name"), ps);

                    // Queued rather than fired; listeners hear of this server only when
                    // triggerQueuedEvents runs.
                    queueTargetServerEvent(proxy, true);
                } else {
                    ps.set();
                }
            }

            iter = targetServers.values().iterator();

            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();

                if (!ps.isSet()) {
                    WLServerProxy proxy = (WLServerProxy) ps.getProxy();
                    // Removing through the iterator is what lets an entry be dropped while walking
                    // the values view without a ConcurrentModificationException.
                    iter.remove();

                    queueTargetServerEvent(proxy, false);
                }
            }
        } else {
            // A null or empty server array means no targets: every existing entry is removed and a
            // remove event is queued for each.
            if (targetServers.size() > 0) {
                Iterator iter = targetServers.values().iterator();

                while (iter.hasNext()) {
                    ProxyStore ps = (ProxyStore) iter.next();
                    WLServerProxy proxy = (WLServerProxy) ps.getProxy();
                    iter.remove();
                    queueTargetServerEvent(proxy, false);
                }
            }
        }

        // The same mark-and-sweep is used for destinations. Here events fire at once, and proxies
        // that already exist receive the new snapshot so their attribute values move forward.
        if ((jd != null) && (jd.length > 0)) {
            Iterator iter = jmsDestinations.values().iterator();

            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int ii = 0; ii < jd.length; ii++) {
                ProxyStore ps = (ProxyStore) jmsDestinations.get(jd[ii].getName());

                if (ps == null) {
                    // The snapshot is set before the put because the map key comes from the
                    // proxy's "name" attribute, which reads that snapshot. Setting it later would
                    // make the key lookup throw NullPointerException.
                    Provider proxy = new WLJMSDestinationProxy(domain);
                    ((WLJMSDestinationProxy) proxy).setJmsDestination(jd[ii]);

                    ps = new ProxyStore(proxy);
                    jmsDestinations.put(proxy.getAttribute("name"), ps);

                    fireJmsDestinationAddedEvent((WLJMSDestinationProxy) proxy);
                } else {
                    WLJMSDestinationProxy proxy = (WLJMSDestinationProxy) ps.getProxy();
                    proxy.setJmsDestination(jd[ii]);
                    ps.set();
                }
            }

            iter = jmsDestinations.values().iterator();

            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();

                if (!ps.isSet()) {
                    WLJMSDestinationProxy proxy = (WLJMSDestinationProxy) ps.getProxy();
                    iter.remove();
                    fireJmsDestinationRemovedEvent(proxy);
                }
            }
        } else {
            // A null or empty destination array removes every destination, firing each removal at
            // once.
            if (jmsDestinations.size() > 0) {
                Iterator iter = jmsDestinations.values().iterator();

                while (iter.hasNext()) {
                    ProxyStore ps = (ProxyStore) iter.next();
                    WLJMSDestinationProxy proxy = (WLJMSDestinationProxy) ps.getProxy();
                    iter.remove();
                    fireJmsDestinationRemovedEvent(proxy);
                }
            }
        }

        // Session pools are reconciled like destinations, with immediate events and in-place
        // snapshot updates for pools that already exist.
        if ((jsp != null) && (jsp.length > 0)) {
            Iterator iter = jmsSessionPools.values().iterator();

            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int ii = 0; ii < jsp.length; ii++) {
                ProxyStore ps = (ProxyStore) jmsSessionPools.get(jsp[ii].getName());

                if (ps == null) {
                    // As with destinations, setSessionPool has to come before getAttribute("name")
                    // is used as the map key.
                    Provider proxy = new WLJMSSessionPoolProxy(domain);
                    ((WLJMSSessionPoolProxy) proxy).setSessionPool(jsp[ii]);

                    ps = new ProxyStore(proxy);
                    jmsSessionPools.put(proxy.getAttribute("name"), ps);

                    fireJmsSessionPoolAddedEvent((WLJMSSessionPoolProxy) proxy);
                } else {
                    WLJMSSessionPoolProxy proxy = (WLJMSSessionPoolProxy) ps.getProxy();
                    proxy.setSessionPool(jsp[ii]);
                    ps.set();
                }
            }

            iter = jmsSessionPools.values().iterator();

            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();

                if (!ps.isSet()) {
                    WLJMSSessionPoolProxy proxy = (WLJMSSessionPoolProxy) ps.getProxy();
                    iter.remove();
                    fireJmsSessionPoolRemovedEvent(proxy);
                }
            }
        } else {
            // A null or empty pool array removes every session pool, firing each removal at once.
            if (jmsSessionPools.size() > 0) {
                Iterator iter = jmsSessionPools.values().iterator();

                while (iter.hasNext()) {
                    ProxyStore ps = (ProxyStore) iter.next();
                    WLJMSSessionPoolProxy proxy = (WLJMSSessionPoolProxy) ps.getProxy();
                    iter.remove();
                    fireJmsSessionPoolRemovedEvent(proxy);
                }
            }
        }
    }

    /**
     * Adapts the generic listener interface. Only a JmsServerListener can be registered; any other
     * listener fails the cast and is reported as UnSupportedListenerException.
     */
    public void addCollectorChangeEventListener(
            CollectorChangeEventListener l)
            throws UnSupportedListenerException {
        try {
            addJmsServerListener((JmsServerListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    public void removeCollectorChangeEventListener(
            CollectorChangeEventListener l)
            throws UnSupportedListenerException {
        try {
            removeJmsServerListener((JmsServerListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * Only records the change; nothing reaches listeners until triggerQueuedEvents.
     */
    private void queueTargetServerEvent(WLServerProxy sp, boolean add) {
        EventStore es = new EventStore(sp, add);
        targetServersEvents.add(es);
    }

    private void queueJmsDestinationEvent(WLJMSDestinationProxy jdp, boolean add) {
        EventStore es = new EventStore(jdp, add);
        jmsDestinationsEvents.add(es);
    }

    private void queueJmsSessionPoolEvents(WLJMSSessionPoolProxy jspp, boolean add) {
        EventStore es = new EventStore(jspp, add);
        jmsSessionPoolsEvents.add(es);
    }

    /**
     * Fires destination events first, then session pool events, then target-server events, each
     * list in the order it was queued. The lists are emptied only after all three loops finish. A
     * listener exception therefore ends the run before the clears, and every queued entry is still
     * there for the next call.
     */
    public void triggerQueuedEvents() {
        Iterator iter = jmsDestinationsEvents.iterator();

        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();

            WLJMSDestinationProxy jdp = (WLJMSDestinationProxy) es.getProvider();

            if (es.isAdd()) {
                fireJmsDestinationAddedEvent(jdp);
            } else {
                fireJmsDestinationRemovedEvent(jdp);
            }
        }

        iter = jmsSessionPoolsEvents.iterator();

        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLJMSSessionPoolProxy jspp = (WLJMSSessionPoolProxy) es.getProvider();

            if (es.isAdd()) {
                fireJmsSessionPoolAddedEvent(jspp);
            } else {
                fireJmsSessionPoolRemovedEvent(jspp);
            }
        }

        iter = targetServersEvents.iterator();

        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();

            WLServerProxy sp = (WLServerProxy) es.getProvider();

            if (es.isAdd()) {
                fireServerAddedEvent(sp);
            } else {
                fireServerRemovedEvent(sp);
            }
        }

        jmsDestinationsEvents.clear();
        jmsSessionPoolsEvents.clear();
        targetServersEvents.clear();
    }

    /**
     * Fires an add for every current child: target servers, then destinations, then session pools.
     * It fires no removes and leaves the queued lists untouched.
     */
    public void triggerAllEvents() {
        Iterator iter = targetServers.values().iterator();

        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            fireServerAddedEvent((WLServerProxy) ps.getProxy());
        }

        iter = jmsDestinations.values().iterator();

        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            fireJmsDestinationAddedEvent((WLJMSDestinationProxy) ps.getProxy());
        }

        iter = jmsSessionPools.values().iterator();

        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            fireJmsSessionPoolAddedEvent((WLJMSSessionPoolProxy) ps.getProxy());
        }
    }

    /**
     * Empties all three child maps and fires every removal right away; the owner drops this
     * proxy next, so nothing queued here would ever fire.
     */
    public void removeAllChildren() {
        // Each entry leaves its map before its removal event fires, so a listener that looks at
        // the maps during the callback no longer finds it.
        Iterator iter = targetServers.values().iterator();

        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLServerProxy proxy = (WLServerProxy) ps.getProxy();
            iter.remove();
            fireServerRemovedEvent(proxy);
        }

        iter = jmsDestinations.values().iterator();

        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLJMSDestinationProxy proxy = (WLJMSDestinationProxy) ps.getProxy();
            iter.remove();
            fireJmsDestinationRemovedEvent(proxy);
        }

        iter = jmsSessionPools.values().iterator();

        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLJMSSessionPoolProxy proxy = (WLJMSSessionPoolProxy) ps.getProxy();
            iter.remove();
            fireJmsSessionPoolRemovedEvent(proxy);
        }

        targetServers.clear();
    }
}
