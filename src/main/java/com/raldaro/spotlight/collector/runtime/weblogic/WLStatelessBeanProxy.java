/*
 * Serves one stateless bean's runtime and descriptor values through the string-keyed Provider
 * lookup, reading them from a parsed StatelessBean snapshot. setStatelessBean replaces the
 * snapshot. The owning module proxy decides whether values other than the name are reported.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.StatelessBean;

import java.io.Serializable;

public class WLStatelessBeanProxy implements Serializable, Provider {

	static final long serialVersionUID = 2934265209178540020L;
	
	/**
	 * Volatile so that a snapshot swapped in by one thread is seen by threads calling
	 * getAttribute, which read it without locking.
	 */
	private volatile StatelessBean statelessBean = null;	
	private WLEjbJarModuleProxy ejbJarModuleProxy = null;
	
	public WLStatelessBeanProxy(WLEjbJarModuleProxy ejbJarModuleProxy) {
		super();
		this.ejbJarModuleProxy = ejbJarModuleProxy;
	}

	public void setStatelessBean(StatelessBean sb) {
		synchronized (this) {
			this.statelessBean = sb;
		}
	}
		
	/**
	 * Must follow a setStatelessBean call, since every matched attribute, including "name", is
	 * read from the snapshot.
	 */
	public Object getAttribute(String attributeName) throws IllegalArgumentException{
		if (attributeName.equals("name")) {
			return statelessBean.getName();
		}
		// The name is answered before this check so that toString and name lookups keep working
		// while the server is down. Every other attribute, known or not, yields null in that
		// state.
		if (!ejbJarModuleProxy.isServerRunning()) {
			return null;
		}
		if (attributeName.equals("transactionsCommitted")) {
			return statelessBean.getTransactionsCommitted();
		}
		if (attributeName.equals("transactionsRolledBack")) {
			return statelessBean.getTransactionsRolledBack();
		}
		if (attributeName.equals("transactionsTimedOut")) {
			return statelessBean.getTransactionsTimedOut();
		}
		if (attributeName.equals("transactionsInFlight")) {
			return statelessBean.getTransactionsInFlight();
		}					
		if (attributeName.equals("poolIdleCount")) {
			return statelessBean.getPoolIdleCount();
		}
		if (attributeName.equals("poolInUseCount")) {
			return statelessBean.getPoolInUseCount();
		}			
		if (attributeName.equals("poolTimeouts")) {
			return statelessBean.getPoolTimeouts();
		}			
		if (attributeName.equals("poolWaiters")) {
			return statelessBean.getPoolWaiters();
		}			
		if (attributeName.equals("timeouts")) {
			return statelessBean.getTimeouts();
		}			
		if (attributeName.equals("waiters")) {
			return statelessBean.getWaiters();
		}			
		if (attributeName.equals("ejbClass")) {
			return statelessBean.getEjbClass();
		}			
		if (attributeName.equals("homeInterface")) {
			return statelessBean.getHomeInterface();
		}			
		if (attributeName.equals("localHomeInterface")) {
			return statelessBean.getLocalHomeInterface();
		}			
		if (attributeName.equals("localInterface")) {
			return statelessBean.getLocalInterface();
		}			
		if (attributeName.equals("remoteInterface")) {
			return statelessBean.getRemoteInterface();
		}	
		if (attributeName.equals("name")) {
			return statelessBean.getName();
		}						
		if (attributeName.equals("uri")) {
			return statelessBean.getUri();
		}						
		else {
			// Reached only while the server is running, so an unrecognised name fails loudly here
			// instead of returning null.
			throw new IllegalArgumentException("Attribute " + attributeName + " not found in WLStatelessBeanProxy");
		}
	}

	public String toString() {
		return "WLStatelessBeanProxy: " + getAttribute("name");
	}
}
