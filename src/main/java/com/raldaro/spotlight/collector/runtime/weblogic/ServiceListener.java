/*
 * Callbacks for service sources being added or removed. The six kinds are JCA, JDBC, JMS, JTA,
 * mail and one more connection kind, and each has an added and a removed method taking the change
 * event. An implementation has to supply all twelve methods, even for kinds it ignores.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface ServiceListener
  extends CollectorChangeEventListener
{
  public void jcaSourceAdded(CollectorChangeEvent e);	
  public void jcaSourceRemoved(CollectorChangeEvent e);	

  public void jdbcSourceAdded(CollectorChangeEvent e);
  public void jdbcSourceRemoved(CollectorChangeEvent e);
	
  public void jmsSourceAdded(CollectorChangeEvent e);
  public void jmsSourceRemoved(CollectorChangeEvent e);
	
  public void joltSourceAdded(CollectorChangeEvent e);	
  public void joltSourceRemoved(CollectorChangeEvent e);	
	
  public void jtaSourceAdded(CollectorChangeEvent e);
  public void jtaSourceRemoved(CollectorChangeEvent e);
	
  public void mailSourceAdded(CollectorChangeEvent e);
  public void mailSourceRemoved(CollectorChangeEvent e);
}
