/*
 * Callbacks for mail sessions being added or removed, each receiving the change event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface JavaMailListener 
  extends CollectorChangeEventListener
{
  public void mailSessionAdded(CollectorChangeEvent e);
  public void mailSessionRemoved(CollectorChangeEvent e);
}
