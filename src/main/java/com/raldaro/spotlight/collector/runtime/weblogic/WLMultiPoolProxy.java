/*
 * Mirrors one multi-pool of a domain together with the servers it targets and the connection pools
 * it groups, and reports membership changes to MultiPoolListener subscribers. setMultiPool
 * reconciles both memberships against freshly parsed arrays, looking child proxies up in the
 * domain instead of creating them, and only queues add and remove events. triggerQueuedEvents then
 * delivers all server events before all pool events and empties both queues. triggerAllEvents
 * replays the current membership as added events, and removeAllChildren empties both tables with
 * immediate removal events.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ConnectionPool;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MultiPool;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLMultiPoolProxy implements Serializable, Provider,
    CollectorChangeEventBroadcaster {
  static final long serialVersionUID = 3811126139449720824L;

  /**
   * Source of the server and connection pool proxies, and of the main server whose state gates
   * getAttribute.
   */
  private WLDomainProxy domain;

  private MultiPool multiPool;

  /**
   * Server name to ProxyStore wrapping a WLServerProxy obtained from the domain.
   */
  private Hashtable targetServers;

  /**
   * Pool name to ProxyStore wrapping a WLConnectionPoolProxy obtained from the domain.
   */
  private Hashtable connectionPools;

  private List multiPoolListeners;

  /**
   * Pending EventStore entries for target servers, kept apart from the pool entries so they can be
   * delivered first.
   */
  private List serverEvents;

  private List connectionPoolEvents;

  public WLMultiPoolProxy(WLDomainProxy d) {
    this.targetServers = new Hashtable();
    this.connectionPools = new Hashtable();
    this.serverEvents = new ArrayList();
    this.connectionPoolEvents = new ArrayList();
    this.multiPoolListeners = new ArrayList();
    this.domain = d;
  }

  /**
   * name is answered even with the main server down; any other name, unknown ones included, then
   * yields null. With the server running, unknown names throw.
   */
  public Object getAttribute(String attributeName)
      throws IllegalArgumentException {
    if (attributeName.equals("name")) {
      return this.multiPool.getName();
    } else if (!domain.getMainServer().isRunning()) { 
    	return null; 
    }
    // these 2 become NULL when the server(cluster) is down (only the isRunning)
    else if (attributeName.equals("aclName")) {
      return this.multiPool.getAclName();
    } else if (attributeName.equals("algorithmType")) { return this.multiPool
        .getAlgorithmType(); }
    throw new IllegalArgumentException("Attribute " + attributeName
        + " not found in WLMultiPoolProxy");
  }

  /**
   * Both memberships use the same mark-and-sweep: clear every store, mark or add each incoming
   * entry by name, then drop what stays unmarked. Example: with held pools {A, B} and incoming [B,
   * C], B is marked, C is fetched from the domain and its add queued, and A is removed and its
   * removal queued.
   */
  @SuppressWarnings("unchecked")
  public void setMultiPool(MultiPool mp, Server[] ss, ConnectionPool[] cps) {
    synchronized (this) {
      this.multiPool = mp;
    }
    if (ss != null && ss.length > 0) {
      Iterator iter = this.targetServers.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        ps.clear();
      }
      for (int ii = 0; ii < ss.length; ii++) {
        WLServerProxy proxy;
        ProxyStore ps = (ProxyStore) this.targetServers.get(ss[ii].getName());
        if (ps == null) {
          // Server proxies come from the domain, so an existing entry only needs marking and
          // nothing is refreshed here.
          proxy = domain.getServer(ss[ii].getName());
          ps = new ProxyStore(proxy);
          this.targetServers.put(proxy.getAttribute("name"), ps);
          queueServerEvent(proxy, true);
        } else {
          ps.set();
        }
      }
      iter = this.targetServers.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        if (!ps.isSet()) {
          WLServerProxy proxy = (WLServerProxy) ps.getProxy();
          iter.remove();
          queueServerEvent(proxy, false);
        }
      }
    } else if (this.targetServers.size() > 0) {
      Iterator iter = this.targetServers.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        WLServerProxy proxy = (WLServerProxy) ps.getProxy();
        iter.remove();
        queueServerEvent(proxy, false);
      }
    }

    if (cps != null && cps.length > 0) {
      Iterator iter = this.connectionPools.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        ps.clear();
      }
      for (int ii = 0; ii < cps.length; ii++) {
        WLConnectionPoolProxy proxy;
        ConnectionPool cp = cps[ii];
        ProxyStore ps;
        String pname = null;
        // Null pool entries and entries without a name are skipped; they mark nothing, so they
        // cannot keep a held pool alive through the sweep.
        if (cp != null) {
          pname = cp.getName();
        }
        if (pname != null) {
          ps = (ProxyStore) this.connectionPools.get(pname);

          if (ps == null) {
            proxy = domain.getConnectionPool(pname);
            ps = new ProxyStore(proxy);
            this.connectionPools
                .put(proxy.getAttribute("name"), ps);
            queueConnPoolEvent(proxy, true);
          } else {
            ps.set();
          }
        }
      }
      // Iterator removal lets the table shrink during the sweep.
      iter = this.connectionPools.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        if (!ps.isSet()) {
          WLConnectionPoolProxy proxy = (WLConnectionPoolProxy) ps.getProxy();
          iter.remove();
          queueConnPoolEvent(proxy, false);
        }
      }
    } else if (this.connectionPools.size() > 0) {
      Iterator iter = this.connectionPools.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        WLConnectionPoolProxy proxy = (WLConnectionPoolProxy) ps.getProxy();
        iter.remove();
        queueConnPoolEvent(proxy, false);
      }
    }
  }

  /**
   * Locks both this object and the list, while the firing methods lock only the list, which is
   * enough for the copy they take.
   */
  public synchronized void addMultiPoolListener(MultiPoolListener mpl) {
    synchronized (multiPoolListeners) {
      this.multiPoolListeners.add(mpl);
    }
  }

  public synchronized void removeMultiPoolListener(MultiPoolListener mpl) {
    synchronized (multiPoolListeners) {
      this.multiPoolListeners.remove(mpl);
    }
  }

  private void fireServerAddedEvent(WLServerProxy sp) {
    CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
    // Each event carries the domain's main server under the key server.
    cce.putUserData("server", domain.getMainServer());
    ArrayList clonedListener;
    // The snapshot is taken under the list lock, so listeners run without it and may change
    // registration from inside a callback.
    synchronized (multiPoolListeners) {
      clonedListener = new ArrayList(multiPoolListeners);
    }
    Iterator listeners = clonedListener.iterator();
    while (listeners.hasNext()) {
      ((MultiPoolListener) listeners.next()).targetServerAdded(cce);
    }
  }

  private void fireServerRemovedEvent(WLServerProxy sp) {
    CollectorChangeEvent cce = new CollectorChangeEvent(this, sp);
    cce.putUserData("server", domain.getMainServer());
    ArrayList clonedListener;
    synchronized (multiPoolListeners) {
      clonedListener = new ArrayList(multiPoolListeners);
    }
    Iterator listeners = clonedListener.iterator();
    while (listeners.hasNext()) {
      ((MultiPoolListener) listeners.next()).targetServerRemoved(cce);
    }
  }

  private void firePoolNameAddedEvent(WLConnectionPoolProxy cpp) {
    CollectorChangeEvent cce = new CollectorChangeEvent(this, cpp);
    cce.putUserData("server", domain.getMainServer());
    ArrayList clonedListener;
    synchronized (multiPoolListeners) {
      clonedListener = new ArrayList(multiPoolListeners);
    }
    Iterator listeners = clonedListener.iterator();
    while (listeners.hasNext()) {
      ((MultiPoolListener) listeners.next()).poolNameAdded(cce);
    }
  }

  private void firePoolNameRemovedEvent(WLConnectionPoolProxy cpp) {
    CollectorChangeEvent cce = new CollectorChangeEvent(this, cpp);
    cce.putUserData("server", domain.getMainServer());
    ArrayList clonedListener;
    synchronized (multiPoolListeners) {
      clonedListener = new ArrayList(multiPoolListeners);
    }
    Iterator listeners = clonedListener.iterator();
    while (listeners.hasNext()) {
      ((MultiPoolListener) listeners.next()).poolNameRemoved(cce);
    }
  }

  /**
   * Only MultiPoolListener instances are accepted; anything else fails the cast and is reported as
   * unsupported.
   */
  public void addCollectorChangeEventListener(CollectorChangeEventListener l)
      throws UnSupportedListenerException {
    try {
      addMultiPoolListener((MultiPoolListener) l);
    } catch (ClassCastException cce) {
      throw new UnSupportedListenerException();
    }
  }

  public void removeCollectorChangeEventListener(
      CollectorChangeEventListener l) throws UnSupportedListenerException {
    try {
      removeMultiPoolListener((MultiPoolListener) l);
    } catch (ClassCastException cce) {
      throw new UnSupportedListenerException();
    }
  }

  private void queueServerEvent(WLServerProxy sp, boolean add) {
    EventStore es = new EventStore(sp, add);
    this.serverEvents.add(es);
  }

  private void queueConnPoolEvent(WLConnectionPoolProxy cpp, boolean add) {
    EventStore es = new EventStore(cpp, add);
    this.connectionPoolEvents.add(es);
  }

  /**
   * Server events go out before pool events, each in queue order. Both queues are cleared only
   * after everything has been delivered, and the children's own queues are not triggered here.
   */
  public void triggerQueuedEvents() {
    Iterator iter = this.serverEvents.iterator();
    while (iter.hasNext()) {
      EventStore es = (EventStore) iter.next();
      WLServerProxy wsp = (WLServerProxy) es.getProvider();
      if (es.isAdd()) {
        fireServerAddedEvent(wsp);
      } else {
        fireServerRemovedEvent(wsp);
      }
    }
    iter = this.connectionPoolEvents.iterator();
    while (iter.hasNext()) {
      EventStore es = (EventStore) iter.next();
      WLConnectionPoolProxy cpp = (WLConnectionPoolProxy) es.getProvider();
      if (es.isAdd()) {
        firePoolNameAddedEvent(cpp);
      } else {
        firePoolNameRemovedEvent(cpp);
      }
    }
    this.serverEvents.clear();
    this.connectionPoolEvents.clear();
  }

  /**
   * Announces every held server and then every pool as added; the queues are left untouched.
   */
  public void triggerAllEvents() {
    Iterator iter = this.targetServers.values().iterator();
    while (iter.hasNext()) {
      ProxyStore ps = (ProxyStore) iter.next();
      fireServerAddedEvent((WLServerProxy) ps.getProxy());
    }
    iter = this.connectionPools.values().iterator();
    while (iter.hasNext()) {
      ProxyStore ps = (ProxyStore) iter.next();
      firePoolNameAddedEvent((WLConnectionPoolProxy) ps.getProxy());
    }
  }

  /**
   * Both tables are emptied with removal events fired immediately, servers first; the child
   * proxies themselves are not asked to remove their own children.
   */
  public void removeAllChildren() {
    Iterator iter = this.targetServers.values().iterator();
    while (iter.hasNext()) {
      ProxyStore ps = (ProxyStore) iter.next();
      WLServerProxy proxy = (WLServerProxy) ps.getProxy();
      iter.remove();
      fireServerRemovedEvent(proxy);
    }
    iter = this.connectionPools.values().iterator();
    while (iter.hasNext()) {
      ProxyStore ps = (ProxyStore) iter.next();
      WLConnectionPoolProxy proxy = (WLConnectionPoolProxy) ps.getProxy();
      iter.remove();
      firePoolNameRemovedEvent(proxy);
    }
  }

}
