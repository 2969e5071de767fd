/*
 * Defaults for the GC collector: the poll interval in milliseconds, the observation buffer size,
 * and a comma-separated threshold list.
 */
package com.raldaro.webapps.gc;

public class Constants {

	public static final String SOURCE_VERSION = " $"+"Revision: 1.1.1.2 $  on " + " $"+"Date: 2004/06/15 20:24:56 $";
	

	public static final int DEFAULT_POLL_INTERVAL               = 2000;
	
	public static final int DEFAULT_BUFFER_SIZE                 = 200;

	public static final String DEFAULT_THRESHOLDS               = "1024000,5120000,10240000";
}
