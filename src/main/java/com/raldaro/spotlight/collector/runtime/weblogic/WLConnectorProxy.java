/*
 * Holds the parsed state of one WebLogic connector, answers attribute lookups on it, and tracks
 * which of the domain's server and cluster proxies it targets. setConnector swaps the connector
 * and reconciles both target tables against the given arrays, but it only queues add and remove
 * events. triggerQueuedEvents later delivers those events to the registered ConnectorListeners,
 * clusters before servers, and then empties the queues. triggerAllEvents replays the current
 * targets as add events, and removeAllChildren drops every target and fires removals at once. Each
 * event is built from this proxy and the affected proxy, and it carries the domain's main server
 * under the key "server".
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Connector;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Proxy bean containing state for a WebLogic connector.
 */
public class WLConnectorProxy implements Serializable, Provider, CollectorChangeEventBroadcaster {

    static final long serialVersionUID = -7581290217427246240L;

    /**
     * Null until setConnector runs; getAttribute dereferences it even for "name", so lookups must
     * come after the first setConnector.
     */
    private Connector connector;

    private WLDomainProxy domain;

    /**
     * Maps a server name to a ProxyStore wrapping the domain's WLServerProxy; the store's set mark
     * is what setConnector's sweep tests to decide what to drop.
     */
    private Hashtable targetServers;

    /**
     * Same layout as targetServers, keyed by cluster name and wrapping WLClusterProxy instances.
     */
    private Hashtable targetClusters;

    /**
     * Guarded by its own monitor; add, remove and every fire method lock on it, and the fire
     * methods dispatch from a copy taken under that lock.
     */
    private List connectorListeners;

    /**
     * Ordered add/remove events produced by setConnector and drained by triggerQueuedEvents;
     * clusterEvents plays the same role for clusters.
     */
    private List serverEvents;

    private List clusterEvents;

    public WLConnectorProxy(WLDomainProxy d) {
        domain = d;
        targetClusters = new Hashtable();
        targetServers = new Hashtable();
        connectorListeners = new ArrayList();
        serverEvents = new ArrayList();
        clusterEvents = new ArrayList();
    }

    /**
     * Same rules as the connection pool proxy: exact case-sensitive names, "name" served
     * regardless of server state, null for all other names while the main server is stopped, and
     * unknown names throwing only while it runs.
     */
    public Object getAttribute(String attributeName)
            throws IllegalArgumentException {
        if (attributeName.equals("name")) {
            return connector.getName();
        } else if (!domain.getMainServer().isRunning()) {
            return null;
        } else if (attributeName.equals("authenticationMechanisms")) {
            return connector.getAuthenticationMechanisms();
        } else if (attributeName.equals("capacityIncrement")) {
            return connector.getCapacityIncrement();
        } else if (attributeName.equals("classLoader")) {
            return connector.getClassLoader();
        } else if (attributeName.equals("configProperties")) {
            return connector.getConfigProperties();
        } else if (attributeName.equals("connectionCleanupFrequency")) {
            return connector.getConnectionCleanupFrequency();
        } else if (attributeName.equals("connectionDurationTime")) {
            return connector.getConnectionDurationTime();
        } else if (attributeName.equals("connectionFactoryImpl")) {
            return connector.getConnectionFactoryImpl();
        } else if (attributeName.equals("connectionFactoryInterface")) {
            return connector.getConnectionFactoryInterface();
        } else if (attributeName.equals("connectionFactoryName")) {
            return connector.getConnectionFactoryName();
        } else if (attributeName.equals("connectionImpl")) {
            return connector.getConnectionImpl();
        } else if (attributeName.equals("connectionInterface")) {
            return connector.getConnectionInterface();
        } else if (attributeName.equals("delayedBinding")) {
            return connector.getDelayedBinding();
        } else if (attributeName.equals("deployed")) {
            return connector.getDeployed();
        } else if (attributeName.equals("eisType")) {
            return connector.getEisType();
        } else if (attributeName.equals("initialCapacity")) {
            return connector.getInitialCapacity();
        } else if (attributeName.equals("jndiName")) {
            return connector.getJndiName();
        } else if (attributeName.equals("licenseDescription")) {
            return connector.getLicenseDescription();
        } else if (attributeName.equals("licenseRequired")) {
            return connector.getLicenseRequired();
        } else if (attributeName.equals("logFileName")) {
            return connector.getLogFileName();
        } else if (attributeName.equals("loggingEnabled")) {
            return connector.getLoggingEnabled();
        } else if (attributeName.equals("managedConnectionFactoryClass")) {
            return connector.getManagedConnectionFactoryClass();
        } else if (attributeName.equals("mapConfigProperties")) {
            return connector.getMapConfigProperties();
        } else if (attributeName.equals("maxCapacity")) {
            return connector.getMaxCapacity();
        } else if (attributeName.equals("nativeLibDir")) {
            return connector.getNativeLibDir();
        } else if (attributeName.equals("pathUri")) {
            return connector.getPathUri();
        } else if (attributeName.equals("raLinkRef")) {
            return connector.getRaLinkRef();
        } else if (attributeName.equals("reauthenticationSupport")) {
            return connector.getReauthenticationSupport();
        } else if (attributeName.equals("securityPermissions")) {
            return connector.getSecurityPermissions();
        } else if (attributeName.equals("securityPrincipalMaps")) {
            return connector.getSecurityPrincipalMaps();
        } else if (attributeName.equals("shrinkPeriodMinutes")) {
            return connector.getShrinkPeriodMinutes();
        } else if (attributeName.equals("shrinkingEnabled")) {
            return connector.getShrinkingEnabled();
        } else if (attributeName.equals("specVersion")) {
            return connector.getSpecVersion();
        } else if (attributeName.equals("transactionSupport")) {
            return connector.getTransactionSupport();
        } else if (attributeName.equals("vendorName")) {
            return connector.getVendorName();
        } else if (attributeName.equals("version")) {
            return connector.getVersion();
        } else
            throw new IllegalArgumentException("Attribute " + attributeName
                    + " not found in WLConnectorProxy");
    }

