/*
 * Callback contract through which monitoring events are delivered, one hit per event.
 */
package com.raldaro.common.builder;

public interface Monitoring {

	public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
	public void hit(MonitoringEvent event);
	
}
