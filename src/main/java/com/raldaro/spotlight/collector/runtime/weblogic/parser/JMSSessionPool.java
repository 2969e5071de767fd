/*
 * Holds the settings and consumer counters read for one JMS session pool. Fields start null.
 * Connection consumer counts are Long, sessionMaximum is Integer and transacted is Boolean, and
 * each of these has a boxed setter that stores the given reference, null included, and a primitive
 * setter that wraps a new object.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class JMSSessionPool {
	private String name;

	private String acknowledgeMode;
	private Long connectionConsumersCurrent;
	private Long connectionConsumersHigh;
	private Long connectionConsumersTotal;
	/**
	 * connectionFactory and listenerClass are kept as plain strings; nothing here resolves them to
	 * objects or classes.
	 */
	private String connectionFactory;
	private String listenerClass;
	private Integer sessionMaximum;
	private Boolean transacted;
	
	public String getName() {
		return name;
	}
	public String getAcknowledgeMode() {
		return acknowledgeMode;
	}
	public Long getConnectionConsumersCurrent() {
		return connectionConsumersCurrent;
	}
	public Long getConnectionConsumersHigh() {
		return connectionConsumersHigh;
	}
	public Long getConnectionConsumersTotal() {
		return connectionConsumersTotal;
	}
	public String getConnectionFactory() {
		return connectionFactory;
	}
	public String getListenerClass() {
		return listenerClass;
	}
	public Integer getSessionMaximum() {
		return sessionMaximum;
	}
	/**
	 * May return null when never set, so unboxing it in a condition throws NullPointerException.
	 */
	public Boolean getTransacted() {
		return transacted;
	}
	
	public void setName(String value) {
		this.name = value;
	}

	public void setAcknowledgeMode(String value) {
		this.acknowledgeMode = value;
	}

	public void setConnectionConsumersCurrent(Long value) {
		this.connectionConsumersCurrent = value;
	}

	public void setConnectionConsumersHigh(Long value) {
		this.connectionConsumersHigh = value;
	}

	public void setConnectionConsumersTotal(Long value) {
		this.connectionConsumersTotal = value;
	}

	public void setConnectionFactory(String value) {
		this.connectionFactory = value;
	}

	public void setListenerClass(String value) {
		this.listenerClass = value;
	}

	public void setSessionMaximum(Integer value) {
		this.sessionMaximum = value;
	}
	
	public void setTransacted(Boolean value) {
		this.transacted = value;
	}

	public void setConnectionConsumersCurrent(long value) {
		this.connectionConsumersCurrent = new Long(value);
	}

	public void setConnectionConsumersHigh(long value) {
		this.connectionConsumersHigh = new Long(value);
	}

	public void setConnectionConsumersTotal(long value) {
		this.connectionConsumersTotal = new Long(value);
	}

	public void setSessionMaximum(int value) {
		this.sessionMaximum = new Integer(value);
	}
	/**
	 * new Boolean gives a fresh object on each call, so compare with equals or booleanValue rather
	 * than == against Boolean.TRUE.
	 */
	public void setTransacted(boolean value) {
		this.transacted = new Boolean(value);
	}
}
