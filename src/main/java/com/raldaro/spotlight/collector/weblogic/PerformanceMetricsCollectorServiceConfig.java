/*
 * Holds the polling interval read from service configuration, as text. setServiceConfig stores the
 * config object in the static instance, and extractAttributes writes the interval attribute
 * through that instance, so setServiceConfig must run first; until both have run, getInstance or
 * getInterval return null.
 */
package com.raldaro.spotlight.collector.weblogic;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.client.config.ServiceConfig;
import com.raldaro.spotlight.client.config.ServiceConfigParseNode;
import com.raldaro.spotlight.collector.CollectorServiceConfig;
import com.raldaro.spotlight.util.parseTree.EzParseNode;

////////////////////////////////////////////////////////////////////////////////////////////////////

public class PerformanceMetricsCollectorServiceConfig implements CollectorServiceConfig
{
	private static PerformanceMetricsCollectorServiceConfig instance;

	private String interval;

	public static PerformanceMetricsCollectorServiceConfig getInstance()
	{
		return instance;
	}

	public String getInterval() {
	  	return interval;
	}

	static Class collectorParseNodeClass;
  	public Class getRootParseNodeClass()
	{
		// Resolves the nested parse-node class once and caches it in a static field; a missing
		// class turns into NoClassDefFoundError.
		return (collectorParseNodeClass == null)
		  ? (collectorParseNodeClass = classForName("com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorServiceConfig$CollectorParseNode")) :
		  collectorParseNodeClass;
	}

	public static class CollectorParseNode extends EzParseNode implements ServiceConfigParseNode {

		public void setServiceConfig(ServiceConfig serviceConfig) {
			instance = (PerformanceMetricsCollectorServiceConfig)serviceConfig;
		}

		public void extractAttributes() throws SAXException {
			// Passes 60 as the default, kept as text; the service parses it and uses 60 if parsing
			// fails.
			instance.interval = getStringAttribute("interval", "60");
		}
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
