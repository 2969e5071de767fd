/*
 * Extends EJBModule with the figures of a stateful session bean: transaction counts, cache counts,
 * lock counts and the names of its bean class and interfaces. Every counter is a nullable Integer
 * that stays null until set, so readers must check for null before unboxing. Each counter has an
 * Integer setter that stores its argument unchanged and an int setter that boxes it.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Vector;

public class StatefulBean extends EJBModule {
	private Integer transactionsCommitted;
	private Integer transactionsInFlight;
	private Integer transactionsRolledBack;
	private Integer transactionsTimedOut;
	
	/**
	 * Cache counters are stored independently and nothing here checks that hits stay at or below
	 * accesses. A hit ratio, such as 80 hits over 100 accesses giving 0.8, has to be computed by
	 * the caller, which must also guard against a null or zero access count.
	 */
	private Integer cacheAccessCount;
	private Integer cacheActivationCount;
	private Integer cacheCurrentCount;
	private Integer cacheHitCount;
	private Integer cachePassivationCount;
	
	private Integer lockEntries;
	private Integer lockManagerAccesses;
	private Integer lockTimeouts;
	private Integer lockWaiters;
	
	/**
	 * Class and interface names are stored as given, and any name never set reads back as null.
	 */
	private String ejbClass;
	private String homeInterface;
	private String localHomeInterface;
	private String localInterface;
	private String remoteInterface;
	
	private Vector beanLocks = new Vector();
	
	

	public Integer getTransactionsCommitted() {
		return transactionsCommitted;
	}

	public Integer getTransactionsInFlight() {
		return transactionsInFlight;
	}

	public Integer getTransactionsRolledBack() {
		return transactionsRolledBack;
	}

	public Integer getTransactionsTimedOut(){
		return transactionsTimedOut;
	}

	public Integer getCacheAccessCount() {
		return cacheAccessCount;
	}

	public Integer getCacheActivationCount() {
		return cacheActivationCount;
	}

	public Integer getCacheCurrentCount() {
		return cacheCurrentCount;
	}

	public Integer getCacheHitCount() {
		return cacheHitCount;
	}

	public Integer getCachePassivationCount() {
		return cachePassivationCount;
	}

	/**
	 * The Integer overload can clear a count by passing null, which the int overload cannot do.
	 */
	public void setTransactionsCommitted(Integer i) {
		transactionsCommitted = i;
	}

	public void setTransactionsInFlight(Integer i) {
		transactionsInFlight = i;
	}

	public void setTransactionsRolledBack(Integer i) {
		transactionsRolledBack = i;
	}

	public void setTransactionsTimedOut(Integer i) {
		transactionsTimedOut = i;
	}

	public void setCacheAccessCount(Integer i) {
		cacheAccessCount = i;
	}

	public void setCacheActivationCount(Integer i) {
		cacheActivationCount = i;
	}

	public void setCacheCurrentCount(Integer i) {
		cacheCurrentCount = i;
	}

	public void setCacheHitCount(Integer i) {
		cacheHitCount = i;
	}

	public void setCachePassivationCount(Integer i) {
		cachePassivationCount = i;
	}

	/**
	 * The int overload boxes the primitive, so setTransactionsCommitted(5) stores Integer 5. The
	 * getter then returns a non-null value unless the Integer overload later stores null.
	 */
	public void setTransactionsCommitted(int i) {
		transactionsCommitted = new Integer(i);
	}

	public void setTransactionsInFlight(int i) {
		transactionsInFlight = new Integer(i);
	}

	public void setTransactionsRolledBack(int i) {
		transactionsRolledBack = new Integer(i);
	}

	public void setTransactionsTimedOut(int i) {
		transactionsTimedOut = new Integer(i);
	}

	public void setCacheAccessCount(int i) {
		cacheAccessCount = new Integer(i);
	}

	public void setCacheActivationCount(int i) {
		cacheActivationCount = new Integer(i);
	}

	public void setCacheCurrentCount(int i) {
		cacheCurrentCount = new Integer(i);
	}

	public void setCacheHitCount(int i) {
		cacheHitCount = new Integer(i);
	}

	public void setCachePassivationCount(int i) {
		cachePassivationCount = new Integer(i);
	}
	
	/**
	 * setLockEntries((Integer) null) resets the field, while setLockEntries(0) stores zero.
	 * getLockEntries then returns null in the first case and 0 in the second, and a reader must
	 * tell these apart.
	 */
	public void setLockEntries(Integer i) {
		lockEntries = i;
	}

	public void setLockManagerAccesses(Integer i) {
		lockManagerAccesses = i;
	}

	public void setLockTimeouts(Integer i) {
		lockTimeouts = i;
	}

	
	public void setLockWaiters(Integer i) {
		lockWaiters = i;
	}
	
	public void setLockEntries(int i) {
		lockEntries = new Integer(i);
	}

	public void setLockManagerAccesses(int i) {
		lockManagerAccesses = new Integer(i);
	}

	public void setLockTimeouts(int i) {
		lockTimeouts = new Integer(i);
	}

	
	public void setLockWaiters(int i) {
		lockWaiters = new Integer(i);
	}
	
	public Integer getLockEntries() {
		return lockEntries;
	}

	public Integer getLockManagerAccesses() {
		return lockManagerAccesses;
	}

	public Integer getLockTimeouts() {
		return lockTimeouts;
	}

	
	public Integer getLockWaiters() {
		return lockWaiters;
	}
	
	public String getEjbClass() {
		return ejbClass;
	}

	public String getHomeInterface() {
		return homeInterface;
	}

	public String getLocalHomeInterface() {
		return localHomeInterface;
	}

	public String getLocalInterface() {
		return localInterface;
	}

	public String getRemoteInterface() {
		return remoteInterface;
	}

	public void setEjbClass(String s) {
		ejbClass = s;
	}

	public void setHomeInterface(String s) {
		homeInterface = s;
	}

	public void setLocalHomeInterface(String s) {
		localHomeInterface = s;
	}

	public void setLocalInterface(String s) {
		localInterface = s;
	}

	public void setRemoteInterface(String s) {
		remoteInterface = s;
	}
}
