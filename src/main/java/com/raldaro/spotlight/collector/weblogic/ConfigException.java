/*
 * Checked exception holding two WebLogic version strings, the local one first and the application
 * server's second, which listeners read back through the getters; no message is passed to the
 * superclass.
 */
package com.raldaro.spotlight.collector.weblogic;

public class ConfigException extends Exception {
	String spotlightWeblogicVersion;
	String appserverWeblogicVersion;
	
	public ConfigException(String spotlightWeblogicVersion, 
						   String appserverWeblogicVersion)
	{
	  	this.spotlightWeblogicVersion = spotlightWeblogicVersion;
	  	this.appserverWeblogicVersion = appserverWeblogicVersion;
	}
	
	public String getSpotlightWeblogicVersion() 
	{
	  	return spotlightWeblogicVersion;
	}
	
	public String getAppserverWeblogicVersion()
	{
	  	return appserverWeblogicVersion;
	}
}
