/*
 * Callbacks for web applications and EJB jars being added to or removed from an application, each
 * passing the change event.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface ApplicationListener
  extends CollectorChangeEventListener
{
  public void webApplicationAdded(CollectorChangeEvent e);
  public void webApplicationRemoved(CollectorChangeEvent e);

  public void ejbJarAdded(CollectorChangeEvent e);
  public void ejbJarRemoved(CollectorChangeEvent e);
}
