package com.raldaro.spotlight.collector.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

import java.util.Vector;

/**
 * Listener for collector-service events. The exception callbacks pass the exception itself instead
 * of a CollectorChangeEvent.
 */
public interface PerformanceMetricsCollectorServiceListener extends CollectorChangeEventListener {
	public void domainAdded(CollectorChangeEvent event);
	public void serverPollCompleted(CollectorChangeEvent event);
	public void loginException(Exception e);
	public void configWarningException(Exception e);
	public void configException(Exception e);
	
	// this is called to warn users that managed servers have been defined in the
	// weblogic console with a listenAddr = localhost (not resolvable remotely)
	// it passes a Vector containing the managed server names with this condition
	public void weblogicLocalhostConfigException(Vector serverNames);
}
