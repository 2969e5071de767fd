/*
 * Callbacks for changes at domain level. Each of four kinds, namely servers, clusters,
 * applications and services, has a paired added and removed method, and every method takes a
 * CollectorChangeEvent.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface DomainListener 
  extends CollectorChangeEventListener
{
  public void serverAdded(CollectorChangeEvent e);
  public void serverRemoved(CollectorChangeEvent e);

  public void clusterAdded(CollectorChangeEvent e);
  public void clusterRemoved(CollectorChangeEvent e);

  public void applicationAdded(CollectorChangeEvent e);
  public void applicationRemoved(CollectorChangeEvent e);

  public void serviceAdded(CollectorChangeEvent e);
  public void serviceRemoved(CollectorChangeEvent e);
}
