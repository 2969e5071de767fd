/*
 * Holds six transaction-service settings as nullable wrapper values, so a setting that was never
 * set reads back as null rather than zero. Each value has one getter and two setters: one takes
 * the wrapper and stores it unchanged, null included, and the other takes a primitive and boxes
 * it. No method checks ranges or relates one setting to another.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class JTAServiceConfig
	{
	private     Integer    abandonTimeoutSeconds;
	private     Integer    beforeCompletionIterationLimit;
	private     Boolean     forgetHeuristics;
	private     Integer    maxTransactions;
	private     Integer    maxUniqueNameStatistics;
	private     Integer    timeoutSeconds;
    
	//General Methods
	public Integer  getAbandonTimeoutSeconds()
		{ return abandonTimeoutSeconds;			}
	
	public Integer  getBeforeCompletionIterationLimit()
		{ return beforeCompletionIterationLimit; }
	
	public Boolean  getForgetHeuristics()
		{ return forgetHeuristics; }
	
	public Integer  getMaxTransactions()
		{ return maxTransactions; }
	
	public Integer  getMaxUniqueNameStatistics()
		{ return maxUniqueNameStatistics; }
	
	public Integer  getTimeoutSeconds()
		{ return timeoutSeconds; }
		
	/**
	 * Passing null here clears the setting back to unset; the primitive overloads further down can
	 * never produce null.
	 */
	public void setAbandonTimeoutSeconds(Integer value)
		{ abandonTimeoutSeconds = value; }
		
	public void setBeforeCompletionIterationLimit(Integer value)
	    { beforeCompletionIterationLimit = value; }
	
	public void setForgetHeuristics(Boolean value)
		{ forgetHeuristics = value; } 
	
	public void setMaxTransactions(Integer value)
		{ maxTransactions = value; }
	
	public void setMaxUniqueNameStatistics(Integer value)
		{ maxUniqueNameStatistics = value; }
	
	public void setTimeoutSeconds(Integer value)
		{ timeoutSeconds = value; }
	
	/**
	 * Primitive overloads let callers pass parsed int or boolean values directly; each builds a
	 * new wrapper, so the matching getter is non-null afterwards.
	 */
	public void setAbandonTimeoutSeconds(int value)
		{ abandonTimeoutSeconds = new Integer(value); }
		
	public void setBeforeCompletionIterationLimit(int value)
	    { beforeCompletionIterationLimit = new Integer(value); }
	
	public void setForgetHeuristics(boolean value)
		{ forgetHeuristics = new Boolean(value); } 
	
	public void setMaxTransactions(int value)
		{ maxTransactions = new Integer(value); }
	
	public void setMaxUniqueNameStatistics(int value)
		{ maxUniqueNameStatistics = new Integer(value); }
	
	public void setTimeoutSeconds(int value)
		{ timeoutSeconds = new Integer(value); }
	}
