/*
 * Callbacks for changes within an EJB jar. They cover target servers and clusters and the four
 * bean kinds, stateful, stateless, entity and message-driven, each with an added and a removed
 * method.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface EjbJarListener 
  extends CollectorChangeEventListener
{
  public void targetServerAdded(CollectorChangeEvent e);
  public void targetServerRemoved(CollectorChangeEvent e);

  public void targetClusterAdded(CollectorChangeEvent e);
  public void targetClusterRemoved(CollectorChangeEvent e);

  /**
   * Beans are reported per kind, so an implementation receives a separate call for each kind
   * rather than one generic bean event.
   */
  public void statefulBeanAdded(CollectorChangeEvent e);
  public void statefulBeanRemoved(CollectorChangeEvent e);

  public void statelessBeanAdded(CollectorChangeEvent e);
  public void statelessBeanRemoved(CollectorChangeEvent e);

  public void entityBeanAdded(CollectorChangeEvent e);
  public void entityBeanRemoved(CollectorChangeEvent e);

	public void messageDrivenBeanAdded(CollectorChangeEvent e);
  public void messageDrivenBeanRemoved(CollectorChangeEvent e);
}
