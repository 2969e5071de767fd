/*
 * Answers attribute lookups by name for one parsed stateful bean. "name" is always answered. All
 * other attributes need the owning EJB jar module proxy to report its server running, and return
 * null otherwise. Names that are not recognised throw IllegalArgumentException.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.StatefulBean;

import java.io.Serializable;

public class WLStatefulBeanProxy implements Serializable, Provider {

    static final long serialVersionUID = -7283340725794202716L;

    /**
     * Must be set through setStatefulBean before any getAttribute call. Each lookup reads
     * whichever bean was assigned last.
     */
    private volatile StatefulBean statefulBean;
    private WLEjbJarModuleProxy ejbJarModuleProxy;

    public WLStatefulBeanProxy(WLEjbJarModuleProxy ejbJarModuleProxy) {
        this.ejbJarModuleProxy = ejbJarModuleProxy;
    }

    /**
     * Only the assignment is synchronized. getAttribute reads the field without locking; the
     * field is volatile, so it sees the latest bean.
     */
    public void setStatefulBean(StatefulBean sb) {
        synchronized (this) {
            this.statefulBean = sb;
        }
    }

    public Object getAttribute(String attributeName) throws IllegalArgumentException {
        // Handled before the running check, so the bean can still be named while its server is
        // down.
        if (attributeName.equals("name")) {
            return statefulBean.getName();
        }
        //Collected attributes
        if(!ejbJarModuleProxy.isServerRunning())
        {
            return null;
        }
        // The supported names fall into groups: cache counters, the bean class and interface
        // names, transaction counts, the uri and lock statistics. Each name maps to one getter and
        // reads the bean directly, with nothing cached here.
        if (attributeName.equals("cacheAccessCount")) {
			 return statefulBean.getCacheAccessCount();
        } else if (attributeName.equals("cacheActivationCount")) {
			 return statefulBean.getCacheActivationCount();
        } else if (attributeName.equals("cacheCurrentCount")) {
			 return statefulBean.getCacheCurrentCount();
        } else if (attributeName.equals("cacheHitCount")) {
			 return statefulBean.getCacheHitCount();
        } else if (attributeName.equals("cachePassivationCount")) {
			 return statefulBean.getCachePassivationCount();
        } else if (attributeName.equals("ejbClass")) {
			 return statefulBean.getEjbClass();
        } else if (attributeName.equals("homeInterface")) {
			 return statefulBean.getHomeInterface();
        } else if (attributeName.equals("localHomeInterface")) {
			 return statefulBean.getLocalHomeInterface();		 
        } else if (attributeName.equals("localInterface")) {
			 return statefulBean.getLocalInterface();		 			 
        } else if (attributeName.equals("remoteInterface")) {
			 return statefulBean.getRemoteInterface();	
        } else if (attributeName.equals("transactionsInFlight")) {
			 return statefulBean.getTransactionsInFlight();	
        } else if (attributeName.equals("transactionsCommitted")) {
			 return statefulBean.getTransactionsCommitted();	
        } else if (attributeName.equals("transactionsRolledBack")) {
			 return statefulBean.getTransactionsRolledBack();	
        } else if (attributeName.equals("transactionsTimedOut")) {
			 return statefulBean.getTransactionsTimedOut();			
        } else if (attributeName.equals("uri")) {
			 // The uri is grouped with the collected attributes, so it is null while the server is
			 // down, unlike "name".
			 return statefulBean.getUri();	
        } else if (attributeName.equals("lockEntries")) {
			 return statefulBean.getLockEntries();	
        } else if (attributeName.equals("lockTimeouts")) {
			 return statefulBean.getLockTimeouts();		
        } else if (attributeName.equals("lockWaiters")) {
			 return statefulBean.getLockWaiters();	
        } else if (attributeName.equals("lockManagerAccesses")) {
			 return statefulBean.getLockManagerAccesses();	
        } else {
            // Names are matched exactly and are case-sensitive; an unlisted name reaches this
            // branch only while the server is running.
            throw new IllegalArgumentException("Attribute " + attributeName + " not found in WLStatefulBeanProxy");
        }
    }
}
