/*
 * Callbacks for connectors and connector connection pools being added or removed, each receiving
 * the change event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface JCAListener 
  extends CollectorChangeEventListener
{
  public void connectorAdded(CollectorChangeEvent e);
  public void connectorRemoved(CollectorChangeEvent e);
  
  public void connectorConnectionPoolAdded(CollectorChangeEvent e);
  public void connectorConnectionPoolRemoved(CollectorChangeEvent e);
}
