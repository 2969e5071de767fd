/*
 * Holds the attributes read for one JMS destination: counters and thresholds for bytes, messages
 * and consumers, plus string settings such as jndiName, enableStore, template and type. Every
 * field starts as null, meaning not yet set, and stays null until a setter is called. Each numeric
 * attribute has two setters. The boxed overload stores the given reference, null included, while
 * the primitive overload always wraps a value, so the argument type the caller uses decides
 * whether a value can be cleared.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class JMSDestination {
	/**
	 * Identifies the destination, but nothing here enforces uniqueness;
	 * JMSServer.addJMSDestination appends to a Vector without comparing names, so two destinations
	 * with the same name both stay listed.
	 */
	private String name;

	/**
	 * Byte figures are held as Integer, so they cover at most 2147483647 bytes; a larger count
	 * must be narrowed by the caller before either setter can take it.
	 */
	private Integer bytesCurrent;
	private Integer bytesHigh;

	private Integer bytesMaximum;
	private Integer bytesPending;
	private Integer bytesReceived;
	private Integer bytesThresholdHigh;
	private Integer bytesThresholdLow;
	/**
	 * Unlike the other byte figures this threshold time is a Long, and its primitive setter takes
	 * a long, so a 64-bit value is stored whole.
	 */
	private Long bytesThresholdTime;
	private Integer consumersCurrent;
	private Integer consumersHigh;
	private Integer consumersTotal;
	private String deliveryModeOverride;

	private String destinationKeys;
	private String enableStore;
	private String errorDestination;
	private String jndiName;
	private Integer messagesCurrent;
	/**
	 * The messages-high value is held as mesagesHigh and reached only through getMesagesHigh and
	 * setMesagesHigh.
	 */
	private Integer mesagesHigh;
	private Integer messagesMaximum;
	private Integer messagesPending;
	private Integer messagesReceived;
	private Integer messagesThresholdHigh;
	private Integer messagesThresholdLow;
	private Long messagesThresholdTime;
	/**
	 * Multicast settings keep the address as a String and port and TTL as Integer; nothing here
	 * checks the port range or the address format.
	 */
	private String multicastAddress;
	private Integer multicastPort;
	private Integer multicastTtl;
	/**
	 * Override and redelivery values are stored exactly as given; null means no value was set, not
	 * zero.
	 */
	private Integer priorityOverride;
	private Integer redeliveryDelayOverride;
	private Integer redeliveryLimit;
	private String template;
	private Integer timeToDeliverOverride;
	private Integer timeToLiveOverride;
	private String type;

	/**
	 * Getters return the stored references directly, so any of them may return null; unboxing one
	 * into an int or long without a null check throws NullPointerException.
	 */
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
	
	public Integer getConsumersCurrent() {
		return consumersCurrent;
	}
	
	public Integer getConsumersHigh() {
		return consumersHigh;
	}
	
	public Integer getConsumersTotal() {
		return consumersTotal;
	}
	
	public String getDeliveryModeOverride() {
		return deliveryModeOverride;
	}
	
	public String getEnableStore() {
		return enableStore;
	}
	
	public String getDestinationKeys() {
		return destinationKeys;
	}
	
	public String getErrorDestination() {
		return errorDestination;
	}
	
	public String getTemplate() {
		return template;
	}
	
	public String getJndiName() {
		return jndiName;
	}
	
	public String getMulticastAddress() {
		return multicastAddress;
	}
	
	public Integer getMessagesCurrent() {
		return messagesCurrent;
	}
	
	public Integer getMesagesHigh() {
		return mesagesHigh;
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
	
	public Integer getMulticastPort() {
		return multicastPort;
	}
	
	public Integer getMulticastTtl() {
		return multicastTtl;
	}
	
	public Integer getPriorityOverride() {
		return priorityOverride;
	}
	
	public Integer getRedeliveryDelayOverride() {
		return redeliveryDelayOverride;
	}
	
	public Integer getRedeliveryLimit() {
		return redeliveryLimit;
	}
	
	public Integer getTimeToDeliverOverride() {
		return timeToDeliverOverride;
	}
	
	public Integer getTimeToLiveOverride() {
		return timeToLiveOverride;
	}
	
	public String getType() {
		return type;
	}
	
	/**
	 * Boxed setters assign the reference as given, so passing null clears a value set earlier,
	 * which the primitive overloads below cannot do; a literal null always resolves to the boxed
	 * overload because int cannot hold null.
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

	public void setConsumersCurrent(Integer value) {
		this.consumersCurrent = value;
	}

	public void setConsumersHigh(Integer value) {
		this.consumersHigh = value;
	}

	public void setConsumersTotal(Integer value) {
		this.consumersTotal = value;
	}

	public void setdeliveryModeOverride(String value) {
		this.deliveryModeOverride = value;
	}

	public void setEnableStore(String value) {
		this.enableStore = value;
	}

	public void setJndiName(String value) {
		this.jndiName = value;
	}

	public void setMulticastAddress(String value) {
		this.multicastAddress = value;
	}

	public void setDestinationKeys(String value) {
		this.destinationKeys = value;
	}

	public void setErrorDestination(String value) {
		this.errorDestination = value;
	}

	public void setTemplate(String value) {
		this.template = value;
	}

	public void setMessagesCurrent(Integer value) {
		this.messagesCurrent = value;
	}

	public void setMesagesHigh(Integer value) {
		this.mesagesHigh = value;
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

	public void setMulticastPort(Integer value) {
		this.multicastPort = value;
	}

	public void setMulticastTtl(Integer value) {
		this.multicastTtl = value;
	}

	public void setPriorityOverride(Integer value) {
		this.priorityOverride = value;
	}

	public void setRedeliveryDelayOverride(Integer value) {
		this.redeliveryDelayOverride = value;
	}

	public void setRedeliveryLimit(Integer value) {
		this.redeliveryLimit = value;
	}

	public void setTimeToDeliverOverride(Integer value) {
		this.timeToDeliverOverride = value;
	}

	public void setTimeToLiveOverride(Integer value) {
		this.timeToLiveOverride = value;
	}

	/**
	 * type is stored as free text; nothing here ties it to a fixed set of values.
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Primitive overloads wrap through new Integer or new Long, so each call stores a fresh
	 * object; compare stored values with equals, not ==. Java picks this overload for an int
	 * argument and the boxed one for an Integer argument, with no ambiguity.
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
	 * Takes a long so a full 64-bit time value fits; an int argument widens to long and lands here
	 * too.
	 */
	public void setBytesThresholdTime(long value) {
		this.bytesThresholdTime = new Long(value);
	}

	public void setConsumersCurrent(int value) {
		this.consumersCurrent = new Integer(value);
	}

	public void setConsumersHigh(int value) {
		this.consumersHigh = new Integer(value);
	}

	public void setConsumersTotal(int value) {
		this.consumersTotal = new Integer(value);
	}

	public void setMessagesCurrent(int value) {
		this.messagesCurrent = new Integer(value);
	}

	/**
	 * Writes mesagesHigh, the same field as the boxed setMesagesHigh above.
	 */
	public void setMesagesHigh(int value) {
		this.mesagesHigh = new Integer(value);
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

	/**
	 * Stores the port as given; a negative or out-of-range int is kept unchanged.
	 */
	public void setMulticastPort(int value) {
		this.multicastPort = new Integer(value);
	}

	public void setMulticastTtl(int value) {
		this.multicastTtl = new Integer(value);
	}

	public void setPriorityOverride(int value) {
		this.priorityOverride = new Integer(value);
	}

	public void setRedeliveryDelayOverride(int value) {
		this.redeliveryDelayOverride = new Integer(value);
	}

	public void setRedeliveryLimit(int value) {
		this.redeliveryLimit = new Integer(value);
	}

	public void setTimeToDeliverOverride(int value) {
		this.timeToDeliverOverride = new Integer(value);
	}

	public void setTimeToLiveOverride(int value) {
		this.timeToLiveOverride = new Integer(value);
	}
}
