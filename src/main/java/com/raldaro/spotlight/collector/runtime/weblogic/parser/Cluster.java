/*
 * Stores one cluster's addresses, load algorithm and multicast and replication settings as plain
 * properties. Numeric fields are Integer objects, so a getter returns null until its setter has
 * been called. Each numeric property has two setters: one takes an Integer, which may be null, and
 * one takes an int, which it boxes.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class Cluster {

	private String name;
	private String clusterAddress;
	private String defaultLoadAlgorithm;
	private String multicastAddress;
	/**
	 * These Integer fields start as null; a null value marks a setting that was never supplied,
	 * which is different from a value of zero.
	 */
	private Integer multicastSendDelay;
	private Integer multicastTtl;
	private Integer serviceAgeThreshold;
	private Integer totalPrimaryObjects;
	private Integer totalSecondaryObjects;

	public String getName() {
		return name;
	}

	public String getClusterAddress() {
		return clusterAddress;
	}

	public String getDefaultLoadAlgorithm() {
		return defaultLoadAlgorithm;
	}

	public String getMulticastAddress() {
		return multicastAddress;
	}

	public Integer getMulticastSendDelay() {
		return multicastSendDelay;
	}

	public Integer getMulticastTtl() {
		return multicastTtl;
	}

	public Integer getServiceAgeThreshold() {
		return serviceAgeThreshold;
	}

	public Integer getTotalPrimaryObjects() {
		return totalPrimaryObjects;
	}

	public Integer getTotalSecondaryObjects() {
		return totalSecondaryObjects;
	}

	public void setName(String s) {
		name = s; 
	}

	public void setClusterAddress(String s) {
		clusterAddress = s; 
	}

	public void setDefaultLoadAlgorithm(String s) {
		defaultLoadAlgorithm = s; 
	}

	public void setMulticastAddress(String s) {
		multicastAddress = s; 
	}

	public void setMulticastSendDelay(Integer i) {
		multicastSendDelay = i; 
	}

	public void setMulticastTtl(Integer i) {
		multicastTtl = i; 
	}

	public void setServiceAgeThreshold(Integer i) {
		serviceAgeThreshold = i; 
	}

	public void setTotalPrimaryObjects(Integer i) {
		totalPrimaryObjects = i; 
	}

	public void setTotalSecondaryObjects(Integer i) {
		totalSecondaryObjects = i; 
	}

	/**
	 * These int overloads cannot express an unset value; to clear a setting back to null, call the
	 * Integer overload with null.
	 */
	public void setMulticastSendDelay(int i) {
		multicastSendDelay = new Integer(i); 
	}

	public void setMulticastTtl(int i) {
		multicastTtl = new Integer(i); 
	}

	public void setServiceAgeThreshold(int i) {
		serviceAgeThreshold = new Integer(i); 
	}

	public void setTotalPrimaryObjects(int i) {
		totalPrimaryObjects = new Integer(i); 
	}

	public void setTotalSecondaryObjects(int i) {
		totalSecondaryObjects = new Integer(i); 
	}
}
