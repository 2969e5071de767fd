/*
 * Holds JMS connection factories and JMS servers in two Hashtables keyed by each item's getName
 * value. Null items are ignored, a repeated name replaces the earlier entry, and a null name
 * throws NullPointerException.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Hashtable;

public class JMSService {
	private Hashtable connectionFactories = new Hashtable();
	private Hashtable jmsServers = new Hashtable();

	public ConnectionFactory[] getConnectionFactories() {
		ConnectionFactory cfs[] = new ConnectionFactory[0];
		return (ConnectionFactory[]) connectionFactories.values().toArray(cfs);
	}
	
	public JMSServer[] getJmsServers() {
		JMSServer jss[] = new JMSServer[0]; 
		return (JMSServer[]) jmsServers.values().toArray(jss);
	}
	
	public void addJMSServer (JMSServer js) {
		if (js != null) {
			jmsServers.put(js.getName(), js);
		}
	}

	public void addConnectionFactory (ConnectionFactory cf) {
		if (cf != null) {
			connectionFactories.put(cf.getName(), cf);
		}
	}
}
