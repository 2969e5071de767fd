/*
 * Callbacks through which WLWebApplicationProxy reports servers, clusters and servlets joining or
 * leaving a web application. Each event is built from the application proxy and the child proxy
 * and carries the main server as "server" user data.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;

public interface WebApplicationListener extends CollectorChangeEventListener {
	public void targetServerAdded(CollectorChangeEvent event); 
	public void targetServerRemoved(CollectorChangeEvent event);
	public void targetClusterAdded(CollectorChangeEvent event); 
	public void targetClusterRemoved(CollectorChangeEvent event);                                           
    public void servletAdded(CollectorChangeEvent event);
    public void servletRemoved(CollectorChangeEvent event);
}
