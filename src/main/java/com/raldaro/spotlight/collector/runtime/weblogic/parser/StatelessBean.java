/*
 * Extends EJBModule with the figures of a stateless session bean: transaction counts,
 * instance-pool counts, timeout and waiter counts, and the names of its bean class and interfaces.
 * Every counter is a nullable Integer that stays null until set. Each counter is offered through
 * an Integer setter that stores its argument unchanged and an int setter that boxes it.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class StatelessBean extends EJBModule {
	private Integer transactionsCommitted;
	private Integer transactionsInFlight;
	private Integer transactionsRolledBack;
	private Integer transactionsTimedOut;
	
	/**
	 * Pool counters are kept apart from the bean-level timeouts and waiters below. The two sets
	 * are stored independently and never cross-checked, so a poolWaiters of 3 and a waiters of 0
	 * can coexist.
	 */
	private Integer poolIdleCount;
	private Integer poolInUseCount;
	private Integer poolTimeouts;
	private Integer poolWaiters;
	
	/**
	 * The getters for these fields carry no pool prefix (getTimeouts, getWaiters), so callers must
	 * not confuse them with getPoolTimeouts and getPoolWaiters.
	 */
	private Integer timeouts;
	private Integer waiters;	
	
	/**
	 * Class and interface names are stored as given, and any name never set reads back as null.
	 */
	private String ejbClass;
	private String homeInterface;
	private String localHomeInterface;
	private String localInterface;
	private String remoteInterface;

	public Integer getPoolIdleCount() {
		return poolIdleCount;
	}


	public Integer getPoolInUseCount() {
		return poolInUseCount;
	}

	public Integer getPoolTimeouts() {
		return poolTimeouts;
	}
	
	public Integer getPoolWaiters() {
		return poolWaiters;
	}

	public Integer getWaiters() {
		return waiters;
	}
	public Integer getTimeouts(){
		return timeouts;
	}

	public void setPoolIdleCount(Integer i) {
		poolIdleCount = i;
	}

	public void setPoolInUseCount(Integer i) {
		poolInUseCount = i;
	}

	public void setPoolTimeouts(Integer i) {
		poolTimeouts = i;
	}
	
	public void setPoolWaiters(Integer i) {
		poolWaiters = i;
	}
	
	public void setTimeouts(Integer i) {
		timeouts= i;
	}

	public void setWaiters(Integer i) {
		waiters = i;
	}
	
	/**
	 * setTimeouts(2) selects this boxing overload and stores Integer 2. setTimeouts((Integer)
	 * null) selects the other overload and clears the field.
	 */
	public void setTimeouts(int i) {
		timeouts= new Integer(i);
	}

	public void setWaiters(int i) {
		waiters = new Integer(i);
	}
	
	
	public void setPoolIdleCount(int i) {
		poolIdleCount = new Integer(i);
	}

	public void setPoolInUseCount(int i) {
		poolInUseCount = new Integer(i);
	}

	public void setPoolTimeouts(int i) {
		poolTimeouts = new Integer(i);
	}
	
	public void setPoolWaiters(int i) {
		poolWaiters = new Integer(i);
	}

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
