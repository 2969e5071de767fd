/*
 * Defines the collector contract that CollectorFactory loads by class name and CollectorInfoMBean
 * drives through command numbers and XML dumps.
 */
package com.raldaro.spotlight.collector;

import com.raldaro.spotlight.client.config.Service;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;

import java.util.Properties;

/**
 * A basic service for pulling performance data from a collection of
 * application servers.
 * <br>
 *
 */
public interface CollectorService extends Service {
	/**
	 * Both overloads declare the checked RetryableAuthenticationFailureException, so callers must
	 * handle it.
	 */
	public void addConnection(String host, String user, String passwd, String vhost) throws RetryableAuthenticationFailureException;
	public void addConnection(String host, String user, String passwd, String vhost, Properties env) throws RetryableAuthenticationFailureException;
    public CollectorServiceConfig getServiceConfig();
    public CollectorChangeEventBroadcaster getEventBroadcaster();
    
    /**
     * CollectorInfoMBean calls this with an empty args array.
     */
    public void executeCommand(int command, Object[] args);
    
    public String toXML();
}
