/*
 * Callbacks for instrumented classes being added or removed, each receiving the change event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface ServerInstrumentListener
  extends CollectorChangeEventListener
{
  public void classAdded(CollectorChangeEvent e);
  public void classRemoved(CollectorChangeEvent e);
}
