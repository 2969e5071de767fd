/*
 * Mirrors one EJB module of a domain as a set of child proxies. Server and cluster proxies come
 * from the WLDomainProxy, and bean proxies are created here; each kind sits in its own name-keyed
 * Hashtable of ProxyStore entries. setEjbModule reconciles those tables with freshly parsed arrays
 * by mark and sweep, and records each addition or removal as an EventStore in one queue per child
 * kind. Queued events reach EjbJarListener objects only through triggerRemoveQueuedEvents and then
 * triggerQueuedEvents, while triggerAllEvents and removeAllChildren fire at once. Every event
 * carries the domain's main server as "server" user data.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.EJBModule;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.EntityBean;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MessageDrivenBean;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.StatefulBean;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.StatelessBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLEjbJarModuleProxy implements Serializable, Provider, CollectorChangeEventBroadcaster {
    /**
     * Fixed stream id for Serializable; changing it makes instances serialized with this value
     * fail to deserialize with InvalidClassException.
     */
    static final long serialVersionUID = -5286622266436325016L;
    /**
     * Parsed module data behind the "name" and "uri" attributes; it stays null until setEjbModule
     * runs, so getAttribute throws NullPointerException before then.
     */
    private EJBModule ejbModule;
    /**
     * Each of the six tables maps a child name to a ProxyStore that wraps the child proxy together
     * with the mark flag used by the sweep in setEjbModule.
     */
    private Hashtable statelessBeans;
    private Hashtable statefulBeans = new Hashtable();
    private Hashtable messageDrivenBeans;
    private Hashtable entityBeans;
    private Hashtable targetServers;
    private Hashtable targetClusters;
    /**
     * Registered EjbJarListener objects; every add, remove and copy locks on this list itself, so
     * the fire methods can copy it while other threads register or unregister.
     */
    private List ejbJarListeners;
    /**
     * Pending EventStore records, one ArrayList per child kind, appended in call order by the
     * queue methods during setEjbModule and drained by triggerQueuedEvents.
     */
    private List clusterEvents;
    private List serverEvents;
    private List statelessBeansEvents;
    private List statefulBeansEvents;
    private List messageDrivenBeansEvents;
    private List entityBeansEvents;
    /**
     * Owning domain, used to resolve server and cluster proxies by name and to supply the main
     * server for isServerRunning and for every event's "server" user data.
     */
    private WLDomainProxy domain;

    public WLEjbJarModuleProxy(WLDomainProxy wlDomain) {
        // statefulBeans is already created at its declaration; the other five tables and all seven
        // lists start empty here and are never reassigned, so none of them is ever null.
        statelessBeans = new Hashtable();
        messageDrivenBeans = new Hashtable();
        entityBeans = new Hashtable();
        targetClusters = new Hashtable();
        targetServers = new Hashtable();
        ejbJarListeners = new ArrayList();
        clusterEvents = new ArrayList();
        serverEvents = new ArrayList();
        statelessBeansEvents = new ArrayList();
        statefulBeansEvents = new ArrayList();
        messageDrivenBeansEvents = new ArrayList();
        entityBeansEvents = new ArrayList();
        domain = wlDomain;
    }

    /**
     * Reports the state of the domain's main server, not of any target server held by this module.
     */
    public boolean isServerRunning() {
        return domain.getMainServer().isRunning();
    }

    /**
     * Syncs the child proxies with the given module contents; additions and
     * removals are queued and fired later by triggerQueuedEvents.
     */
    public void setEjbModule(EJBModule em, StatelessBean[] slbs, StatefulBean[] sfbs, MessageDrivenBean[] mdbs, EntityBean[] ebs, Server[] ss, Cluster[] cc) {
        // Only the module reference is assigned under this object's lock; the reconciliation below
        // runs without it.
        synchronized (this) {
            this.ejbModule = em;
        }
        ProxyStore ps;
        // Servers are reconciled by mark and sweep: unmark every entry, re-mark or create one per
        // incoming name, then drop whatever stayed unmarked. Example: the table holds A and B and
        // the input names B and C; B is re-marked, C gets a new proxy and a queued add, and A,
        // left unmarked, is removed with a queued remove. A name repeated in the input only
        // re-marks the same entry, so it never queues a second add.
        if (ss != null && ss.length > 0) {
            Iterator iter = targetServers.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                // Clearing the mark on every entry first is what lets the sweep below find the
                // entries absent from this input.
                ps.clear();
            }
            for (int ii = 0; ii < ss.length; ii++) {
                // The lookup uses the parsed server name, while new entries are stored under the
                // proxy's own "name" attribute.
                ps = (ProxyStore) targetServers.get(ss[ii].getName());
                if (ps == null) {
                    // Server proxies are looked up from the domain rather than created here, and
                    // nothing on them is refreshed when an existing entry is re-marked.
                    WLServerProxy proxy = domain.getServer(ss[ii].getName());
                    ps = new ProxyStore(proxy);
                    targetServers.put(proxy.getAttribute("name"), ps);
                    this.queueServerEvent(proxy, true);
                } else {
                    ps.set();
                }
            }
            // Sweep step; deleting through the iterator is the only way to remove from the values
            // view while walking it without ConcurrentModificationException, and the proxy is read
            // first so the queued event still has it.
            iter = targetServers.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLServerProxy proxy = (WLServerProxy) ps.getProxy();
                    iter.remove();
                    this.queueServerEvent(proxy, false);
                }
            }
        } else {
            // A null or empty array means the module now has no target servers, so every existing
            // entry is dropped and a remove is queued for each.
            if (targetServers.size() > 0) {
                Iterator iter = targetServers.values().iterator();
                while (iter.hasNext()) {
                    ps = (ProxyStore) iter.next();
                    WLServerProxy proxy = (WLServerProxy) ps.getProxy();
                    iter.remove();
                    this.queueServerEvent(proxy, false);
                }
            }
        }
        // Clusters follow the same mark-and-sweep steps as servers, again with proxies taken from
        // the domain.
        if (cc != null && cc.length > 0) {
            Iterator iter = targetClusters.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < cc.length; ii++) {
                ps = (ProxyStore) targetClusters.get(cc[ii].getName());
                if (ps == null) {
                    WLClusterProxy proxy = domain.getCluster(cc[ii].getName());
                    ps = new ProxyStore(proxy);
                    targetClusters.put(proxy.getAttribute("name"), ps);
                    this.queueClusterEvent(proxy, true);
                } else {
                    ps.set();
                }
            }
            iter = targetClusters.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
                    iter.remove();
                    this.queueClusterEvent(proxy, false);
                }
            }
        } else {
            if (targetClusters.size() > 0) {
                Iterator iter = targetClusters.values().iterator();
                while (iter.hasNext()) {
                    ps = (ProxyStore) iter.next();
                    WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
                    iter.remove();
                    this.queueClusterEvent(proxy, false);
                }
            }
        }
        // Stateless beans use the same steps, but their proxies are created here with this module
        // as parent, and re-marked entries receive the fresh StatelessBean so their data follows
        // the latest parse without any add event.
        if (slbs != null && slbs.length > 0) {
            Iterator iter = statelessBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < slbs.length; ii++) {
                ps = (ProxyStore) statelessBeans.get(slbs[ii].getName());
                if (ps == null) {
                    // The bean data is handed to the new proxy before its "name" attribute is read
                    // to key the table entry.
                    Provider proxy = new WLStatelessBeanProxy(this);
                    ((WLStatelessBeanProxy) proxy).setStatelessBean(slbs[ii]);
                    ps = new ProxyStore(proxy);
                    statelessBeans.put(proxy.getAttribute("name"), ps);
                    this.queueStatelessBeanEvent((WLStatelessBeanProxy) proxy, true);
                } else {
                    // The existing proxy object is kept and only its bean data replaced, so
                    // listeners holding it keep seeing the same instance.
                    WLStatelessBeanProxy proxy = (WLStatelessBeanProxy) ps.getProxy();
                    proxy.setStatelessBean(slbs[ii]);
                    ps.set();
                }
            }
            iter = statelessBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLStatelessBeanProxy proxy = (WLStatelessBeanProxy) ps.getProxy();
                    iter.remove();
                    this.queueStatelessBeanEvent(proxy, false);
                }
            }
        } else {
            if (statelessBeans.size() > 0) {
                Iterator iter = statelessBeans.values().iterator();
                while (iter.hasNext()) {
                    ps = (ProxyStore) iter.next();
                    WLStatelessBeanProxy proxy = (WLStatelessBeanProxy) ps.getProxy();
                    iter.remove();
                    this.queueStatelessBeanEvent(proxy, false);
                }
            }
        }
        // Stateful beans repeat the stateless-bean steps on their own table and queue.
        if (sfbs != null && sfbs.length > 0) {
            Iterator iter = statefulBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < sfbs.length; ii++) {
                ps = (ProxyStore) statefulBeans.get(sfbs[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLStatefulBeanProxy(this);
                    ((WLStatefulBeanProxy) proxy).setStatefulBean(sfbs[ii]);
                    ps = new ProxyStore(proxy);
                    statefulBeans.put(proxy.getAttribute("name"), ps);
                    this.queueStatefulBeanEvent((WLStatefulBeanProxy) proxy, true);
                } else {
                    WLStatefulBeanProxy proxy = (WLStatefulBeanProxy) ps.getProxy();
                    proxy.setStatefulBean(sfbs[ii]);
                    ps.set();
                }
            }
            iter = statefulBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLStatefulBeanProxy proxy = (WLStatefulBeanProxy) ps.getProxy();
                    iter.remove();
                    this.queueStatefulBeanEvent(proxy, false);
                }
            }
        } else {
            if (statefulBeans.size() > 0) {
                Iterator iter = statefulBeans.values().iterator();
                while (iter.hasNext()) {
                    ps = (ProxyStore) iter.next();
                    WLStatefulBeanProxy proxy = (WLStatefulBeanProxy) ps.getProxy();
                    iter.remove();
                    this.queueStatefulBeanEvent(proxy, false);
                }
            }
        }
        // Entity beans repeat the same steps on their own table and queue.
        if (ebs != null && ebs.length > 0) {
            Iterator iter = entityBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < ebs.length; ii++) {
                ps = (ProxyStore) entityBeans.get(ebs[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLEntityBeanProxy(this);
                    ((WLEntityBeanProxy) proxy).setEntityBean(ebs[ii]);
                    ps = new ProxyStore(proxy);
                    entityBeans.put(proxy.getAttribute("name"), ps);
                    this.queueEntityBeanEvent((WLEntityBeanProxy) proxy, true);
                } else {
                    WLEntityBeanProxy proxy = (WLEntityBeanProxy) ps.getProxy();
                    proxy.setEntityBean(ebs[ii]);
                    ps.set();
                }
            }
            iter = entityBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLEntityBeanProxy proxy = (WLEntityBeanProxy) ps.getProxy();
                    iter.remove();
                    this.queueEntityBeanEvent(proxy, false);
                }
            }
        } else {
            if (entityBeans.size() > 0) {
                Iterator iter = entityBeans.values().iterator();
                while (iter.hasNext()) {
                    ps = (ProxyStore) iter.next();
                    WLEntityBeanProxy proxy = (WLEntityBeanProxy) ps.getProxy();
                    iter.remove();
                    this.queueEntityBeanEvent(proxy, false);
                }
            }
        }
        // Message-driven beans are reconciled last; with a non-empty array the method returns
        // after the sweep, otherwise it falls through to the block below that removes every entry.
        if (mdbs != null && mdbs.length > 0) {
            Iterator iter = messageDrivenBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                ps.clear();
            }

            for (int ii = 0; ii < mdbs.length; ii++) {
                ps = (ProxyStore) messageDrivenBeans.get(mdbs[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLMessageDrivenBeanProxy(this);
                    ((WLMessageDrivenBeanProxy) proxy).setMessageDrivenBean(mdbs[ii]);
                    ps = new ProxyStore(proxy);
                    messageDrivenBeans.put(proxy.getAttribute("name"), ps);
                    this.queueMessageDrivenBeanEvent((WLMessageDrivenBeanProxy) proxy, true);
                } else {
                    WLMessageDrivenBeanProxy proxy = (WLMessageDrivenBeanProxy) ps.getProxy();
                    proxy.setMessageDrivenBean(mdbs[ii]);
                    ps.set();
                }
            }
            iter = messageDrivenBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLMessageDrivenBeanProxy proxy = (WLMessageDrivenBeanProxy) ps.getProxy();
                    iter.remove();
                    this.queueMessageDrivenBeanEvent(proxy, false);
                }
            }
            return;
        }
        // Reached only when mdbs is null or empty.
        if (messageDrivenBeans.size() > 0) {
            Iterator iter = messageDrivenBeans.values().iterator();
            while (iter.hasNext()) {
                ps = (ProxyStore) iter.next();
                WLMessageDrivenBeanProxy proxy = (WLMessageDrivenBeanProxy) ps.getProxy();
                iter.remove();
                this.queueMessageDrivenBeanEvent(proxy, false);
            }
        }
    }

    /**
     * Supports exactly two attribute names; any other, such as "context", throws
     * IllegalArgumentException, and a null name throws NullPointerException from equals. Values
     * come from the module passed to the latest setEjbModule.
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException {
        if (attributeName.equals("name")) {
            return ejbModule.getName();
        } else if (attributeName.equals("uri")) {
            return ejbModule.getUri();
        }
        throw new IllegalArgumentException(new StringBuffer().append("Attribute ").append(attributeName).append(" not found in WLEjbModuleProxy").toString());
    }

    /**
     * Each of these getters returns a new list of the table's ProxyStore wrappers, not the proxies
     * themselves, so callers call getProxy on each element; the list is a snapshot that later
     * syncs don't change and whose edits don't reach the table.
     */
    public Collection getTargetServers() {
        return new ArrayList(targetServers.values());
    }

    public Collection getTargetClusters() {
        return new ArrayList(targetClusters.values());
    }

    public Collection getStatelessBeans() {
        return new ArrayList(statelessBeans.values());
    }

    public Collection getStatefulBeans() {
        return new ArrayList(statefulBeans.values());
    }

    public Collection getEntityBeans() {
        return new ArrayList(entityBeans.values());
    }

    public Collection getMessageDrivenBeans() {
        return new ArrayList(messageDrivenBeans.values());
    }

    /**
     * The listener list is changed while holding the list's own lock, the same lock the fire
     * methods hold while copying it.
     */
    public synchronized void addEjbJarListener(EjbJarListener ejl) {
        // ArrayList keeps duplicates, so a listener added twice is called twice per event, and one
        // remove call drops only one of its copies.
        synchronized (ejbJarListeners) {
            ejbJarListeners.add(ejl);
        }
    }

    public synchronized void removeEjbJarListener(EjbJarListener ejl) {
        synchronized (ejbJarListeners) {
            ejbJarListeners.remove(ejl);
        }
    }

    /**
     * Each fire method has this shape: build an event from this module and the child proxy, attach
     * the main server as "server", copy the listener list under its lock, then call the listeners
     * on the copy. Calling outside the lock lets a listener register or unregister during dispatch
     * without ConcurrentModificationException, and a change made then only affects the next event.
     */
    private void fireServerAddedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        // A listener that throws stops delivery to the listeners after it in the copy, and the
        // exception reaches whoever called the fire method.
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).targetServerAdded(cce);
        }
    }

    private void fireServerRemovedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).targetServerRemoved(cce);
        }
    }

    private void fireClusterAddedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).targetClusterAdded(cce);
        }
    }

    private void fireClusterRemovedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).targetClusterRemoved(cce);
        }
    }

    private void fireEntityBeanAddedEvent(WLEntityBeanProxy ebp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, ebp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).entityBeanAdded(cce);
        }
    }

    private void fireEntityBeanRemovedEvent(WLEntityBeanProxy ebp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, ebp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).entityBeanRemoved(cce);
        }
    }

    private void fireStatelessBeanAddedEvent(WLStatelessBeanProxy sbp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sbp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).statelessBeanAdded(cce);
        }
    }

    private void fireStatelessBeanRemovedEvent(WLStatelessBeanProxy sbp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sbp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).statelessBeanRemoved(cce);
        }
    }

    private void fireStatefulBeanAddedEvent(WLStatefulBeanProxy sbp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sbp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).statefulBeanAdded(cce);
        }
    }

    private void fireStatefulBeanRemovedEvent(WLStatefulBeanProxy sbp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sbp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).statefulBeanRemoved(cce);
        }
    }

    private void fireMessageDrivenBeanAddedEvent(WLMessageDrivenBeanProxy mdbp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, mdbp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).messageDrivenBeanAdded(cce);
        }
    }

    private void fireMessageDrivenBeanRemovedEvent(WLMessageDrivenBeanProxy mdbp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, mdbp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (ejbJarListeners) {
            clonedListener = new ArrayList(ejbJarListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((EjbJarListener) listeners.next()).messageDrivenBeanRemoved(cce);
        }
    }

    /**
     * Fires an add event for every child currently held, without reading or clearing the queues,
     * so listeners already registered receive these adds again. The order is stateful, stateless,
     * message-driven and entity beans, then clusters, then servers; within one table it follows
     * Hashtable iteration and is unspecified.
     */
    public void triggerAllEvents() {
        ProxyStore ps;

        Iterator iter = statefulBeans.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            this.fireStatefulBeanAddedEvent((WLStatefulBeanProxy) ps.getProxy());
        }
        iter = statelessBeans.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            this.fireStatelessBeanAddedEvent((WLStatelessBeanProxy) ps.getProxy());
        }
        iter = messageDrivenBeans.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            this.fireMessageDrivenBeanAddedEvent((WLMessageDrivenBeanProxy) ps.getProxy());
        }
        iter = entityBeans.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            this.fireEntityBeanAddedEvent((WLEntityBeanProxy) ps.getProxy());
        }
        iter = targetClusters.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            this.fireClusterAddedEvent((WLClusterProxy) ps.getProxy());
        }
        iter = targetServers.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            this.fireServerAddedEvent((WLServerProxy) ps.getProxy());
        }
    }

    /**
     * Only EjbJarListener implementations are accepted; any other listener type fails the cast and
     * is reported as UnSupportedListenerException.
     */
    public void addCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        try {
            this.addEjbJarListener((EjbJarListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }

    }

    /**
     * Removal makes the same check, so removing a listener of another type throws instead of doing
     * nothing.
     */
    public void removeCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        try {
            this.removeEjbJarListener((EjbJarListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * The queue methods only append; nothing fires until triggerQueuedEvents(boolean) runs, and
     * syncs before that keep adding records. For example, a child added by one sync and dropped by
     * the next leaves both an add and a remove record.
     */
    private void queueClusterEvent(WLClusterProxy wlc, boolean add) {
        EventStore es = new EventStore(wlc, add);
        this.clusterEvents.add(es);
    }

    private void queueServerEvent(WLServerProxy wsp, boolean add) {
        EventStore es = new EventStore(wsp, add);
        this.serverEvents.add(es);
    }

    private void queueEntityBeanEvent(WLEntityBeanProxy eb, boolean add) {
        EventStore es = new EventStore(eb, add);
        this.entityBeansEvents.add(es);
    }

    private void queueMessageDrivenBeanEvent(WLMessageDrivenBeanProxy mdb, boolean add) {
        EventStore es = new EventStore(mdb, add);
        this.messageDrivenBeansEvents.add(es);
    }

    private void queueStatefulBeanEvent(WLStatefulBeanProxy stb, boolean add) {
        EventStore es = new EventStore(stb, add);
        this.statefulBeansEvents.add(es);
    }

    private void queueStatelessBeanEvent(WLStatelessBeanProxy slb, boolean add) {
        EventStore es = new EventStore(slb, add);
        this.statelessBeansEvents.add(es);
    }

    /**
     * Remove pass: fires every queued removal and keeps all records.
     */
    public void triggerRemoveQueuedEvents() {
        this.triggerQueuedEvents(false);
    }

    /**
     * Add pass: fires every queued addition and then empties all queues, removal records included.
     */
    public void triggerQueuedEvents() {
        this.triggerQueuedEvents(true);
    }

    /**
     * Walks the queues in the order clusters, servers, entity, message-driven, stateful,
     * stateless, and fires only the records whose flag matches adds. Example: after a sync queued
     * an add for server S and a remove for bean B, triggerQueuedEvents(false) fires only B's
     * removal. triggerQueuedEvents(true) then fires S's add and clears both records. Running the
     * remove pass twice before that reports B's removal twice.
     */
    public void triggerQueuedEvents(boolean adds) {
        Iterator iter = clusterEvents.iterator();
        EventStore es;
        while (iter.hasNext()) {
            es = (EventStore) iter.next();
            WLClusterProxy wcp = (WLClusterProxy) es.getProvider();
            if (es.isAdd() && adds) {
                this.fireClusterAddedEvent(wcp);
            } else if (!es.isAdd() && !adds) {
                this.fireClusterRemovedEvent(wcp);
            }
        }
        iter = serverEvents.iterator();
        while (iter.hasNext()) {
            es = (EventStore) iter.next();
            WLServerProxy wsp = (WLServerProxy) es.getProvider();
            if (es.isAdd() && adds) {
                this.fireServerAddedEvent(wsp);
            } else if (!es.isAdd() && !adds) {
                this.fireServerRemovedEvent(wsp);
            }
        }
        iter = entityBeansEvents.iterator();
        while (iter.hasNext()) {
            es = (EventStore) iter.next();
            WLEntityBeanProxy ebp = (WLEntityBeanProxy) es.getProvider();
            if (es.isAdd() && adds) {
                this.fireEntityBeanAddedEvent(ebp);
            } else if (!es.isAdd() && !adds) {
                this.fireEntityBeanRemovedEvent(ebp);
            }
        }
        iter = messageDrivenBeansEvents.iterator();
        while (iter.hasNext()) {
            es = (EventStore) iter.next();
            WLMessageDrivenBeanProxy mdb = (WLMessageDrivenBeanProxy) es.getProvider();
            if (es.isAdd() && adds) {
                this.fireMessageDrivenBeanAddedEvent(mdb);
            } else if (!es.isAdd() && !adds) {
                this.fireMessageDrivenBeanRemovedEvent(mdb);
            }
        }
        iter = statefulBeansEvents.iterator();
        while (iter.hasNext()) {
            es = (EventStore) iter.next();
            WLStatefulBeanProxy sfb = (WLStatefulBeanProxy) es.getProvider();
            if (es.isAdd() && adds) {
                this.fireStatefulBeanAddedEvent(sfb);
            } else if (!es.isAdd() && !adds) {
                this.fireStatefulBeanRemovedEvent(sfb);
            }
        }
        iter = statelessBeansEvents.iterator();
        while (iter.hasNext()) {
            es = (EventStore) iter.next();
            WLStatelessBeanProxy slb = (WLStatelessBeanProxy) es.getProvider();
            if (es.isAdd() && adds) {
                this.fireStatelessBeanAddedEvent(slb);
            } else if (!es.isAdd() && !adds) {
                this.fireStatelessBeanRemovedEvent(slb);
            }
        }
        // The queues are only emptied after the add pass, so the remove pass must run first.
        if (adds) {
            this.entityBeansEvents.clear();
            this.messageDrivenBeansEvents.clear();
            this.statefulBeansEvents.clear();
            this.statelessBeansEvents.clear();
            this.clusterEvents.clear();
            this.serverEvents.clear();
        }

    }

    /**
     * Empties all six tables and fires a removal for each child at once, servers first and
     * message-driven beans last. It neither uses nor clears the queues, so records queued earlier
     * are still fired by a later trigger.
     */
    public void removeAllChildren() {
        Iterator iter = targetServers.values().iterator();
        ProxyStore ps;
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            WLServerProxy proxy = (WLServerProxy) ps.getProxy();
            // The entry leaves the table before its event fires, so a listener that reads the
            // getters during the callback no longer finds it.
            iter.remove();
            this.fireServerRemovedEvent(proxy);
        }

        iter = targetClusters.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            WLClusterProxy proxy = (WLClusterProxy) ps.getProxy();
            iter.remove();
            this.fireClusterRemovedEvent(proxy);
        }

        iter = statelessBeans.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            WLStatelessBeanProxy proxy = (WLStatelessBeanProxy) ps.getProxy();
            iter.remove();
            this.fireStatelessBeanRemovedEvent(proxy);

        }

        iter = statefulBeans.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            WLStatefulBeanProxy proxy = (WLStatefulBeanProxy) ps.getProxy();
            iter.remove();
            this.fireStatefulBeanRemovedEvent(proxy);
        }

        iter = entityBeans.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            WLEntityBeanProxy proxy = (WLEntityBeanProxy) ps.getProxy();
            iter.remove();
            this.fireEntityBeanRemovedEvent(proxy);
        }

        iter = messageDrivenBeans.values().iterator();
        while (iter.hasNext()) {
            ps = (ProxyStore) iter.next();
            WLMessageDrivenBeanProxy proxy = (WLMessageDrivenBeanProxy) ps.getProxy();
            iter.remove();
            this.fireMessageDrivenBeanRemovedEvent(proxy);
        }
    }

    public String toString() {
    	// Reads getAttribute("name"), so it throws NullPointerException until setEjbModule has
    	// run.
    	return new StringBuffer().append("WLEjbJarModuleProxy: ").append(this.getAttribute("name")).toString();
    }
}
