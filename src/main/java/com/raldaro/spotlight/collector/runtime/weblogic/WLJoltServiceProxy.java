/*
 * Mirrors one Jolt service of a domain and the Jolt connection pools under it, keeping one child
 * proxy per pool name and telling JoltListener subscribers when pools appear or disappear.
 * setJoltService reconciles the held pools with a freshly parsed array but only queues the
 * resulting add and remove events. A later triggerQueuedEvents call delivers them and then lets
 * every child pool proxy deliver its own queue. triggerAllEvents replays the current state as
 * added events, and removeAllChildren tears the tree down with immediate removal events.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JoltConnectionPool;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JoltService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLJoltServiceProxy implements Serializable, Provider,
    CollectorChangeEventBroadcaster {
  /**
   * Owning domain; supplies the main server attached to every event and is handed to each child
   * pool proxy it creates.
   */
  private WLDomainProxy domain;

  private JoltService joltService;

  /**
   * Pool name to ProxyStore wrapping a WLJoltConnectionPoolProxy; the values are stores rather
   * than proxies, and getJoltConnectionPools hands out these stores.
   */
  private Hashtable joltConnectionPools;

  /**
   * EventStore entries waiting for triggerQueuedEvents, in the order setJoltService produced them.
   */
  private List connectionPoolEvents;

  private List joltListeners;

  public WLJoltServiceProxy(WLDomainProxy d) {
    this.domain = d;
    this.joltConnectionPools = new Hashtable();
    this.connectionPoolEvents = new ArrayList();
    this.joltListeners = new ArrayList();
  }

  public Object getAttribute(String attributeName)
      throws IllegalArgumentException {
    // No attributes are exposed at this level, so every name, including name, ends in this
    // exception.
    throw new IllegalArgumentException("Attribute " + attributeName
        + " not found in WLJoltServiceProxy");
  }

  /**
   * Mark-and-sweep: all held stores are cleared, each incoming pool is matched by name and either
   * marked or created, and whatever is still unmarked afterwards is dropped. Example: held {A, B}
   * with incoming [B, C] updates B in place, creates C and queues its add, then removes A and
   * queues its removal.
   */
  public void setJoltService(JoltService js, JoltConnectionPool[] jcps) {
    synchronized (this) {
      this.joltService = js;
    }
    if (jcps != null && jcps.length > 0) {
      Iterator iter = this.joltConnectionPools.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        ps.clear();
      }
      for (int ii = 0; ii < jcps.length; ii++) {
        WLJoltConnectionPoolProxy proxy;
        ProxyStore ps = (ProxyStore) this.joltConnectionPools.get(jcps[ii]
            .getName());
        if (ps == null) {
          proxy = new WLJoltConnectionPoolProxy(this.domain);
          proxy.setJoltConnectionPool(jcps[ii], jcps[ii].getTargetServers(),
              jcps[ii].getTargetCluster());
          ps = new ProxyStore(proxy);
          this.joltConnectionPools
              .put(proxy.getAttribute("name"), ps);
          queueJoltConnectionPoolEvent(proxy, true);
        } else {
          // An existing pool proxy is kept and refreshed with the new data, so listeners keep
          // seeing the same object.
          proxy = (WLJoltConnectionPoolProxy) ps.getProxy();
          proxy.setJoltConnectionPool(jcps[ii], jcps[ii].getTargetServers(),
              jcps[ii].getTargetCluster());
          ps.set();
        }
      }
      // The sweep uses the iterator's remove so the table can shrink while it is being walked.
      iter = this.joltConnectionPools.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        if (!ps.isSet()) {
          WLJoltConnectionPoolProxy proxy = (WLJoltConnectionPoolProxy) ps
              .getProxy();
          iter.remove();
          queueJoltConnectionPoolEvent(proxy, false);
        }
      }
    } else if (this.joltConnectionPools.size() > 0) {
      Iterator iter = this.joltConnectionPools.values().iterator();
      while (iter.hasNext()) {
        ProxyStore ps = (ProxyStore) iter.next();
        WLJoltConnectionPoolProxy proxy = (WLJoltConnectionPoolProxy) ps
            .getProxy();
        iter.remove();
        queueJoltConnectionPoolEvent(proxy, false);
      }
    }
  }

  public void addCollectorChangeEventListener(CollectorChangeEventListener jl)
      throws UnSupportedListenerException {
    // Only JoltListener implementations are accepted; any other listener fails the cast and is
    // reported as unsupported.
    try {
      addJoltListener((JoltListener) jl);
    } 
    catch (ClassCastException cce) {
      throw new UnSupportedListenerException();
    }
  }

  public void removeCollectorChangeEventListener(CollectorChangeEventListener jl)
      throws UnSupportedListenerException {
    try {
      removeJoltListener((JoltListener) jl);
    } 
    catch (ClassCastException cce) {
      throw new UnSupportedListenerException();
    }
  }

  public synchronized void addJoltListener(JoltListener jl) {
    this.joltListeners.add(jl);
  }

  public synchronized void removeJoltListener(JoltListener jl) {
    this.joltListeners.remove(jl);
  }

  private void fireJoltConnectionPoolAddedEvent(WLJoltConnectionPoolProxy jcpp) {
    // Every event carries the domain's main server under the key server.
    CollectorChangeEvent cce = new CollectorChangeEvent(this, jcpp);
    cce.putUserData("server", this.domain.getMainServer());
    ArrayList clonedListener;
    // Listeners are copied under the lock and called outside it, so a callback may add or remove
    // listeners without disturbing this loop.
    synchronized (this) {
      clonedListener = new ArrayList(this.joltListeners);
    }
    Iterator listeners = clonedListener.iterator();
    while (listeners.hasNext()) {
      ((JoltListener) listeners.next()).joltConnectionPoolAdded(cce);
    }
  }

  private void fireJoltConnectionPoolRemovedEvent(
      WLJoltConnectionPoolProxy jcpp) {
    CollectorChangeEvent cce = new CollectorChangeEvent(this, jcpp);
    cce.putUserData("server", this.domain.getMainServer());
    ArrayList clonedListener;
    synchronized (this) {
      clonedListener = new ArrayList(this.joltListeners);
    }
    Iterator listeners = clonedListener.iterator();
    while (listeners.hasNext()) {
      ((JoltListener) listeners.next()).joltConnectionPoolRemoved(cce);
    }
  }

  private void queueJoltConnectionPoolEvent(
      WLJoltConnectionPoolProxy jcpp, boolean add) {
    EventStore es = new EventStore(jcpp, add);
    this.connectionPoolEvents.add(es);
  }

  /**
   * Delivers the queued pool events first, empties the queue, then cascades to each held child, so
   * within one call a pool is announced before its contents.
   */
  public void triggerQueuedEvents() {
    Iterator iter = this.connectionPoolEvents.iterator();
    while (iter.hasNext()) {
      EventStore es = (EventStore) iter.next();
      WLJoltConnectionPoolProxy jcpp = (WLJoltConnectionPoolProxy) es
          .getProvider();
      if (es.isAdd()) {
        fireJoltConnectionPoolAddedEvent(jcpp);
      } else {
        fireJoltConnectionPoolRemovedEvent(jcpp);
      }
    }
    this.connectionPoolEvents.clear();
    iter = this.joltConnectionPools.values().iterator();
    while (iter.hasNext()) {
      ProxyStore ps = (ProxyStore) iter.next();
      WLJoltConnectionPoolProxy jcpp = (WLJoltConnectionPoolProxy) ps
          .getProxy();
      jcpp.triggerQueuedEvents();
    }
  }

  /**
   * Announces every held pool as added, ignoring the queue, and only after all pools are announced
   * asks each one to replay its own events.
   */
  public void triggerAllEvents() {
    Iterator iter = this.joltConnectionPools.values().iterator();
    while (iter.hasNext()) {
      ProxyStore ps = (ProxyStore) iter.next();
      WLJoltConnectionPoolProxy jcpp = (WLJoltConnectionPoolProxy) ps
          .getProxy();
      fireJoltConnectionPoolAddedEvent(jcpp);
    }
    iter = this.joltConnectionPools.values().iterator();
    while (iter.hasNext()) {
      ProxyStore ps = (ProxyStore) iter.next();
      WLJoltConnectionPoolProxy jcpp = (WLJoltConnectionPoolProxy) ps
          .getProxy();
      jcpp.triggerAllEvents();
    }
  }

  /**
   * Each pool's children are emptied before the pool itself is removed; these removal events fire
   * right away rather than being queued.
   */
  public void removeAllChildren() {
    Iterator iter = this.joltConnectionPools.values().iterator();
    while (iter.hasNext()) {
      ProxyStore ps = (ProxyStore) iter.next();
      WLJoltConnectionPoolProxy proxy = (WLJoltConnectionPoolProxy) ps
          .getProxy();
      proxy.removeAllChildren();
      iter.remove();
      fireJoltConnectionPoolRemovedEvent(proxy);
    }
  }

  public Collection getJoltConnectionPools() {
    return this.joltConnectionPools.values();
  }

}
