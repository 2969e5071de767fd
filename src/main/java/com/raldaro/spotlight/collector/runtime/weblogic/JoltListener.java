/*
 * Callbacks for connection pools of this kind being added or removed, each receiving the change
 * event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface JoltListener 
  extends CollectorChangeEventListener
{
  public void joltConnectionPoolAdded(CollectorChangeEvent e);
  public void joltConnectionPoolRemoved(CollectorChangeEvent e);
}
