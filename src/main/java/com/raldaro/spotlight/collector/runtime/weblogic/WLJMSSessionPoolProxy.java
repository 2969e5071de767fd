/*
 * Exposes a single JMS session pool parsed from a WebLogic configuration as named attributes,
 * answering live values only while the domain's main server is running.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSSessionPool;

import java.io.Serializable;

public class WLJMSSessionPoolProxy implements Serializable, Provider {
	/**
	 * Written under the object lock and read without it; volatile makes a replaced pool visible to
	 * reader threads.
	 */
	private volatile JMSSessionPool sessionPool;
	static final long	serialVersionUID	= -8471330369243511082L;
	private WLDomainProxy domain;

	public WLJMSSessionPoolProxy(WLDomainProxy d) {
		domain = d;
	}

	/**
	 * Must be called before getAttribute, since every lookup reads sessionPool and a null pool
	 * throws NullPointerException.
	 */
	public void setSessionPool(JMSSessionPool jsp) {
		synchronized (this) {
			sessionPool = jsp;
		}
	}

	public Object getAttribute(String attributeName)
			throws IllegalArgumentException {
		// "name" is answered even when the server is down, so this proxy can still be keyed by
		// name in a map.
		if (attributeName.equals("name"))
			return sessionPool.getName();
		// When the main server is not running, any other name, including an unknown one, yields
		// null instead of an exception.
		if (!domain.getMainServer().isRunning())
			return null;
	 	if (attributeName.equals("acknowledgeMode"))
			return sessionPool.getAcknowledgeMode();
		if (attributeName.equals("connectionConsumersCurrent"))
			return sessionPool.getConnectionConsumersCurrent();
		if (attributeName.equals("connectionConsumersHigh"))
			return sessionPool.getConnectionConsumersHigh();
		if (attributeName.equals("connectionConsumersTotal"))
			return sessionPool.getConnectionConsumersTotal();
		if (attributeName.equals("connectionFactory"))
			return sessionPool.getConnectionFactory();
		if (attributeName.equals("listenerClass"))
			return sessionPool.getListenerClass();
		if (attributeName.equals("sessionMaximum"))
			return sessionPool.getSessionMaximum();
		if (attributeName.equals("transacted"))
			return sessionPool.getTransacted();
		throw new IllegalArgumentException("Attribute " + attributeName + 
			" not found in WLExecuteQueueProxy");
	}
}
