/*
 * Names several application server kinds and gives the property key for choosing one; implementing
 * classes inherit these constants unqualified.
 */
package com.raldaro.spotlight;

public interface AppserverConstants
{
	public static final String WEBLOGIC = "weblogic";
	public static final String WEBLOGIC6 = "weblogic6" ;
	public static final String WEBLOGIC7 = "weblogic7" ;
	public static final String WEBSPHERE4 = "websphere4";
	public static final String WEBSPHERE5 = "websphere5";
	public static final String APPSERVER_PROPERTY_KEY = "com.raldaro.spotlight.appserver" ;
}
