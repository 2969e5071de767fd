/*
 * Exposes one parsed entity bean as a Provider, answering named attribute lookups from the
 * EntityBean set on it. The owning EJB jar module proxy gates the answers: apart from the name,
 * nothing is reported while that module says its server is not running. setEntityBean replaces the
 * parsed data, and later lookups read the newest object.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.EntityBean;

import java.io.Serializable;

public class WLEntityBeanProxy implements Serializable, Provider {
   final static long serialVersionUID = -4536341650542227901L;

    private volatile EntityBean   entityBean;

    // Type: WLEjbJarModuleProxy
    private WLEjbJarModuleProxy   ejbJarModuleProxy;

    /**
     * The module proxy is fixed at construction, but the bean data arrives later through
     * setEntityBean, so getAttribute needs that call to have run first.
     */
    public WLEntityBeanProxy(WLEjbJarModuleProxy                  ejbJarModuleProxy)
    {
        this.ejbJarModuleProxy = ejbJarModuleProxy;
    }

    public void setEntityBean(EntityBean                    eb)
    {
        // Written under this instance's monitor; the field is volatile, so getAttribute sees it without the monitor.
        synchronized(this) {
        this.entityBean = eb;
        }
    }

    /*
     * Provider
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException 
    {
        // The name is answered before the running check, so the bean can still be identified when
        // its server is down.
        if (attributeName.equals("name"))
            return entityBean.getName();

        // While the module reports its server as not running, every other name yields null,
        // including a name not listed below. For example, "foo" returns null with the server down,
        // but throws when it is up.
        if (!ejbJarModuleProxy.isServerRunning())
            return null;

        // Names matching none of these cases throw IllegalArgumentException, but only once the
        // running check has passed.
        if (attributeName.equals("uri"))
            return entityBean.getUri();
        else if (attributeName.equals("poolIdleCount"))
            return entityBean.getPoolIdleCount();
        else if (attributeName.equals("poolInUseCount"))
            return entityBean.getPoolInUseCount();
        else if (attributeName.equals("poolTimeouts"))
            return entityBean.getPoolTimeouts();
        else if (attributeName.equals("poolWaiters"))
            return entityBean.getPoolWaiters();
        else if (attributeName.equals("ejbClass"))
            return entityBean.getEjbClass();
        else if (attributeName.equals("homeInterface"))
            return entityBean.getHomeInterface();
        else if (attributeName.equals("localHomeInterface"))
            return entityBean.getLocalHomeInterface();
        else if (attributeName.equals("localInterface"))
            return entityBean.getLocalInterface();
        else if (attributeName.equals("remoteInterface"))
            return entityBean.getRemoteInterface();
        else if (attributeName.equals("transactionsCommitted"))
            return entityBean.getTransactionsCommitted();
        else if (attributeName.equals("transactionsInFlight"))
            return entityBean.getTransactionsInFlight();
        else if (attributeName.equals("transactionsRolledBack"))
            return entityBean.getTransactionsRolledBack();
        else if (attributeName.equals("transactionsTimedOut"))
            return entityBean.getTransactionsTimedOut();
        else if (attributeName.equals("cacheAccessCount"))
            return entityBean.getCacheAccessCount();
        else if (attributeName.equals("cacheActivationCount"))
            return entityBean.getCacheActivationCount();
        else if (attributeName.equals("cacheCurrentCount"))
            return entityBean.getCacheCurrentCount();
        else if (attributeName.equals("cacheHitCount"))
            return entityBean.getCacheHitCount();
        else if (attributeName.equals("cachePassivationCount"))
            return entityBean.getCachePassivationCount();
        else if (attributeName.equals("lockEntries"))
            return entityBean.getLockEntries();
        else if (attributeName.equals("lockManagerAccesses"))
            return entityBean.getLockManagerAccesses();
        else if (attributeName.equals("lockTimeouts"))
            return entityBean.getLockTimeouts();
        else if (attributeName.equals("lockWaiters"))
            return entityBean.getLockWaiters();
        else
            throw new IllegalArgumentException("Attribute " + attributeName + " not found in WLEntityBeanProxy");
    }
}