    /**
     * Only the connector swap is locked; the table reconciliation and event queuing that follow
     * run outside the lock.
     */
    public void setConnector(Connector conn, Server[] ss, Cluster[] cc) {
        synchronized (this) {
            connector = conn;
        }

        // Reconciles by mark and sweep: clear every mark, mark each server named in ss, then drop
        // unmarked entries. With targets {A,B} and ss [B,C], B is marked without an event, C is
        // looked up in the domain and queued as added, and A is removed and queued as removed.
        if (ss != null && ss.length > 0) {
            Iterator iter;
            iter = targetServers.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < ss.length; ii++) {
                // Lookups use the parsed server name while the entry is stored under the proxy's
                // own "name" attribute, so the two must be equal for later calls to find it again.
                ProxyStore ps = (ProxyStore) targetServers.get(ss[ii].getName());
                if (ps == null) {
                    WLServerProxy proxy = domain.getServer(ss[ii].getName());
                    ps = new ProxyStore(proxy);
                    targetServers.put(proxy.getAttribute("name"), ps);
                    // Queued rather than fired, so listeners learn of the change only when
                    // triggerQueuedEvents runs.
                    queueServerEvent(proxy, true);
                } else {
                    // A name repeated in ss lands here on its second occurrence, so duplicates add
                    // no entry and no event.
                    ps.set();
                }
            }
            iter = targetServers.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLServerProxy proxy = (WLServerProxy)ps.getProxy();
                    iter.remove();
                    queueServerEvent(proxy, false);
                }
            }
        }
        else if (targetServers.size() > 0) {
            Iterator iter;
            iter = targetServers.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                WLServerProxy proxy = (WLServerProxy)ps.getProxy();
                iter.remove();
                queueServerEvent(proxy, false);
            }
        }
        
        // Clusters are reconciled by the same mark-and-sweep steps as servers, against cc.
        if (cc != null && cc.length > 0) {
            Iterator iter;
            iter = targetClusters.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                ps.clear();
            }
            for (int ii = 0; ii < cc.length; ii++) {
                ProxyStore ps = (ProxyStore) targetClusters.get(cc[ii].getName());
                if (ps == null) {
                    WLClusterProxy proxy = domain.getCluster(cc[ii].getName());
                    ps = new ProxyStore(proxy);
                    targetClusters.put(proxy.getAttribute("name"), ps);
                    queueClusterEvent(proxy, true);
                } else {
                    ps.set();
                }
            }
            iter = targetClusters.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                if (!ps.isSet()) {
                    WLClusterProxy proxy = (WLClusterProxy)ps.getProxy();
                    iter.remove();
                    queueClusterEvent(proxy, false);
                }
            }
            return;
        }
        if (targetClusters.size() > 0) {
            Iterator iter;
            iter = targetClusters.values().iterator();
            while (iter.hasNext()) {
                ProxyStore ps = (ProxyStore) iter.next();
                WLClusterProxy proxy = (WLClusterProxy)ps.getProxy();
                iter.remove();
                queueClusterEvent(proxy, false);
            }
            return;
        }
    }

    public void addCollectorChangeEventListener(
            CollectorChangeEventListener ccel)
            throws UnSupportedListenerException {
        try {
            // Only ConnectorListener instances are accepted; any other listener type surfaces as
            // UnSupportedListenerException instead of ClassCastException.
            addConnectorListener((ConnectorListener) ccel);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    public void removeCollectorChangeEventListener(
            CollectorChangeEventListener ccel)
            throws UnSupportedListenerException {
        try {
            removeConnectorListener((ConnectorListener) ccel);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    private void fireServerAddedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (connectorListeners) {
            // Listeners are called on this copy outside the lock, so a callback can add or remove
            // listeners without disturbing the iteration or blocking on the list.
            clonedListener = new ArrayList(connectorListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ConnectorListener) listeners.next()).targetServerAdded(cce);
        }
    }

    private void fireServerRemovedEvent(WLServerProxy sp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (connectorListeners) {
            clonedListener = new ArrayList(connectorListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ConnectorListener) listeners.next()).targetServerRemoved(cce);
        }
    }

    private void fireClusterRemovedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (connectorListeners) {
            clonedListener = new ArrayList(connectorListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ConnectorListener) listeners.next()).targetClusterRemoved(cce);
        }
    }

    private void fireClusterAddedEvent(WLClusterProxy cp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, cp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (connectorListeners) {
            clonedListener = new ArrayList(connectorListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ConnectorListener) listeners.next()).targetClusterAdded(cce);
        }
    }

    /**
     * This locks on the list, as the fire methods do, so a change here and a copy there are
     * mutually excluded.
     */
    public synchronized void addConnectorListener(ConnectorListener cl) {
        synchronized (connectorListeners) {
            connectorListeners.add(cl);
        }
    }

    public synchronized void removeConnectorListener(ConnectorListener cl) {
        synchronized (connectorListeners) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice must be
            // removed twice and receives each event twice until then.
            connectorListeners.remove(cl);
        }
    }

    private void queueClusterEvent(WLClusterProxy wlc, boolean add) {
        EventStore es = new EventStore(wlc, add);
        clusterEvents.add(es);
    }

    private void queueServerEvent(WLServerProxy wsp, boolean add) {
        EventStore es = new EventStore(wsp, add);
        serverEvents.add(es);
    }

    /**
     * Fires an add event for every current target straight away, without touching the queues, so
     * events still queued will also fire on the next triggerQueuedEvents.
     */
    public void triggerAllEvents() {
        Iterator iter = targetServers.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore)iter.next();
            fireServerAddedEvent((WLServerProxy)ps.getProxy());
        }
        iter = targetClusters.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore)iter.next();
            fireClusterAddedEvent((WLClusterProxy)ps.getProxy());
        }
    }

    /**
     * All cluster events are fired before any server event, each list in queue order.
     */
    public void triggerQueuedEvents() {
        Iterator iter = clusterEvents.iterator();

        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLClusterProxy wcp = (WLClusterProxy) es.getProvider();
            if (es.isAdd()) {
                fireClusterAddedEvent(wcp);
            } else {
                fireClusterRemovedEvent(wcp);
            }
        }

        iter = serverEvents.iterator();
        while (iter.hasNext()) {
            EventStore es = (EventStore) iter.next();
            WLServerProxy wsp = (WLServerProxy) es.getProvider();
            if (es.isAdd()) {
                fireServerAddedEvent(wsp);
            } else {
                fireServerRemovedEvent(wsp);
            }
        }
        // The queues are emptied only after every event was fired; if a listener throws, both
        // lists keep their events and the next call fires them again.
        clusterEvents.clear();
        serverEvents.clear();
    }
    
    /**
     * Unlike setConnector, this fires removals immediately and leaves any queued events in place.
     */
    public void removeAllChildren() {
        Iterator iter = targetServers.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore)iter.next();
            WLServerProxy proxy = (WLServerProxy)ps.getProxy();
            iter.remove();
            fireServerRemovedEvent(proxy);
        }
        iter = targetClusters.values().iterator();
        while (iter.hasNext()) {
            ProxyStore ps = (ProxyStore)iter.next();
            WLClusterProxy proxy = (WLClusterProxy)ps.getProxy();
            iter.remove();
            fireClusterRemovedEvent(proxy);
        }
    }
}
