/*
 * Callbacks for execute queues, classes and clusters changing on a server, each receiving the
 * change event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface ServerListener 
  extends CollectorChangeEventListener
{
  public void executeQueueAdded(CollectorChangeEvent e);
  public void executeQueueRemoved(CollectorChangeEvent e);

  public void classAdded(CollectorChangeEvent e);
  public void classRemoved(CollectorChangeEvent e);

  public void clusterAdded(CollectorChangeEvent e);
  public void clusterRemoved(CollectorChangeEvent e);
}
