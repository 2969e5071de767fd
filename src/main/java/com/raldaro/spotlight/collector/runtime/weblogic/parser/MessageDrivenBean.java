/*
 * Holds runtime statistics for one message-driven bean, as an EJBModule subclass: transaction
 * counts, instance pool counts, whether its JMS connection is alive, and its destination and bean
 * class. Every statistic is a nullable wrapper, so null marks a value that was never set, while
 * zero is a real count. Each counter has two setters, one storing the wrapper as given and one
 * boxing a primitive; the destination and class names have only string setters.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class MessageDrivenBean extends EJBModule
	{
	/**
	 * The four transaction counters start as null; a reader must treat null as absent, not as
	 * zero.
	 */
	private     Integer     transactionsCommitted;        
	private     Integer     transactionsInFlight;        
	private     Integer     transactionsRolledBack;        
	private     Integer     transactionsTimedOut;  	        

	private     Integer     poolIdleCount;
	private     Integer     poolInUseCount;        
	private     Integer     poolTimeouts;
	private     Integer     poolWaiters;
	private     Boolean     jmsConnectionAlive;
	private     String      destination;
	private     String      ejbClass;

	/**
	 * Unlike the counters, the liveness flag is read through an is-prefixed getter, but it returns
	 * a Boolean and so can return null.
	 */
	public      Boolean      isJmsConnectionAlive()
	    { return this.jmsConnectionAlive; }

	public      String      getDestination()
	    { return this.destination; }

	public	   	Integer  	getPoolIdleCount()
	    { return this.poolIdleCount; }

	public	   	Integer  	getPoolInUseCount()
	   	{ return this.poolInUseCount; }

	public	   	Integer  	getPoolTimeouts()
	   	{ return this.poolTimeouts; }

	public	    Integer  	getPoolWaiters()
	   	{ return this.poolWaiters; }

	public	    String      getEjbClass()
	    { return this.ejbClass; }

	public void setDestination(String value)
	    { this.destination = value; }

	public void setJmsConnectionAlive(Boolean value)
	    { this.jmsConnectionAlive = value; }

	/**
	 * Primitive overload: after this call isJmsConnectionAlive never returns null.
	 */
	public void setJmsConnectionAlive(boolean value)
	    { this.jmsConnectionAlive = new Boolean(value); }

	/**
	 * Passing null clears a pool counter; the int overloads further down always leave it non-null.
	 */
	public void  setPoolIdleCount(Integer value)
	    { this.poolIdleCount = value; }

	public void  setPoolInUseCount(Integer value)
	    { this.poolInUseCount = value; }

	public void  setPoolTimeouts(Integer value)
	   	{ this.poolTimeouts = value; }

	public void  setPoolWaiters(Integer value)
	   	{ this.poolWaiters = value; }

	public void  setEjbClass(String value)
	    { this.ejbClass = value; }

	public void  setPoolIdleCount(int value)
	    { this.poolIdleCount = new Integer(value); }

	public void  setPoolInUseCount(int value)
	    { this.poolInUseCount = new Integer(value); }

	public void  setPoolTimeouts(int value)
	    { this.poolTimeouts = new Integer(value); }

	public void  setPoolWaiters(int value)
	    { this.poolWaiters = new Integer(value); }

	/**
	 * Getters return the stored wrapper itself; unboxing the result to int throws
	 * NullPointerException when the counter was never set.
	 */
	public  Integer getTransactionsCommitted()
	    { return this.transactionsCommitted; }

	public  Integer getTransactionsInFlight()
	    { return this.transactionsInFlight; }

	public  Integer getTransactionsRolledBack()
	    { return this.transactionsRolledBack; }

	public  Integer getTransactionsTimedOut()
	    { return this.transactionsTimedOut; }

	public	void    setTransactionsCommitted(Integer value)
	    { this.transactionsCommitted = value; }

	public	void    setTransactionsInFlight(Integer value)
		{ this.transactionsInFlight = value; }

	public  void    setTransactionsRolledBack(Integer value)
	    { this.transactionsRolledBack = value; }

	public  void    setTransactionsTimedOut(Integer value)
		{ this.transactionsTimedOut = value; }

	/**
	 * For example, setTransactionsCommitted(5) stores a new Integer 5, so
	 * getTransactionsCommitted() then returns 5 rather than null.
	 */
	public	void    setTransactionsCommitted(int value)
	    { this.transactionsCommitted = new Integer(value);       }

	public	void    setTransactionsInFlight(int value)
	    { this.transactionsInFlight = new Integer(value); }

	public  void    setTransactionsRolledBack(int value)
		{ this.transactionsRolledBack = new Integer(value); }

	public  void    setTransactionsTimedOut(int value)
	    { this.transactionsTimedOut = new Integer(value); }
	}
