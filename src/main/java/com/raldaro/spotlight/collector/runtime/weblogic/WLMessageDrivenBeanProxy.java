/*
 * Exposes the runtime statistics of one message-driven bean as named attributes. It reads them
 * from the bean snapshot last stored by setMessageDrivenBean and asks the owning EJB jar module
 * proxy whether its server is running.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MessageDrivenBean;

import java.io.Serializable;

public class WLMessageDrivenBeanProxy implements Serializable, Provider {
  static final long serialVersionUID = 2628592319942404882L;

  /**
   * Volatile so getAttribute, which reads without locking, sees the latest snapshot.
   */
  private volatile MessageDrivenBean messageDrivenBean;

  private WLEjbJarModuleProxy ejbJarModuleProxy;

  public WLMessageDrivenBeanProxy(WLEjbJarModuleProxy ejbJarModuleProxy) {
    this.ejbJarModuleProxy = ejbJarModuleProxy;
  }

  public void setMessageDrivenBean(MessageDrivenBean mdb) {
    synchronized (this) {
      this.messageDrivenBean = mdb;
    }
  }

  /**
   * Requires setMessageDrivenBean to have run first. When the module reports its server as down,
   * every name other than name yields null, unknown names included, instead of an exception. A
   * null name fails on equals.
   */
  public Object getAttribute(String attributeName)
      throws IllegalArgumentException {
    // the name is always available, even when the server is down
    if (attributeName.equals("name")) {
      return this.messageDrivenBean.getName();
    } else if (!this.ejbJarModuleProxy.isServerRunning()) { return null; }
    // these 9 values become NULL when server is down
    if (attributeName.equals("transactionsCommitted")) {
      return this.messageDrivenBean.getTransactionsCommitted();
    } else if (attributeName.equals("transactionsInFlight")) {
      return this.messageDrivenBean.getTransactionsInFlight();
    } else if (attributeName.equals("transactionsRolledBack")) {
      return this.messageDrivenBean.getTransactionsRolledBack();
    } else if (attributeName.equals("transactionsTimedOut")) {
      return this.messageDrivenBean.getTransactionsTimedOut();
    } else if (attributeName.equals("poolIdleCount")) {
      return this.messageDrivenBean.getPoolIdleCount();
    } else if (attributeName.equals("poolInUseCount")) {
      return this.messageDrivenBean.getPoolInUseCount();
    } else if (attributeName.equals("poolTimeouts")) {
      return this.messageDrivenBean.getPoolTimeouts();
    } else if (attributeName.equals("poolWaiters")) {
      return this.messageDrivenBean.getPoolWaiters();
    } else if (attributeName.equals("jmsConnectionAlive")) {
      // Boxed so the result fits the Object return type like the other values.
      return Boolean.valueOf(this.messageDrivenBean.isJmsConnectionAlive());
    }
    else if (attributeName.equals("destination")) {
      return this.messageDrivenBean.getDestination();
    } else if (attributeName.equals("ejbClass")) {
      return this.messageDrivenBean.getEjbClass();
    } else if (attributeName.equals("name")) {
      return this.messageDrivenBean.getName();
    } else if (attributeName.equals("uri")) { return this.messageDrivenBean
        .getUri(); }
    // Reached only with the server running and a name matching none of the branches.
    throw new IllegalArgumentException("Attribute " + attributeName
        + " not found in WLStatelessBeanProxy");
  }
}
