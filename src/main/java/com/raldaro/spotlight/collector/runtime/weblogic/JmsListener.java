/*
 * Callbacks for JMS servers and connection factories being added or removed, each receiving the
 * change event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface JmsListener 
  extends CollectorChangeEventListener
{
  public void jmsServerAdded(CollectorChangeEvent e);
  public void jmsServerRemoved(CollectorChangeEvent e);

  public void connectionFactoryAdded(CollectorChangeEvent e);
  public void connectionFactoryRemoved(CollectorChangeEvent e);
}
