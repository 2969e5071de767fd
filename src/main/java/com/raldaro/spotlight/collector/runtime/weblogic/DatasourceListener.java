/*
 * Callbacks for servers and clusters being added to or removed from a datasource's targets, each
 * receiving the change event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface DatasourceListener 
  extends CollectorChangeEventListener
{
  public void targetServerAdded(CollectorChangeEvent e);
  public void targetServerRemoved(CollectorChangeEvent e);

  public void targetClusterAdded(CollectorChangeEvent e);
  public void targetClusterRemoved(CollectorChangeEvent e);
}
