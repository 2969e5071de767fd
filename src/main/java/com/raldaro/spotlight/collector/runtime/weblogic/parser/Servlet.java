/*
 * Carries the name, paths, class and runtime counters of one servlet as a plain bean. Each counter
 * has two setters. The Integer setter stores its argument as is, null included. The int setter
 * boxes a primitive, so a call with an int value picks the boxing overload and a call with an
 * Integer variable picks the other.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class Servlet {
	/**
	 * WebApplication.setServlet uses this value as the key of its servlet table, so it should be
	 * set before the servlet is added there. A null name makes that Hashtable put throw
	 * NullPointerException.
	 */
	private String name;
	private String contextPath;
	private Integer executionTimeAvg;
	private Integer executionTimeLow;
	private Integer executionTimeHigh;
	private Integer executionTimeTotal;
	private Integer invocationsTotal;
	private Integer poolMaxCapacity;
	private Integer reloadsTotal;
	private String servletPath;
	private String servletClass;
	
	public String getName() {
		return name;
	}
	
	public String getContextPath() {
		return contextPath;
	}
	
	public String getServletClass() {
		return servletClass;
	}
	
	public Integer getExecutionTimeAvg() {
		return executionTimeAvg;
	}
	
	public Integer getExecutionTimeLow() {
		return executionTimeLow;
	}
	
	public Integer getExecutionTimeHigh() {
		return executionTimeHigh;
	}
	
	public Integer getExecutionTimeTotal() {
		return executionTimeTotal;
	}
	
	public Integer getInvocationsTotal() {
		return invocationsTotal;
	}
	
	public Integer getPoolMaxCapacity() {
		return poolMaxCapacity;
	}
	
	public Integer getReloadsTotal() {
		return reloadsTotal;
	}
	
	public String getServletPath() {
		return servletPath;
	}
	
	public void setName(String s) {
		name = s;
	}
	
	public void setServletClass(String s) {
		servletClass = s;
	}
	
	public void setContextPath(String s) {
		contextPath = s;
	}
	
	public void setExecutionTimeAvg(Integer i) {
		executionTimeAvg = i;
	}
	
	public void setExecutionTimeLow(Integer i) {
		executionTimeLow = i;
	}
	
	public void setExecutionTimeHigh(Integer i) {
		executionTimeHigh = i;
	}
	
	public void setExecutionTimeTotal(Integer i) {
		executionTimeTotal = i;
	}
	
	public void setInvocationsTotal(Integer i) {
		invocationsTotal = i;
	}
	
	public void setPoolMaxCapacity(Integer i) {
		poolMaxCapacity = i;
	}

	public void setReloadsTotal(Integer i) {
		reloadsTotal = i;
	}

	public void setServletPath(String s) {
		servletPath = s;
	}
	
	/**
	 * The boxing overloads can never store null, so a field set through them reads back as a
	 * number until an Integer overload sets null again.
	 */
	public void setExecutionTimeAvg(int i) {
		executionTimeAvg = new Integer(i);
	}
	
	public void setExecutionTimeLow(int i) {
		executionTimeLow = new Integer(i);
	}
	
	public void setExecutionTimeHigh(int i) {
		executionTimeHigh = new Integer(i);
	}
	
	public void setExecutionTimeTotal(int i) {
		executionTimeTotal = new Integer(i);
	}
	
	public void setInvocationsTotal(int i) {
		invocationsTotal = new Integer(i);
	}
	
	public void setPoolMaxCapacity(int i) {
		poolMaxCapacity = new Integer(i);
	}

	public void setReloadsTotal(int i) {
		reloadsTotal = new Integer(i);
	}

}
