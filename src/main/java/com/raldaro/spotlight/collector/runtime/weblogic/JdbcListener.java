/*
 * Callbacks for the JDBC resource kinds: datasources, connection pools, multi-pools and
 * transactional datasources. Each kind has an added and a removed method that take the change
 * event, so an implementation must handle all eight.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface JdbcListener 
  extends CollectorChangeEventListener
{
  public void datasourceAdded(CollectorChangeEvent e);
  public void datasourceRemoved(CollectorChangeEvent e);
  
  public void connectionPoolAdded(CollectorChangeEvent e);
  public void connectionPoolRemoved(CollectorChangeEvent e);
  
  public void multiPoolAdded(CollectorChangeEvent e);
  public void multiPoolRemoved(CollectorChangeEvent e);
  
  public void txDatasourceAdded(CollectorChangeEvent e);
  public void txDatasourceRemoved(CollectorChangeEvent e);
}
