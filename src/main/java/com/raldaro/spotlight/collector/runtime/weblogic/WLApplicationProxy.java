/*
 * Mirrors one deployed application and the EJB and web modules under it as child proxies, and
 * tells registered ApplicationListeners when those children appear or disappear. A caller first
 * passes a fresh snapshot to setApplication, which reconciles the two child maps and only queues
 * add and removal events. The caller then flushes them with triggerRemoveQueuedEvents and
 * triggerQueuedEvents, which also cascade into the child proxies. triggerAllEvents instead replays
 * an add event for every current child, whatever was queued. Each listener is called on a copy of
 * the listener list, taken under the list's own lock.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Application;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.EJBModule;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.WebApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLApplicationProxy implements Provider, Serializable, CollectorChangeEventBroadcaster
{

    static final long serialVersionUID = 6741225606850400423L;
    /**
     * Read by getAttribute, so setApplication must run before any attribute lookup, or that lookup
     * dereferences null.
     */
    private Application application;
    /**
     * Web module children wrapped in ProxyStore entries, keyed by each child proxy's "name"
     * attribute; the map values are ProxyStore objects, not proxies.
     */
    private Hashtable webApplication = new Hashtable();
    private Hashtable ejbJars = new Hashtable();
    /**
     * Guarded by synchronizing on the list itself, both when it is changed and when it is copied
     * for firing.
     */
    private List applicationListeners;
    /**
     * Pending EventStore entries for web module children, despite the field name; only the adds
     * pass of triggerQueuedEvents clears it.
     */
    private List applicationEvents;
    private List ejbJarEvents;
    private WLDomainProxy domain;
    /**
     * Holds entries dropped by setApplication until triggerRemoveQueuedEvents lets each of those
     * children flush its own pending removals.
     */
    private ArrayList removedEjbModules;
    private ArrayList removedWebModules;

    public WLApplicationProxy(WLDomainProxy d)
    {
        domain = d;
        applicationListeners = new ArrayList();
        applicationEvents = new ArrayList();
        ejbJarEvents = new ArrayList();
        removedEjbModules = new ArrayList();
        removedWebModules = new ArrayList();
    }

    /**
     * Reconciles both child maps against the given arrays by mark and sweep, queuing events
     * instead of firing them. Example: if ejbJars holds A and B and ejbs holds A and C, A is
     * updated and re-marked, C gets a new proxy and a queued add, and B is unmarked, removed and
     * gets a queued removal.
     */
    public void setApplication(Application a, EJBModule[] ejbs, WebApplication[] was)
    {

        // Only this assignment is done under the instance lock; the map reconciliation below runs
        // unlocked.
        synchronized (this) {
            application = a;
        }
        // A null or empty array is treated as an empty snapshot and removes every existing EJB
        // child in the else branch.
        if (ejbs != null && ejbs.length > 0) {
            // Unmark every entry so that only the modules named in this snapshot get marked again
            // below.
            Iterator iter = ejbJars.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < ejbs.length; ii++) {
                // Looks up by the incoming module name but stores under the new proxy's "name"
                // attribute, so the two are expected to match.
                ProxyStore ps = (ProxyStore) ejbJars.get(ejbs[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLEjbJarModuleProxy(domain);
                    ((WLEjbJarModuleProxy) proxy).setEjbModule(ejbs[ii], ejbs[ii].getStatelessBeans(), ejbs[ii].getStatefulBeans(),
                            ejbs[ii].getMessageDrivenBeans(), ejbs[ii].getEntityBeans(), ejbs[ii].getTargetServers(), ejbs[ii].getTargetClusters());
                    ps = new ProxyStore(proxy);
                    ejbJars.put(proxy.getAttribute("name"), ps);
                    // Queued only; listeners hear of it when triggerQueuedEvents runs.
                    queueEjbJarEvent((WLEjbJarModuleProxy) proxy, true);
                } else {
                    WLEjbJarModuleProxy proxy = (WLEjbJarModuleProxy) ps.getProxy();
                    proxy.setEjbModule(ejbs[ii], ejbs[ii].getStatelessBeans(), ejbs[ii].getStatefulBeans(),
                            ejbs[ii].getMessageDrivenBeans(), ejbs[ii].getEntityBeans(), ejbs[ii].getTargetServers(), ejbs[ii].getTargetClusters());
                    // Marks the entry as still present, so the sweep below keeps it.
                    ps.set();
                }
            }
            // Sweep pass: any entry left unmarked was missing from this snapshot; it is removed
            // through the iterator, which keeps the loop valid.
            iter = ejbJars.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLEjbJarModuleProxy proxy = (WLEjbJarModuleProxy) ps.getProxy();
                    iter.remove();
                    // Kept so triggerRemoveQueuedEvents can still reach the dropped child.
                    removedEjbModules.add(ps);
                    queueEjbJarEvent(proxy, false);
                }
            }
        } else {
            if (ejbJars.size() > 0) {
                Iterator iter = ejbJars.values().iterator();
                while (iter.hasNext()) {
                    ProxyStore ps = (ProxyStore) iter.next();
                    WLEjbJarModuleProxy proxy = (WLEjbJarModuleProxy) ps.getProxy();

                    iter.remove();
                    removedEjbModules.add(ps);
                    queueEjbJarEvent(proxy, false);
                }
            }
        }
        // Same mark and sweep for web modules, with the same handling of a null or empty array.
        if (was != null && was.length > 0) {
            Iterator iter = webApplication.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < was.length; ii++) {
                ProxyStore ps = (ProxyStore) webApplication.get(was[ii].getName());
                if (ps == null) {
                    Provider proxy = new WLWebApplicationProxy(domain);
                    ((WLWebApplicationProxy) proxy).setWebApplication(was[ii], was[ii].getTargetServers(), was[ii].getTargetClusters(), was[ii].getServlets());
                    ps = new ProxyStore(proxy);
                    webApplication.put(proxy.getAttribute("name"), ps);
                    queueWebApplicationEvent((WLWebApplicationProxy) proxy, true);
                } else {
                    WLWebApplicationProxy proxy = (WLWebApplicationProxy) ps.getProxy();
                    proxy.setWebApplication(was[ii], was[ii].getTargetServers(), was[ii].getTargetClusters(), was[ii].getServlets());
                    ps.set();
                }
            }
            iter = webApplication.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLWebApplicationProxy proxy = (WLWebApplicationProxy) ps.getProxy();
                    iter.remove();
                    removedWebModules.add(ps);
                    queueWebApplicationEvent(proxy, false);
                }
            }
        } else {
            if (webApplication.size() > 0) {
                Iterator iter = webApplication.values().iterator();
                while (iter.hasNext()) {
                    ProxyStore ps = (ProxyStore) iter.next();
                    WLWebApplicationProxy proxy = (WLWebApplicationProxy) ps.getProxy();

                    iter.remove();
                    removedWebModules.add(ps);
                    queueWebApplicationEvent(proxy, false);
                }
            }
        }
    }

    /**
     * Only "name", "deployed", "modified" and "url" are known; any other name, matched
     * case-sensitively, throws IllegalArgumentException.
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException
    {
        if (attributeName.equals("name")) {
            return application.getName();
        }
        if (attributeName.equals("deployed")) {
            return application.getDeployed();
        }
        if (attributeName.equals("modified")) {
            return application.getModified();
        }
        if (attributeName.equals("url")) {
            return application.getUrl();
        }
        throw new IllegalArgumentException(new StringBuffer().append("Attribute ").append(attributeName).append(" not found in WLApplicationProxy").toString());
    }

    public void addApplicationListener(ApplicationListener wal)
    {
        synchronized (applicationListeners) {
            applicationListeners.add(wal);
        }
    }

    public void removeApplicationListener(ApplicationListener wal)
    {
        synchronized (applicationListeners) {
            applicationListeners.remove(wal);
        }
    }

    public Collection getWebApplications()
    {
        // A snapshot copy, so callers can iterate it while the map changes; its elements are
        // ProxyStore wrappers.
        return new ArrayList(webApplication.values());
    }

    public Collection getEjbModules()
    {
        return new ArrayList(ejbJars.values());
    }

    private void fireEjbModuleAddedEvent(WLEjbJarModuleProxy emp)
    {
        // The event's source is this proxy, the child is its payload, and the domain's main server
        // rides along as "server" user data.
        CollectorChangeEvent cce = new CollectorChangeEvent(this, emp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        //Copy the listener list so listeners are called outside the lock.
        synchronized (applicationListeners) {
            clonedListener = new ArrayList(applicationListeners);
        }
        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            ApplicationListener _al = (ApplicationListener) listeners.next();
            _al.ejbJarAdded(cce);
        }
    }

    private void fireEjbModuleRemovedEvent(WLEjbJarModuleProxy emp)
    {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, emp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        //Copy the listener list so listeners are called outside the lock.
        synchronized (applicationListeners) {
            clonedListener = new ArrayList(applicationListeners);
        }
        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            ApplicationListener _al = (ApplicationListener) listeners.next();
            _al.ejbJarRemoved(cce);
        }
    }

    private void fireWebApplicationAddedEvent(WLWebApplicationProxy wap)
    {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, wap);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        //Copy the listener list so listeners are called outside the lock.
        synchronized (applicationListeners) {
            clonedListener = new ArrayList(applicationListeners);
        }
        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            ApplicationListener _al = (ApplicationListener) listeners.next();
            _al.webApplicationAdded(cce);
        }
    }

    private void fireWebApplicationRemovedEvent(WLWebApplicationProxy wap)
    {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, wap);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        //Copy the listener list so listeners are called outside the lock.
        synchronized (applicationListeners) {
            clonedListener = new ArrayList(applicationListeners);
        }
        for (Iterator listeners = clonedListener.iterator(); listeners.hasNext();) {
            ApplicationListener _al = (ApplicationListener) listeners.next();
            _al.webApplicationRemoved(cce);
        }
    }

    /**
     * Fires an add event for every child currently held, regardless of queues, and right after
     * each one lets that child replay its own events, so a listener sees a parent before its
     * descendants.
     */
    public void triggerAllEvents()
    {

        Iterator iter = ejbJars.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLEjbJarModuleProxy wemp = (WLEjbJarModuleProxy) ps.getProxy();
            this.fireEjbModuleAddedEvent(wemp);
            wemp.triggerAllEvents();
        }
        iter = webApplication.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLWebApplicationProxy wwap = (WLWebApplicationProxy) ps.getProxy();
            this.fireWebApplicationAddedEvent(wwap);
            wwap.triggerAllEvents();
        }
    }

    /**
     * Only ApplicationListener instances are accepted; any other listener type is reported as
     * UnSupportedListenerException.
     */
    public void addCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException
    {
        try {
            this.addApplicationListener((ApplicationListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    public void removeCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException
    {
        try {
            this.removeApplicationListener((ApplicationListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * Wraps the child and an add or removal flag; the entry stays queued until a trigger call
     * fires it.
     */
    private void queueWebApplicationEvent(WLWebApplicationProxy wap, boolean add)
    {
        EventStore es = new EventStore(wap, add);
        applicationEvents.add(es);
    }

    private void queueEjbJarEvent(WLEjbJarModuleProxy wejm, boolean add)
    {
        EventStore es = new EventStore(wejm, add);
        ejbJarEvents.add(es);
    }

    /**
     * Children first flush their own pending removals, then this proxy fires its queued removal
     * events. The queues are not cleared here, so this is expected to run before
     * triggerQueuedEvents(true).
     */
    public void triggerRemoveQueuedEvents()
    {
        Iterator iter = removedEjbModules.iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLEjbJarModuleProxy ejbp = (WLEjbJarModuleProxy) ps.getProxy();
            ejbp.triggerRemoveQueuedEvents();
        }
        removedEjbModules.clear();
        iter = removedWebModules.iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLWebApplicationProxy wap = (WLWebApplicationProxy) ps.getProxy();
            wap.triggerRemoveQueuedEvents();
        }
        removedWebModules.clear();
        // A removal pass fires the removal entries but leaves both queues intact.
        triggerQueuedEvents(false);
    }

    public void triggerQueuedEvents()
    {
        triggerQueuedEvents(true);
    }

    /**
     * Walks both queues in insertion order, web modules before EJB modules, and skips entries of
     * the other kind.
     */
    public void triggerQueuedEvents(boolean adds)
    {
        //Fires only the queued adds when adds is true, only the queued removals otherwise
        for (Iterator iter = applicationEvents.iterator(); iter.hasNext();) {
            EventStore es = (EventStore) iter.next();
            WLWebApplicationProxy wap = (WLWebApplicationProxy) es.getProvider();
            if (es.isAdd() && adds) {
                this.fireWebApplicationAddedEvent(wap);

            } else {
                if (!es.isAdd() && !adds) {
                    this.fireWebApplicationRemovedEvent(wap);
                }
            }
        }
        for (Iterator iter = ejbJarEvents.iterator(); iter.hasNext();) {
            EventStore es = (EventStore) iter.next();
            WLEjbJarModuleProxy wejm = (WLEjbJarModuleProxy) es.getProvider();
            if (es.isAdd() && adds) {
                this.fireEjbModuleAddedEvent(wejm);
            } else {
                if (!es.isAdd() && !adds) {
                    this.fireEjbModuleRemovedEvent(wejm);
                }
            }
        }
        // Only the adds pass empties the queues, dropping removal entries already fired by an
        // earlier removal pass. It then cascades into each current child so nested additions are
        // flushed after their parent's.
        if (adds) {
            applicationEvents.clear();
            ejbJarEvents.clear();
            for (Iterator iter = ejbJars.values().iterator(); iter.hasNext();) {
                ProxyStore ps = (ProxyStore) iter.next();
                WLEjbJarModuleProxy ejbp = (WLEjbJarModuleProxy) ps.getProxy();
                ejbp.triggerQueuedEvents();
            }
            for (Iterator iter = webApplication.values().iterator(); iter.hasNext();) {
                ProxyStore ps = (ProxyStore) iter.next();
                WLWebApplicationProxy wap = (WLWebApplicationProxy) ps.getProxy();
                wap.triggerQueuedEvents();
            }
        }
    }

    /**
     * Empties both maps, first letting each child clear its own descendants, and queues a removal
     * event for each. These children are not put into the removed lists, so
     * triggerRemoveQueuedEvents does not cascade into them.
     */
    public void removeAllChildren()
    {
        Iterator iter = ejbJars.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLEjbJarModuleProxy proxy = (WLEjbJarModuleProxy) ps.getProxy();
            proxy.removeAllChildren();
            iter.remove();
            this.queueEjbJarEvent(proxy, false);
        }
        iter = this.webApplication.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore) iter.next();
            WLWebApplicationProxy proxy = (WLWebApplicationProxy) ps.getProxy();
            proxy.removeAllChildren();
            iter.remove();
            this.queueWebApplicationEvent(proxy, false);
        }

    }
}
