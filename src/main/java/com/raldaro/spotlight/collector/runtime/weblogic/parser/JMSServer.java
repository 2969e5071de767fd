/*
 * Holds the attributes read for one JMS server: counters and thresholds for bytes, messages,
 * destinations and session pools, and the store and temporaryTemplate strings. It also keeps three
 * child lists of target servers, destinations and session pools, plus a separate list of server
 * names. Scalar fields start null and, as in JMSDestination, each numeric one has a boxed setter
 * that stores the reference as given and a primitive setter that wraps a new object. Child objects
 * are appended in call order and come back as fresh arrays in that same order.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class JMSServer {
	private String name;

	private Integer bytesCurrent;
	private Integer bytesHigh;
	private Integer bytesMaximum;
	private Integer bytesPending;
	private Integer bytesReceived;
	private Integer bytesThresholdHigh;
	private Integer bytesThresholdLow;
	private Long bytesThresholdTime;
	private Integer destinationsCurrent;
	private Integer destinationsHigh;
	private Integer destinationsTotal;
	private Integer messagesCurrent;
	private Integer messagesHigh;
	private Integer messagesMaximum;
	private Integer messagesPending;
	private Integer messagesReceived;
	private Integer messagesThresholdHigh;
	private Integer messagesThresholdLow;
	private Long messagesThresholdTime;
	private Integer sessionPoolsCurrent;
	private Integer sessionPoolsHigh;
	private Integer sessionPoolsTotal;
	private String store;
	/**
	 * Vectors, unlike the Hashtables in JMSService, keep duplicates and insertion order, so adding
	 * the same object twice lists it twice.
	 */
	private Vector targetServers = new Vector();
	private String temporaryTemplate;

	private Vector jmsDestinations = new Vector();
	private Vector jmsSessionPool = new Vector();
	
	/**
	 * Server names are tracked apart from targetServers: addServerName fills only this list and
	 * addTargetServer fills only targetServers, so the two can differ in length and content.
	 */
	private List serverNames = new ArrayList();

	public String getName() {
		return name;
	}
	
	public Integer getBytesCurrent() {
		return bytesCurrent;
	}
	
	public Integer getBytesHigh() {
		return bytesHigh;
	}
	
	public Integer getBytesMaximum() {
		return bytesMaximum;
	}
	
	public Integer getBytesPending() {
		return bytesPending;
	}
	
	public Integer getBytesReceived() {
		return bytesReceived;
	}
	
	public Integer getBytesThresholdHigh() {
		return bytesThresholdHigh;
	}
	
	public Integer getBytesThresholdLow() {
		return bytesThresholdLow;
	}
	
	public Long getBytesThresholdTime() {
		return bytesThresholdTime;
	}
	
	/**
	 * The destination and session-pool counters are plain stored values; nothing here recomputes
	 * them from jmsDestinations or jmsSessionPool, so they can disagree with the list sizes.
	 */
	public Integer getDestinationsCurrent() {
		return destinationsCurrent;
	}

	public Integer getDestinationsTotal() {
		return destinationsTotal;
	}

	public Integer getDestinationsHigh() {
		return destinationsHigh;
	}

	public Integer getMessagesCurrent() {
		return messagesCurrent;
	}
	
	/**
	 * Reads messagesHigh, which both setMesagesHigh overloads write.
	 */
	public Integer getMessagesHigh() {
		return messagesHigh;
	}
	
	public Integer getMessagesMaximum() {
		return messagesMaximum;
	}
	
	public Integer getMessagesPending() {
		return messagesPending;
	}
	
	public Integer getMessagesReceived() {
		return messagesReceived;
	}
	
	public Integer getMessagesThresholdHigh() {
		return messagesThresholdHigh;
	}
	
	public Integer getMessagesThresholdLow() {
		return messagesThresholdLow;
	}
	
	public Long getMessagesThresholdTime() {
		return messagesThresholdTime;
	}
	
	public Integer getSessionPoolsCurrent() {
		return sessionPoolsCurrent;
	}

	public Integer getSessionPoolsHigh() {
		return sessionPoolsHigh;
	}

	public Integer getSessionPoolsTotal() {
		return sessionPoolsTotal;
	}

	public String getStore() {
		return store;
	}
	
	
	public String getTemporaryTemplate() {
		return temporaryTemplate;
	}
	
	/**
	 * toArray copies the elements into a new array sized to the Vector, so callers may change the
	 * returned array without affecting this server; an empty Vector gives a zero-length array, not
	 * null.
	 */
	public Server[] getTargetServers() {
		Server[] ss = new Server[0];
		return (Server[])targetServers.toArray(ss);
	}
	
	public JMSDestination[] getJmsDestinations() {
		JMSDestination[] jds = new JMSDestination[0];
		return (JMSDestination[]) jmsDestinations.toArray(jds);
	}
	
	public JMSSessionPool[] getJmsSessionPools() {
		JMSSessionPool[] jsps = new JMSSessionPool[0];
		return (JMSSessionPool[]) jmsSessionPool.toArray(jsps);
	}
	
	/**
	 * The name has no null check here; a server added to JMSService with a null name makes its
	 * Hashtable put throw NullPointerException.
	 */
	public void setName(String value) {
		this.name = value;
	}

	public void setBytesCurrent(Integer value) {
		this.bytesCurrent = value;
	}

	public void setBytesHigh(Integer value) {
		this.bytesHigh = value;
	}

	public void setBytesMaximum(Integer value) {
		this.bytesMaximum = value;
	}

	public void setBytesPending(Integer value) {
		this.bytesPending = value;
	}

	public void setBytesReceived(Integer value) {
		this.bytesReceived = value;
	}

	public void setBytesThresholdHigh(Integer value) {
		this.bytesThresholdHigh = value;
	}

	public void setBytesThresholdLow(Integer value) {
		this.bytesThresholdLow = value;
	}

	public void setBytesThresholdTime(Long value) {
		this.bytesThresholdTime = value;
	}

	public void setDestinationsCurrent(Integer value) {
		this.destinationsCurrent = value;
	}

	public void setDestinationsTotal(Integer value) {
		this.destinationsTotal = value;
	}

	public void setDestinationsHigh(Integer value) {
		this.destinationsHigh = value;
	}
	public void setMessagesCurrent(Integer value) {
		this.messagesCurrent = value;
	}

	/**
	 * Writes messagesHigh; there is no setMessagesHigh, so this name is the only way to set the
	 * value read by getMessagesHigh.
	 */
	public void setMesagesHigh(Integer value) {
		this.messagesHigh = value;
	}

	public void setMessagesMaximum(Integer value) {
		this.messagesMaximum = value;
	}

	public void setMessagesPending(Integer value) {
		this.messagesPending = value;
	}

	public void setMessagesReceived(Integer value) {
		this.messagesReceived = value;
	}

	public void setMessagesThresholdHigh(Integer value) {
		this.messagesThresholdHigh = value;
	}

	public void setMessagesThresholdLow(Integer value) {
		this.messagesThresholdLow = value;
	}

	public void setMessagesThresholdTime(Long value) {
		this.messagesThresholdTime = value;
	}

	public void setSessionPoolsCurrent(Integer value) {
		this.sessionPoolsCurrent = value;
	}

	public void setSessionPoolsHigh(Integer value) {
		this.sessionPoolsHigh = value;
	}
	
	public void setSessionPoolsTotal(Integer value) {
		this.sessionPoolsTotal = value;
	}

	public void setStore(String value) {
		this.store = value;
	}

	public void setTemporaryTemplate(String value) {
		this.temporaryTemplate = value;
	}

	/**
	 * Each call wraps a new Integer, so compare stored values with equals rather than ==.
	 */
	public void setBytesCurrent(int value) {
		this.bytesCurrent = new Integer(value);
	}

	public void setBytesHigh(int value) {
		this.bytesHigh = new Integer(value);
	}

	public void setBytesMaximum(int value) {
		this.bytesMaximum = new Integer(value);
	}

	public void setBytesPending(int value) {
		this.bytesPending = new Integer(value);
	}

	public void setBytesReceived(int value) {
		this.bytesReceived = new Integer(value);
	}

	public void setBytesThresholdHigh(int value) {
		this.bytesThresholdHigh = new Integer(value);
	}

	public void setBytesThresholdLow(int value) {
		this.bytesThresholdLow = new Integer(value);
	}

	/**
	 * Long rather than Integer, so a long time value is stored whole.
	 */
	public void setBytesThresholdTime(long value) {
		this.bytesThresholdTime = new Long(value);
	}

	public void setDestinationsCurrent(int value) {
		this.destinationsCurrent = new Integer(value);
	}

	public void setDestinationsTotal(int value) {
		this.destinationsTotal = new Integer(value);
	}

	public void setDestinationsHigh(int value) {
		this.destinationsHigh = new Integer(value);
	}

	public void setMessagesCurrent(int value) {
		this.messagesCurrent = new Integer(value);
	}

	public void setMesagesHigh(int value) {
		this.messagesHigh = new Integer(value);
	}

	public void setMessagesMaximum(int value) {
		this.messagesMaximum = new Integer(value);
	}

	public void setMessagesPending(int value) {
		this.messagesPending = new Integer(value);
	}

	public void setMessagesReceived(int value) {
		this.messagesReceived = new Integer(value);
	}

	public void setMessagesThresholdHigh(int value) {
		this.messagesThresholdHigh = new Integer(value);
	}

	public void setMessagesThresholdLow(int value) {
		this.messagesThresholdLow = new Integer(value);
	}

	public void setMessagesThresholdTime(long value) {
		this.messagesThresholdTime = new Long(value);
	}

	public void setSessionPoolsCurrent(int value) {
		this.sessionPoolsCurrent = new Integer(value);
	}
	
	public void setSessionPoolsHigh(int value) {
		this.sessionPoolsHigh = new Integer(value);
	}

	public void setSessionPoolsTotal(int value) {
		this.sessionPoolsTotal = new Integer(value);
	}

	/**
	 * A null argument is skipped silently, so the returned arrays hold no nulls; nothing checks
	 * for duplicates.
	 */
	public void addTargetServer(Server s) {
		if (s != null) {
			targetServers.add(s);
		}
	}

	public void addJMSDestination(JMSDestination jd) {
		if (jd != null) {
			jmsDestinations.add(jd);
		}
	}

	/**
	 * Appends to jmsSessionPool, which getJmsSessionPools reads.
	 */
	public void addJMSSessionPool(JMSSessionPool sp) {
		if (sp != null) {
			jmsSessionPool.add(sp);
		}
	}
	
    /**
     * Null is dropped; duplicate names are kept in call order.
     */
    public void addServerName(String serverName) {
        if (serverName != null) {
            serverNames.add(serverName);
        }
    }
    
    /**
     * Returns a new String array in the order addServerName was called, zero-length when none were
     * added.
     */
    public String[] getServerNames() {
        String[] ss = new String[0];
        return (String[])serverNames.toArray(ss);
    }
}
