/*
 * Callbacks for target servers and member pool names being added to or removed from a multi-pool.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface MultiPoolListener
  extends CollectorChangeEventListener
{
  public void targetServerAdded(CollectorChangeEvent e);
  public void targetServerRemoved(CollectorChangeEvent e);

  public void poolNameAdded(CollectorChangeEvent e);
  public void poolNameRemoved(CollectorChangeEvent e);
}
