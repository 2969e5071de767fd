/*
 * Callbacks for destinations, session pools and target servers changing on a JMS server, each
 * receiving the change event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface JmsServerListener 
  extends CollectorChangeEventListener
{
  public void destinationAdded(CollectorChangeEvent e);
  public void destinationRemoved(CollectorChangeEvent e);

  public void jmsSessionPoolAdded(CollectorChangeEvent e);
  public void jmsSessionPoolRemoved(CollectorChangeEvent e);

  public void targetServerAdded(CollectorChangeEvent e);
  public void targetServerRemoved(CollectorChangeEvent e);
}
