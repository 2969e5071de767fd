/*
 * Holds one execute queue's name and its thread and request counters as read by the parser. Every
 * numeric field is a wrapper that stays null until set, so callers must check for null before
 * unboxing. Each has an Integer or Long setter plus a primitive overload that boxes into the same
 * field.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class ExecuteQueue {

	private String name;
	private Integer idleThreads;
	/**
	 * Kept as a Long so a full long value fits; it is stored exactly as given, with no unit
	 * applied here.
	 */
	private Long pendingRequestOldestTime;
	private Integer numPendingRequest;
	private Integer totalServicedRequest;
	private Integer totalThreads;

	/**
	 * Constructor
	 */
	public ExecuteQueue() { }
	
	/** 
	 * @return String
	 */
	public String getName() {
		return name;
	}
	/** 
	 * @return Integer
	 */
	public Integer getIdleThreads() {
		// Nothing here keeps this at or below totalThreads; the two values are stored
		// independently.
		return idleThreads;
	}
	/**
	 * @return Integer
	 */
	public Integer getTotalThreads() {
		return totalThreads;
	}

	/**
	 * @return Long
	 */
	public Long getPendingRequestOldestTime() {
		return pendingRequestOldestTime;
	}
	/**
	 * @return Integer
	 */
	public Integer getNumPendingRequest() {
		return numPendingRequest;
	}
	/** 
	 * @return Integer
	 */
	public Integer getTotalServicedRequest() {
		return totalServicedRequest;
	}
	
	
	// mutators
	
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * setIdleThreads
	 * @param idleThreads Integer
	 */	
	public void setIdleThreads(Integer idleThreads) {
		this.idleThreads = idleThreads;
	}

	/**
	 * setTotalThreads
	 * @param totalThreads Integer
	 */	
	public void setTotalThreads(Integer totalThreads) {
		this.totalThreads = totalThreads;
	}

	/**
	 * Boxes the int, e.g. setTotalThreads(25) makes getTotalThreads return Integer 25.
	 */
	public void setTotalThreads(int totalThreads) {
		this.totalThreads = new Integer(totalThreads);
	}
	
	/**
	 * setPendingRequestOldestTime
	 * @param pendingRequestOldestTime Long
	 */
	public void setPendingRequestOldestTime(Long pendingRequestOldestTime) {
		this.pendingRequestOldestTime = pendingRequestOldestTime;
	}
	/**
	 * setNumPendingRequest
	 * @param numPendingRequest Integer
	 */
	public void setNumPendingRequest(Integer numPendingRequest) {
		// Accepts null, which resets the count to the unset state; setNumPendingRequest(int) can
		// only store a number.
		this.numPendingRequest = numPendingRequest;
	}
	/**
	 * setTotalServicedRequest
	 * @param totalServicedRequest Integer
	 */
	public void setTotalServicedRequest(Integer totalServicedRequest) {
		this.totalServicedRequest = totalServicedRequest;
	}
	
	/**
	 * setIdleThreads
	 * @param idleThreads int
	 */	
	public void setIdleThreads(int idleThreads) {
		this.idleThreads = new Integer(idleThreads);
	}
	/**
	 * setPendingRequestOldestTime
	 * @param pendingRequestOldestTime long
	 */
	public void setPendingRequestOldestTime(long pendingRequestOldestTime) {
		// Boxes the primitive, so 0 is stored as Long 0 rather than left null.
		this.pendingRequestOldestTime = new Long(pendingRequestOldestTime);
	}
	/**
	 * setNumPendingRequest
	 * @param numPendingRequest int
	 */
	public void setNumPendingRequest(int numPendingRequest) {
		this.numPendingRequest = new Integer(numPendingRequest);
	}
	/**
	 * setTotalServicedRequest
	 * @param totalServicedRequest int
	 */
	public void setTotalServicedRequest(int totalServicedRequest) {
		this.totalServicedRequest = new Integer(totalServicedRequest);
	}
}
